// The deserialization hooks of kotlin-reflect under this renamed package, joined to the library's own.
package core.deserialization

typealias AdditionalClassPartsProvider = kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider
typealias ClassDescriptorFactory = kotlin.reflect.jvm.internal.impl.descriptors.deserialization.ClassDescriptorFactory
typealias PlatformDependentDeclarationFilter = kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
