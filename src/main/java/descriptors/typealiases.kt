// kotlin-reflect's PropertyDescriptor under this renamed package, joined to the library's own.
package descriptors

typealias PropertyDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
