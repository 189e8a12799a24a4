/*
 * Subclasses kotlin-reflect's KotlinBuiltIns; setup builds a built-ins module that depends only on
 * itself, and it must run before the built-ins are queried.
 */
package core.builtins

import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl

/** The library's built-ins, set up through this project's [BuiltInsLoader]. */
abstract class BuiltIns(storageManager: StorageManager) : KotlinBuiltIns(storageManager) {
    /** Creates the built-ins module and fills it from the loader that ServiceLoader finds. */
    fun setup(isFallback: Boolean) {
        val module = ModuleDescriptorImpl(BUILTINS_MODULE_NAME, storageManager, this, null)
        // Assigned before initialize runs, so anything that reads builtInsModule during
        // initialization sees this module.
        builtInsModule = module
        module.initialize(
            BuiltInsLoader.Instance.createPackageFragmentProvider(
                storageManager, module, classDescriptorFactories, platformDependentDeclarationFilter,
                additionalClassPartsProvider, isFallback
            )
        )
        // The module lists only itself as a dependency, so name resolution stays inside the
        // built-ins.
        module.setDependencies(module)
    }
}
