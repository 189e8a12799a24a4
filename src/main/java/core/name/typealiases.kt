// kotlin-reflect's ClassId under this renamed package, joined to the library's own.
package core.name

typealias ClassId = kotlin.reflect.jvm.internal.impl.name.ClassId
