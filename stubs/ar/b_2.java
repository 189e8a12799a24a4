// Stand-in for kotlin-reflect's ClassId under its obfuscated name, equal when the ids are.
package ar;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class b_2 {
    private final ClassId id;

    public b_2(ClassId id) { this.id = id; }

    /** The id of a top-level class. */
    public static b_2 m(FqName fqName) { return new b_2(ClassId.topLevel(fqName)); }

    @Override public boolean equals(Object other) { return other instanceof b_2 && id.equals(((b_2) other).id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() { return id.toString(); }
}
