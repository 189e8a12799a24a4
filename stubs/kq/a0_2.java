// Stand-in for kotlin-reflect's JvmAbi under its obfuscated name.
package kq;

import ar.b_2;
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi;

public final class a0_2 {
    public static final a0_2 a = new a0_2();

    private a0_2() {}

    /** The id of the meta-annotation on the container class of a repeatable annotation. */
    public b_2 a() { return new b_2(JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION()); }
}
