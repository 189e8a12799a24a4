/*
 * Holds one int id value in a public static field that is not final.
 */
package persistence;

public final class IntegerIds {
    public static int integerA = 0x7f0a004a;
}
