/*
 * Implements KProperty by forwarding every member to the library property that
 * DeclarationContainer builds, and leaves getter and getCallerImpl to subclasses. computeMember
 * asks the container which field or method holds the delegate. computeDelegate then reads a field
 * from the first receiver. Otherwise it calls the method with no instance, passing the two
 * receivers cut or null-padded to the method's parameter count, so a one-parameter method gets
 * only receiver1.
 */
package app.reflect.property

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import java.lang.reflect.Field
import java.lang.reflect.Member
import java.lang.reflect.Method
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty

/**
 * Base of the reflected properties: each KProperty member is handed on to the library's property
 * that the [DeclarationContainer] finds.
 */
internal abstract class PropertyImpl<out V> private constructor(private val reflected: KProperty<V>) :
    KProperty<V> by reflected {

    constructor(container: DeclarationContainer, name: String, signature: String, boundReceiver: Any?) :
            this(container.property<V>(name, signature))

    constructor(container: DeclarationContainer, descriptor: PropertyDescriptor) : this(container.property<V>(descriptor))

    /**
     * Redeclared abstract so each subclass supplies its own Getter in place of the library's.
     */
    abstract override val getter: Getter<V>

    abstract fun getCallerImpl(): Getter<V>

    /** The field or method that holds the property's delegate, or null when it has none. */
    protected fun computeMember(): Member? = DeclarationContainer.delegateSource(reflected)

    /** The delegate that [member] holds for these receivers. */
    protected fun computeDelegate(member: Member?, receiver1: Any?, receiver2: Any?): Any? = when (member) {
        is Field -> member.apply { isAccessible = true }.get(receiver1)
        is Method -> member.apply { isAccessible = true }
            .invoke(null, *arrayOf(receiver1, receiver2).copyOf(member.parameterCount))
        else -> null
    }

    abstract class Getter<out V> : KProperty.Getter<V> {
        /**
         * The property this getter belongs to; every forwarded member below reads the library
         * getter through it.
         */
        abstract override val property: PropertyImpl<V>
        /**
         * Read through property on every access rather than stored, so property must be set before
         * any member below is used.
         */
        private val reflected: KProperty.Getter<V> get() = property.reflected.getter

        override val name get() = reflected.name
        override val annotations get() = reflected.annotations
        override val parameters get() = reflected.parameters
        override val returnType get() = reflected.returnType
        override val typeParameters get() = reflected.typeParameters
        override val visibility get() = reflected.visibility
        override val isFinal get() = reflected.isFinal
        override val isOpen get() = reflected.isOpen
        override val isAbstract get() = reflected.isAbstract
        override val isSuspend get() = reflected.isSuspend
        override val isInline get() = reflected.isInline
        override val isExternal get() = reflected.isExternal
        override val isOperator get() = reflected.isOperator
        override val isInfix get() = reflected.isInfix

        override fun call(vararg args: Any?): V = reflected.call(*args)

        /**
         * Both call and callBy run the library getter, so the KParameter keys given to callBy must
         * come from parameters above.
         */
        override fun callBy(args: Map<KParameter, Any?>): V = reflected.callBy(args)
    }
}
