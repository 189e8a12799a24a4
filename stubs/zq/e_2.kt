// Obfuscated name of kotlin-reflect's MetadataVersion, joined to the library's own.
package zq

typealias e_2 = kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
