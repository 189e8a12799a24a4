/*
 * Holds two int id values in public static fields that are not final.
 */
package persistence;

public final class StyleIds {
    public static int styleA = 0x7f1304c0;
    public static int styleB = 0x7f1304c1;
}
