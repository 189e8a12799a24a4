/*
 * Checks that the built-ins loader resolves to BuiltInsLoaderImpl and that DefaultBuiltIns exposes
 * the String class. It then checks which names PlatformClassNames lists and which descriptors it
 * treats as special.
 */
package core.builtins

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BuiltInsTest {
    @Test
    fun loaderIsFoundAndBuiltInsAreSetUp() {
        assertTrue(BuiltInsLoader.Instance is BuiltInsLoaderImpl)
        assertEquals("String", DefaultBuiltIns.Instance.string.name.asString())
    }

    @Test
    fun platformClassNames() {
        val names = PlatformClassNames.names.map { it.asString() }
        assertTrue(names.containsAll(listOf("kotlin/Int", "kotlin/Double", "kotlin/String", "kotlin/Boolean", "kotlin/Enum")))
        assertFalse("kotlin/Any" in names)
        val string = DefaultBuiltIns.Instance.string
        // The special check holds for String's companion descriptor but not for String itself or
        // for Any.
        assertTrue(PlatformClassNames.isSpecialClass(string.companionObjectDescriptor!!))
        assertFalse(PlatformClassNames.isSpecialClass(string))
        assertFalse(PlatformClassNames.isSpecialClass(DefaultBuiltIns.Instance.any))
    }
}
