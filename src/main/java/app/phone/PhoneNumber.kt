/*
 * Builds the masked string one index at a time. Six or fewer characters come back unmasked,
 * because every index then falls in a kept range.
 */
package app.phone

class PhoneNumber(private val number: String) {
    /**
     * Keeps the first two characters (the country prefix) and the last four; the rest become '*'.
     */
    fun maskedNumber(): String = number.indices.joinToString("") { i ->
        if (i < 2 || i >= number.length - 4) number[i].toString() else "*"
    }
}
