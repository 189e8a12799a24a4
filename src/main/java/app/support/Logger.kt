/*
 * Logging contract with three message levels and one for throwables, implemented by DefaultLogger.
 */
package app.support

interface Logger {
    fun debug(message: String)
    fun info(message: String)
    fun log(message: String)
    fun error(throwable: Throwable)
}
