// Stand-in for kotlin-reflect's internal KTypeImpl: wraps a type the library made (any other KType
// throws ClassCastException) and hands each call on to it.
package app.reflect.property;

import java.lang.reflect.Type;
import kotlin.reflect.KType;
import kotlin.reflect.jvm.internal.KTypeImpl;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class KTypeImplBridge {
    private final KTypeImpl type;

    public KTypeImplBridge(KType type) { this.type = (KTypeImpl) type; }

    /** The Java type the library computed with this type, or null. */
    public Type getJavaType() { return type.getJavaType(); }

    /** The library's KotlinType. */
    public KotlinType getType() { return type.getType(); }
}
