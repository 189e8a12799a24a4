// kotlin-reflect's PrimitiveType under this renamed package, joined to the library's own.
package core.builtins

typealias PrimitiveType = kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
