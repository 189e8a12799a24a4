// Stand-in for kotlin-reflect's KotlinJvmBinaryClass under its obfuscated name: the library reads
// the class and visits its annotations.
package tq;

import ar.b_2;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public final class s_2 {
    private final KotlinJvmBinaryClass klass;

    public s_2(Class<?> klass) { this.klass = ReflectKotlinClass.Factory.create(klass); }

    /** Visits the class's annotations. */
    public void c(c_2 visitor, byte[] cachedContents) { klass.loadClassAnnotations(visitor, cachedContents); }

    /** The library's AnnotationVisitor: c() visits one annotation, a() ends the visit. */
    public interface c_2 extends KotlinJvmBinaryClass.AnnotationVisitor {
        a_2 c(b_2 classId, SourceElement source);

        void a();

        @Override
        default KotlinJvmBinaryClass.AnnotationArgumentVisitor visitAnnotation(ClassId classId, SourceElement source) {
            return c(new b_2(classId), source);
        }

        @Override
        default void visitEnd() { a(); }
    }

    /** The library's AnnotationArgumentVisitor. */
    public interface a_2 extends KotlinJvmBinaryClass.AnnotationArgumentVisitor {}
}
