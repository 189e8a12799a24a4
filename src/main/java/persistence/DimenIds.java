/*
 * Names dimension id values as mutable public static ints.
 */
package persistence;

public final class DimenIds {
    public static int dimenA = 0x7f0700bc;
    public static int dimenB = 0x7f0700ca;
    public static int dimenC = 0x7f0700cb;
    public static int dimenD = 0x7f0700cc;
    public static int dimenE = 0x7f0700d3;
    public static int dimenF = 0x7f070133;
    /**
     * These three copy R.dimen values when this class initializes, rather than holding literal
     * numbers.
     */
    public static int screen_horizontal_padding = R.dimen.screen_horizontal_padding;
    public static int nps_item_spacing = R.dimen.nps_item_spacing;
    public static int nps_item_max_size = R.dimen.nps_item_max_size;
}
