// Stand-in for kotlin-reflect's KTypeImpl under its obfuscated name: wraps a type the library made
// (any other KType throws ClassCastException) and hands each call on to it.
package app.reflect.property;

import java.lang.reflect.Type;
import kotlin.reflect.KType;
import kotlin.reflect.jvm.internal.KTypeImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import bq.e_2;

public final class d0_2 {
    private final KTypeImpl type;

    public d0_2(KType type) { this.type = (KTypeImpl) type; }

    /** The Java type the library computed with this type, or null. */
    public Type getJavaType() { return type.getJavaType(); }

    /** The library's KotlinType. */
    public KotlinType e() { return new KotlinType(type.getType()); }

    /** The library's KotlinType: H0() is its type constructor. */
    public static final class KotlinType {
        private final kotlin.reflect.jvm.internal.impl.types.KotlinType type;

        KotlinType(kotlin.reflect.jvm.internal.impl.types.KotlinType type) { this.type = type; }

        public TypeConstructor H0() { return new TypeConstructor(type.getConstructor()); }
    }

    /** The library's TypeConstructor: d() is its classifier, an e_2 when that is a class. */
    public static final class TypeConstructor {
        private final kotlin.reflect.jvm.internal.impl.types.TypeConstructor constructor;

        TypeConstructor(kotlin.reflect.jvm.internal.impl.types.TypeConstructor constructor) { this.constructor = constructor; }

        public Object d() {
            ClassifierDescriptor classifier = constructor.getDeclarationDescriptor();
            return classifier instanceof ClassDescriptor ? new e_2((ClassDescriptor) classifier) : classifier;
        }
    }
}
