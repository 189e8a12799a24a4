/*
 * Provides a shared BuiltIns backed by a lock-based storage manager, which is set up on
 * construction unless shouldSetup is false.
 */
package core.builtins

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class DefaultBuiltIns(shouldSetup: Boolean = true) : BuiltIns(LockBasedStorageManager("DefaultBuiltIns")) {
    companion object {
        val Instance: DefaultBuiltIns = DefaultBuiltIns()
    }

    init {
        if (shouldSetup) {
            setup(false)
        }
    }
}
