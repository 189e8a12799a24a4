// Stand-in for kotlin-reflect's KFunctionImpl under its obfuscated name: a KFunction that hands
// each member on to the library's function built from a container and a descriptor.
package app.reflect.property;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KFunction;
import kotlin.reflect.KParameter;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeParameter;
import kotlin.reflect.KVisibility;
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl;
import kotlin.reflect.jvm.internal.KFunctionImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

public final class s_2 implements KFunction<Object> {
    final KFunctionImpl function;

    public s_2(ClassBasedDeclarationContainer container, FunctionDescriptor descriptor) {
        function = new KFunctionImpl((KDeclarationContainerImpl) container, descriptor);
    }

    @Override public String getName() { return function.getName(); }
    @Override public List<KParameter> getParameters() { return function.getParameters(); }
    @Override public KType getReturnType() { return function.getReturnType(); }
    @Override public List<KTypeParameter> getTypeParameters() { return function.getTypeParameters(); }
    @Override public List<Annotation> getAnnotations() { return function.getAnnotations(); }
    @Override public KVisibility getVisibility() { return function.getVisibility(); }
    @Override public boolean isFinal() { return function.isFinal(); }
    @Override public boolean isOpen() { return function.isOpen(); }
    @Override public boolean isAbstract() { return function.isAbstract(); }
    @Override public boolean isSuspend() { return function.isSuspend(); }
    @Override public boolean isInline() { return function.isInline(); }
    @Override public boolean isExternal() { return function.isExternal(); }
    @Override public boolean isOperator() { return function.isOperator(); }
    @Override public boolean isInfix() { return function.isInfix(); }
    @Override public Object call(Object... args) { return function.call(args); }
    @Override public Object callBy(Map<KParameter, ?> args) { return function.callBy(args); }
}
