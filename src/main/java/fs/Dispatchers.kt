/*
 * Always returns the Main dispatcher of kotlinx.coroutines; nothing here can change it.
 */
package fs

import kotlinx.coroutines.CoroutineDispatcher

object Dispatchers {
    @JvmStatic
    fun getDispatcher(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main
}
