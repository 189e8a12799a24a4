// Stand-in for kotlin-reflect's internal KFunctionImpl: builds the library's function from a
// container and a descriptor.
package app.reflect.property;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KFunction;
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl;
import kotlin.reflect.jvm.internal.KFunctionImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

public final class KFunctionImplBridge {
    private KFunctionImplBridge() {}

    /** The library's function of this descriptor, declared in this container. */
    public static KFunction<Object> create(ClassBasedDeclarationContainer container, FunctionDescriptor descriptor) {
        return new KFunctionImpl((KDeclarationContainerImpl) container, descriptor);
    }
}
