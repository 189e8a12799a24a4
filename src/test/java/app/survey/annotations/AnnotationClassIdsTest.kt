/*
 * Checks repeatable-annotation detection. kotlin.Metadata must be among the repeatable class ids.
 * Tag's nested Container class, which Kotlin's @Repeatable gives it, counts as repeatable, while
 * Tag itself does not.
 */
package app.survey.annotations

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass.Factory
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

@Repeatable
annotation class Tag(val value: String)

class AnnotationClassIdsTest {
    @Test
    fun repeatableContainerIsTold() {
        assertTrue(ClassId.topLevel(FqName("kotlin.Metadata")) in AnnotationClassIds.repeatableClassIds)
        // single fails the test unless exactly one nested class is named Container.
        val container = Tag::class.java.declaredClasses.single { it.simpleName == "Container" }
        assertTrue(AnnotationClassIds.isRepeatable(Factory.create(container)!!))
        assertFalse(AnnotationClassIds.isRepeatable(Factory.create(Tag::class.java)!!))
    }
}
