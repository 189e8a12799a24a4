/*
 * Holds one int id value in a public static field that is not final, so any code can reassign it.
 */
package persistence;

public final class ArrayIds {
    public static int arrayA = 0x7f040005;
}
