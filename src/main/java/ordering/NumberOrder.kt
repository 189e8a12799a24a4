/*
 * Compares two ints for ascending order: the result is negative, zero or positive.
 */
package ordering

object NumberOrder {
    fun compareValues(first: Int, second: Int): Int = first.compareTo(second)
}
