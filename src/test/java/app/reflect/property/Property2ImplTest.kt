/*
 * Checks that a property with two receivers reads values and delegates correctly. twice is a plain
 * extension getter, so it returns the doubled string and has no delegate. length3 delegates to
 * lazyLength, so it reads 3 for any string, and its delegate is that same Lazy instance.
 */
package app.reflect.property

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class Host {
    val lazyLength = lazy { 3 }
    val String.twice: String get() = this + this
    val String.length3: Int by lazyLength
}

class Property2ImplTest {
    @Test
    fun readsThroughBothReceivers() {
        val host = Host()
        val container = DeclarationContainer(Host::class.java)
        // The last argument is the getter's JVM signature, which takes the String receiver and
        // returns String.
        val twice = Property2Impl<Host, String, String>(container, "twice", "getTwice(Ljava/lang/String;)Ljava/lang/String;")
        assertEquals("abab", twice.get(host, "ab"))
        assertEquals("xx", twice(host, "x"))
        assertNull(twice.getDelegate(host, "x"))
        val length3 = Property2Impl<Host, String, Int>(container, "length3", "getLength3(Ljava/lang/String;)I")
        assertEquals(3, length3.get(host, ""))
        assertSame(host.lazyLength, length3.getDelegate(host, ""))
    }
}
