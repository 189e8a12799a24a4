// Stand-in for the standard library's TypesJVMKt under its obfuscated name.
package sp;

import java.lang.reflect.Type;
import kotlin.reflect.KType;
import kotlin.reflect.TypesJVMKt;

public final class x_2 {
    private x_2() {}

    /** The Java type of a Kotlin type, computed by the standard library. */
    public static Type f(KType type) { return TypesJVMKt.getJavaType(type); }
}
