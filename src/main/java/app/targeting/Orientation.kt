/*
 * Maps the exact lowercase strings "portrait" and "landscape" to orientations; any other string,
 * including other casing, gives null.
 */
package app.targeting

enum class Orientation {
    PORTRAIT,
    LANDSCAPE;

    companion object {
        fun parse(value: String): Orientation? = when (value) {
            "portrait" -> PORTRAIT
            "landscape" -> LANDSCAPE
            else -> null
        }
    }
}
