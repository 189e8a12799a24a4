package core.builtins

import core.descriptors.ModuleDescriptor
import core.deserialization.AdditionalClassPartsProvider
import core.deserialization.ClassDescriptorFactory
import core.deserialization.PlatformDependentDeclarationFilter
import core.storage.StorageManager

/** The [BuiltInsLoader] that ServiceLoader finds: kotlin-reflect reads the built-in declarations. */
class BuiltInsLoaderImpl : BuiltInsLoader {
    private val loader = kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsLoaderImpl()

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
