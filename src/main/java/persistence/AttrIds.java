/*
 * Holds four int id values in public static fields that are not final.
 */
package persistence;

public final class AttrIds {
    public static int attrA = 0x7f010026;
    public static int attrB = 0x7f01004e;
    public static int attrC = 0x7f01004f;
    public static int attrD = 0x7f010050;
}
