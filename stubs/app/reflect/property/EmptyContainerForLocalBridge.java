// Stand-in for kotlin-reflect's internal EmptyContainerForLocal.
package app.reflect.property;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.jvm.internal.EmptyContainerForLocal;

public final class EmptyContainerForLocalBridge {
    private EmptyContainerForLocalBridge() {}

    /** The library's container of local functions and lambdas. */
    public static final ClassBasedDeclarationContainer INSTANCE = EmptyContainerForLocal.INSTANCE;
}
