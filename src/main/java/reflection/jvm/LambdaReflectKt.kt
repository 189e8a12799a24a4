package reflection.jvm

import kotlin.reflect.KFunction
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer
import app.reflect.property.EmptyContainerForLocalBridge
import app.reflect.property.KFunctionImplBridge
import app.reflect.property.ReflectionUtil

/**
 * Returns a [KFunction] built from the Kotlin metadata of this lambda's class,
 * or `null` if the class carries no such metadata.
 */
@Suppress("UNCHECKED_CAST")
public fun <R> Function<R>.reflect(): KFunction<R>? {
    // Returns null when the class has no Metadata annotation or its d1 array is empty.
    val annotation = (javaClass.getAnnotation(Metadata::class.java) ?: return null)
    val d1: Array<out String> = if (annotation.data1.isNotEmpty()) annotation.data1 else return null
    val (nameResolver, proto) = JvmProtoBufUtil.readFunctionDataFrom(d1, annotation.data2)

    // Infix `and` binds tighter than `!=`, so this tests the bit of value 8 in extraInt.
    val metadataVersion: MetadataVersion = MetadataVersion(annotation.metadataVersion, annotation.extraInt and 8 != 0)
    return KFunctionImplBridge.create(
        EmptyContainerForLocalBridge.INSTANCE,
        ReflectionUtil.deserializeToDescriptor(javaClass, proto, nameResolver, TypeTable(proto.typeTable), metadataVersion, MemberDeserializer::loadFunction)
    ) as KFunction<R>
}
