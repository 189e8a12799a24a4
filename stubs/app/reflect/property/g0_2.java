// Stand-in for kotlin-reflect's KotlinReflectionInternalError under its obfuscated name.
package app.reflect.property;

public final class g0_2 extends Error {
    public g0_2(String message) { super(message); }
}
