/*
 * Implements a property reference that takes two receivers, with its getter and its backing member
 * each created lazily on first use. Reading the value goes from get or invoke into the getter's
 * call. getDelegate instead resolves the member once, then passes it with both receivers to
 * computeDelegate.
 */
package app.reflect.property

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.LazyThreadSafetyMode.PUBLICATION
import kotlin.jvm.internal.CallableReference
import kotlin.reflect.KProperty2

internal open class Property2Impl<D, E, out V> : PropertyImpl<V>, KProperty2<D, E, V> {
    /**
     * With PUBLICATION mode, threads racing on the first read may each build a Getter, but only
     * the first one finished is stored and returned to all of them.
     */
    private val getterLazy = lazy(PUBLICATION) { Getter(this) }
    override val getter: Getter<D, E, V> by getterLazy

    private val memberLazy = lazy(PUBLICATION) { computeMember() }

    constructor(container: DeclarationContainer, name: String, signature: String) :
            super(container, name, signature, CallableReference.NO_RECEIVER)

    constructor(container: DeclarationContainer, descriptor: PropertyDescriptor) : super(container, descriptor)

    override fun getDelegate(receiver1: D, receiver2: E): Any? =
            computeDelegate(memberLazy.value, receiver1, receiver2)

    override operator fun get(receiver1: D, receiver2: E): V = getter.call(receiver1, receiver2)

    override fun invoke(receiver1: D, receiver2: E): V = get(receiver1, receiver2)

    override fun getCallerImpl(): PropertyImpl.Getter<V> =
            getter

    class Getter<D, E, out V>(override val property: Property2Impl<D, E, V>) :
        PropertyImpl.Getter<V>(), KProperty2.Getter<D, E, V> {
        override fun invoke(receiver1: D, receiver2: E): V = property.get(receiver1, receiver2)
    }
}
