// Stand-in for kotlin-reflect's EmptyContainerForLocal under its obfuscated name.
package app.reflect.property;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.jvm.internal.EmptyContainerForLocal;

public final class j_2 {
    private j_2() {}

    /** The library's container of local functions and lambdas. */
    public static final ClassBasedDeclarationContainer d = EmptyContainerForLocal.INSTANCE;
}
