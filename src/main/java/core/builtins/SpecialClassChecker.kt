package core.builtins

import core.descriptors.ClassDescriptor
import core.resolve.DescriptorUtils
import core.resolve.util.ClassIdUtils

// A platform class whose outer class id is one of the special names.
fun PlatformClassNames.isSpecialClass(classDescriptor: ClassDescriptor): Boolean {
    // A missing class id gives null, which the set never contains, so the result is false.
    return DescriptorUtils.isPlatformClass(classDescriptor) &&
            ClassIdUtils.getClassId(classDescriptor)?.outerClassId in specialNames
}
