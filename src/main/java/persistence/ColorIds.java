/*
 * Names twelve colour id values as public static ints. They are not final, so any code can
 * reassign them, and they cannot be used as switch case labels.
 */
package persistence;

public final class ColorIds {
    public static int colorA = 0x7f06036b;
    public static int colorB = 0x7f06036e;
    public static int colorC = 0x7f060378;
    public static int colorD = 0x7f060379;
    public static int colorE = 0x7f06037b;
    public static int colorF = 0x7f060391;
    public static int colorG = 0x7f060393;
    public static int colorH = 0x7f060394;
    public static int colorI = 0x7f06039e;
    public static int colorJ = 0x7f06039f;
    public static int colorK = 0x7f0603ae;
    public static int colorL = 0x7f0603b2;
}
