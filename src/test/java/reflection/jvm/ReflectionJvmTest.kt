/*
 * Checks the same-package extensions that map Kotlin reflection onto Java reflection. They turn
 * property, function and constructor references into their Java field, accessors, method and
 * constructor. They also turn a KType into its Java type and erased class, track the accessibility
 * flag of private members, and turn a lambda into a KFunction. Sample and Bounds are the fixtures.
 */
package reflection.jvm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.reflect.full.declaredMemberFunctions
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.typeOf

class Sample(var count: Int) {
    private val secret = 1
    fun twice(x: Int) = x * 2
    private fun hidden() = secret
}

/**
 * A is bounded by CharSequence and B has no bound. C has two bounds, the interface Comparable<C>
 * and the class Number, and D's only bound is C.
 */
class Bounds<A : CharSequence, B, C, D : C> where C : Comparable<C>, C : Number

class ReflectionJvmTest {
    @Test
    fun javaMembersAndTypes() {
        assertEquals(Sample::class.java.getDeclaredField("count"), Sample::count.javaField)
        assertEquals("getCount", Sample::count.javaGetter?.name)
        assertEquals("setCount", Sample::count.javaSetter?.name)
        assertEquals(Sample::class.java.getMethod("twice", Int::class.java), Sample::twice.javaMethod)
        assertEquals(Sample::class.java.getConstructor(Int::class.java), ::Sample.javaConstructor)
        // typeName of a parameterized Java type includes its arguments, so the String argument
        // survives the mapping.
        assertEquals("java.util.List<java.lang.String>", typeOf<List<String>>().javaType.typeName)
    }

    @Test
    fun jvmErasure() {
        // The parameters destructure in declaration order: A, B, C, D.
        val (a, b, c, d) = Bounds::class.typeParameters
        assertEquals(String::class, String::class.jvmErasure)
        assertEquals(List::class, typeOf<List<String>>().jvmErasure)
        assertEquals(CharSequence::class, a.jvmErasure)
        // A parameter with no bound erases to Any.
        assertEquals(Any::class, b.jvmErasure)
        // The class bound wins over the interface listed before it, also through another parameter.
        assertEquals(Number::class, c.jvmErasure)
        assertEquals(Number::class, d.jvmErasure)
    }

    @Test
    fun accessibility() {
        val secret = Sample::class.declaredMemberProperties.single { it.name == "secret" }
        val hidden = Sample::class.declaredMemberFunctions.single { it.name == "hidden" }
        // Private members start inaccessible. setAccessible(true) turns the flag on for a property
        // and for a function alike.
        assertFalse(secret.isAccessible)
        assertFalse(hidden.isAccessible)
        secret.setAccessible(true)
        hidden.setAccessible(true)
        assertTrue(secret.isAccessible)
        assertTrue(hidden.isAccessible)
    }

    @Test
    fun lambdaReflection() {
        // The annotation is what lets reflect() give the parameter name "x" and the Int return
        // type. The same lambda without it reflects to null, as the last assertion checks.
        val increment = @JvmSerializableLambda { x: Int -> x + 1 }
        val function = increment.reflect()!!
        assertEquals("x", function.parameters.single().name)
        assertEquals(Int::class, function.returnType.classifier)
        assertNull({ x: Int -> x + 1 }.reflect())
    }
}
