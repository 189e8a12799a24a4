/*
 * Reads and sets Java reflection accessibility for Kotlin callables. Each one dispatches on the
 * kind of callable and touches every Java field, getter, setter, method or constructor behind it.
 * A missing Java member counts as accessible, so the getter is true only when each member that
 * exists is accessible. An unrecognised kind of callable throws UnsupportedOperationException.
 */
package reflection.jvm

import app.reflect.property.ReflectionUtil
import java.lang.reflect.AccessibleObject
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty

val KCallable<*>.isAccessible: Boolean
    get() = when (this) {
        is KMutableProperty<*> -> {
            // This branch must come before the KProperty branch, because a mutable property also
            // matches KProperty and would then skip its setter. Elvis binds tighter than &&, so
            // each `?: true` applies only to its own member.
            javaField?.isAccessible ?: true &&
                    javaGetter?.isAccessible ?: true &&
                    javaSetter?.isAccessible ?: true
        }
        is KProperty<*> -> {
            // A read-only property has no setter, so only its backing field and getter method are
            // checked.
            javaField?.isAccessible ?: true &&
                    javaGetter?.isAccessible ?: true
        }
        is KProperty.Getter<*> -> {
            property.javaField?.isAccessible ?: true &&
                    javaMethod?.isAccessible ?: true
        }
        is KMutableProperty.Setter<*> -> {
            property.javaField?.isAccessible ?: true &&
                    javaMethod?.isAccessible ?: true
        }
        is KFunction<*> -> {
            // For functions, the method, the default caller's member and the constructor are all checked.
            javaMethod?.isAccessible ?: true &&
                    (ReflectionUtil.asKCallableImpl(this)?.defaultCaller?.member as? AccessibleObject)
                        ?.isAccessible ?: true &&
                    javaConstructor?.isAccessible ?: true
        }
        else -> throw UnsupportedOperationException("Unknown callable: $this (${this::class.java})")
    }

/**
 * The branches follow the same order as isAccessible, with mutable properties first so their
 * setter is reached too. Members that are null are left alone.
 */
fun KCallable<*>.setAccessible(accessible: Boolean) {
    when (this) {
        is KMutableProperty<*> -> {
            javaField?.isAccessible = accessible
            javaGetter?.isAccessible = accessible
            javaSetter?.isAccessible = accessible
        }
        is KProperty<*> -> {
            javaField?.isAccessible = accessible
            javaGetter?.isAccessible = accessible
        }
        is KProperty.Getter<*> -> {
            property.javaField?.isAccessible = accessible
            javaMethod?.isAccessible = accessible
        }
        is KMutableProperty.Setter<*> -> {
            property.javaField?.isAccessible = accessible
            javaMethod?.isAccessible = accessible
        }
        is KFunction<*> -> {
            javaMethod?.isAccessible = accessible

            // The member behind the function's default caller is always made accessible
            (ReflectionUtil.asKCallableImpl(this)?.defaultCaller?.member as? AccessibleObject)
                ?.isAccessible = true

            javaConstructor?.isAccessible = accessible
        }
        else -> throw UnsupportedOperationException("Unknown callable: $this (${this::class.java})")
    }
}
