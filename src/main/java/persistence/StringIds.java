/*
 * Names string id values as mutable public static ints. Some are literal numbers and the rest are
 * R.string copies read when the class initializes.
 */
package persistence;

public final class StringIds {
    public static int stringA = 0x7f12003c;
    public static int stringB = 0x7f12003d;
    public static int stringC = 0x7f12003e;
    public static int stringD = 0x7f1202df;
    public static int stringE = 0x7f1202e1;
    public static int stringF = 0x7f1202e2;
    public static int stringG = 0x7f1202e3;
    public static int stringH = 0x7f1202e4;
    public static int stringI = 0x7f1202e5;
    /**
     * ViewIds has fields with these same two names, read from R.id. Qualify them with the class
     * name, because static imports of both would make the simple names ambiguous.
     */
    public static int nps_left_description = R.string.nps_left_description;
    public static int nps_right_description = R.string.nps_right_description;
    public static int emailTypeLabel = R.string.micro_form_email_label;
    public static int confirmationTypeLabel = R.string.micro_form_confirmation_label;
}
