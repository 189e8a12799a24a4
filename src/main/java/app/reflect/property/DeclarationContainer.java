/*
 * Wraps a Java class in kotlin-reflect's internal declaration container and builds two-receiver
 * properties on it, either from a name and getter signature or from a descriptor. PropertyImpl
 * takes its delegated KProperty from here. It later asks delegateSource for the field or method
 * that holds the property's delegate.
 */
package app.reflect.property;

import java.lang.reflect.Member;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl;
import kotlin.reflect.jvm.internal.KProperty2Impl;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** The class that declares reflected properties, as kotlin-reflect's container for it. */
public final class DeclarationContainer {
    private final KDeclarationContainerImpl container;

    public DeclarationContainer(Class<?> jClass) {
        // The cast needs the KClass to be kotlin-reflect's own implementation. Any other KClass
        // makes construction fail with ClassCastException.
        container = (KDeclarationContainerImpl) JvmClassMappingKt.getKotlinClass(jClass);
    }

    /** The library's two-receiver property with this name and getter signature. */
    <V> KProperty<V> property(String name, String signature) {
        return new Reflected<>(container, name, signature);
    }

    /** The library's two-receiver property of this descriptor. */
    <V> KProperty<V> property(PropertyDescriptor descriptor) {
        return new Reflected<>(container, descriptor);
    }

    /** The field or method that holds the delegate of a property made here, or null. */
    static Member delegateSource(KProperty<?> property) {
        // Only properties built by property() pass this cast; any other KProperty throws
        // ClassCastException.
        return ((Reflected<?, ?, ?>) property).delegateSource();
    }

    /**
     * Subclassing the library's property type lets delegateSource reach computeDelegateSource from
     * inside that class hierarchy.
     */
    private static final class Reflected<D, E, V> extends KProperty2Impl<D, E, V> {
        Reflected(KDeclarationContainerImpl container, String name, String signature) {
            super(container, name, signature);
        }

        Reflected(KDeclarationContainerImpl container, PropertyDescriptor descriptor) {
            super(container, descriptor);
        }

        Member delegateSource() {
            return computeDelegateSource();
        }
    }
}
