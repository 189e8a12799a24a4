/*
 * Collects top-level class ids for the numeric primitive types plus String, Boolean and Enum,
 * computed once and kept in insertion order.
 */
package core.builtins

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames

object PlatformClassNames {
    private val platformClassNames: Set<ClassId> = run {
        val primitives = PrimitiveType.NUMBER_TYPES.map { StandardNames.getPrimitiveFqName(it) }
        (primitives +
                StandardNames.FqNames.string.toSafe() +
                StandardNames.FqNames._boolean.toSafe() +
                StandardNames.FqNames._enum.toSafe()).mapTo(LinkedHashSet()) { ClassId.topLevel(it) }
    }

    val names: Set<ClassId> get() = platformClassNames

    /**
     * Returns the same set as names, so the two properties always hold identical contents.
     */
    val specialNames: Set<ClassId> get() = platformClassNames
}
