// The storage managers of kotlin-reflect under this renamed package, joined to the library's own.
package core.storage

typealias StorageManager = kotlin.reflect.jvm.internal.impl.storage.StorageManager
