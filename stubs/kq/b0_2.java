// Stand-in for kotlin-reflect's JvmAnnotationNames under its obfuscated name.
package kq;

import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class b0_2 {
    private b0_2() {}

    public static final FqName a = JvmAnnotationNames.METADATA_FQ_NAME;
    public static final FqName d = JvmAnnotationNames.TARGET_ANNOTATION;
    public static final FqName f = JvmAnnotationNames.RETENTION_ANNOTATION;
    public static final FqName i = JvmAnnotationNames.DOCUMENTED_ANNOTATION;
    public static final FqName j = JvmAnnotationNames.REPEATABLE_ANNOTATION;
    public static final FqName k = JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION;
    public static final FqName l = JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION;
}
