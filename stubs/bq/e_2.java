// Stand-in for kotlin-reflect's ClassDescriptor under its obfuscated name: f() is its kind.
package bq;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;

public final class e_2 {
    private final ClassDescriptor descriptor;

    public e_2(ClassDescriptor descriptor) { this.descriptor = descriptor; }

    public ClassKind f() { return descriptor.getKind(); }
}
