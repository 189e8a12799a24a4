// kotlin-reflect's DescriptorUtils under this renamed package: hands the called check on to the library.
package core.resolve

import core.descriptors.ClassDescriptor

object DescriptorUtils {
    /** True for a companion object. */
    fun isPlatformClass(descriptor: ClassDescriptor): Boolean = kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils.isCompanionObject(descriptor)
}
