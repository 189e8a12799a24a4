// kotlin-reflect's class id lookup under this renamed package: hands the call on to the library.
package core.resolve.util

import core.descriptors.ClassDescriptor
import core.name.ClassId
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

object ClassIdUtils {
    /** The class's id, or null for a local class. */
    fun getClassId(descriptor: ClassDescriptor): ClassId? = DescriptorUtilsKt.getClassId(descriptor)
}
