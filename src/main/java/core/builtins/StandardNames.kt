package core.builtins

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames as LibraryNames

/** The standard names that [PlatformClassNames] reads, from kotlin-reflect's own. */
object StandardNames {
    object FqNames {
        val string = LibraryNames.FqNames.string
        val _boolean = LibraryNames.FqNames._boolean
        val _enum = LibraryNames.FqNames._enum
    }

    fun primitiveTypeFqName(type: PrimitiveType): FqName = LibraryNames.getPrimitiveFqName(type)
}
