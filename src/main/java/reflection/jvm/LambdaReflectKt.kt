package reflection.jvm

import kotlin.reflect.KFunction
import or.v_2
import app.reflect.property.j_2
import app.reflect.property.ReflectionUtil
import app.reflect.property.s_2
import xq.g_2
import zq.e_2

/**
 * Returns a [KFunction] built from the Kotlin metadata of this lambda's class,
 * or `null` if the class carries no such metadata.
 */
@Suppress("UNCHECKED_CAST")
public fun <R> Function<R>.reflect(): KFunction<R>? {
    // Returns null when the class has no Metadata annotation or its d1 array is empty.
    val annotation = (javaClass.getAnnotation(Metadata::class.java) ?: return null)
    val d1: Array<out String> = if (annotation.data1.isNotEmpty()) annotation.data1 else return null
    val (nameResolver, proto) = zq.i_2.j(d1, annotation.data2)

    // Infix `and` binds tighter than `!=`, so this tests the bit of value 8 in xi.
    val metadataVersion: e_2 = e_2(annotation.metadataVersion, annotation.extraInt and 8 != 0)
    return s_2(
        j_2.d,
        ReflectionUtil.deserializeToDescriptor(javaClass, proto, nameResolver, g_2(proto.w0()), metadataVersion, v_2::j)
    ) as KFunction<R>
}
