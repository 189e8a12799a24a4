/*
 * Holds a mutable int index and a one-element int id array.
 */
package persistence;

public final class StyleableIds {
    public static int styleableB = 0;

    public static int[] styleableIds = {
        0x7f03047d
    };
}
