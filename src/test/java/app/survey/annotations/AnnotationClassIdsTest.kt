package app.survey.annotations

import ar.b_2
import kotlin.reflect.jvm.internal.impl.name.FqName
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import tq.s_2

@Repeatable
annotation class Tag(val value: String)

class AnnotationClassIdsTest {
    @Test
    fun repeatableContainerIsTold() {
        assertTrue(b_2.m(FqName("kotlin.Metadata")) in AnnotationClassIds.repeatableClassIds)
        val container = Tag::class.java.declaredClasses.single { it.simpleName == "Container" }
        assertTrue(AnnotationClassIds.isRepeatable(s_2(container)))
        assertFalse(AnnotationClassIds.isRepeatable(s_2(Tag::class.java)))
    }
}
