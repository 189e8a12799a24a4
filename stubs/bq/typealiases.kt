// Obfuscated names of kotlin-reflect's descriptor classes, joined to the library's own.
package bq

typealias f_2 = kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
