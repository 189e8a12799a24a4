/*
 * Adapts this project's BuiltInsLoader interface to kotlin-reflect's own loader: it owns one
 * internal BuiltInsLoaderImpl and forwards createPackageFragmentProvider to it, returning that
 * provider as it is.
 */
package core.builtins

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.ClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

/** The [BuiltInsLoader] that ServiceLoader finds: kotlin-reflect reads the built-in declarations. */
class BuiltInsLoaderImpl : BuiltInsLoader {
    /**
     * Fully qualified, because that class has the same simple name as this one.
     */
    private val loader = kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsLoaderImpl()

    /**
     * Every argument, isFallback included, passes straight through; nothing is added or altered
     * here.
     */
    override fun createPackageFragmentProvider(
        storageManager: StorageManager,
        module: ModuleDescriptor,
        classDescriptorFactories: Iterable<ClassDescriptorFactory>,
        platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        isFallback: Boolean
    ) = loader.createPackageFragmentProvider(
        storageManager, module, classDescriptorFactories, platformDependentDeclarationFilter,
        additionalClassPartsProvider, isFallback
    )
}
