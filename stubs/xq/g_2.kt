// Obfuscated name of kotlin-reflect's TypeTable, joined to the library's own.
package xq

typealias g_2 = kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
