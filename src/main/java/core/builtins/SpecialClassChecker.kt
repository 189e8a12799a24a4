package core.builtins

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

// A companion object whose outer class id is one of the special names.
fun PlatformClassNames.isSpecialClass(classDescriptor: ClassDescriptor): Boolean {
    // A missing class id gives null, which the set never contains, so the result is false.
    return DescriptorUtils.isCompanionObject(classDescriptor) &&
            DescriptorUtilsKt.getClassId(classDescriptor)?.outerClassId in specialNames
}
