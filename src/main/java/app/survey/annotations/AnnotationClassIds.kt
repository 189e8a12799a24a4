/*
 * Holds annotation class ids taken from Kotlin reflection internals, and checks a compiled class
 * for the repeatable-container meta-annotation. isRepeatable walks the class-level annotations
 * with a visitor that records a match in a local flag.
 */
package app.survey.annotations

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId

object AnnotationClassIds {
    /**
     * LinkedHashSet keeps the listed order, and each fully qualified name becomes a top-level
     * ClassId.
     */
    val repeatableClassIds: Set<ClassId> = LinkedHashSet<ClassId>().apply {
        for (repeatable in listOf(
            JvmAnnotationNames.METADATA_FQ_NAME,
            JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
            JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
            JvmAnnotationNames.TARGET_ANNOTATION,
            JvmAnnotationNames.RETENTION_ANNOTATION,
            JvmAnnotationNames.DOCUMENTED_ANNOTATION,
        )) {
            add(ClassId.topLevel(repeatable))
        }
    }
    val repeatableAnnotationId: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

    fun isRepeatable(klass: KotlinJvmBinaryClass): Boolean {
        // Only the visitor writes this flag. It stays false when no class annotation matches.
        var found = false
        klass.loadClassAnnotations(object : KotlinJvmBinaryClass.AnnotationVisitor {
            override fun visitAnnotation(classId: ClassId, source: SourceElement): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
                // Only the container meta-annotation sets the flag. Returning null means the
                // annotation's arguments are not visited.
                if (classId == JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION()) found = true
                return null
            }
            override fun visitEnd() {}
        }, null)
        return found
    }
}
