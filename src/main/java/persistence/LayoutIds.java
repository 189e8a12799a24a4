/*
 * Names layout id values as public static int fields that are not final. Some hold literal numbers
 * and others copy R.layout values when the class initializes. Because the fields are not final,
 * any code can reassign them. Callers also cannot use them as switch case labels or annotation
 * values.
 */
package persistence;

public final class LayoutIds {
    /**
     * layoutA to layoutH hold consecutive values, from 0x7f0c00cd up to 0x7f0c00d4.
     */
    public static int layoutA = 0x7f0c00cd;
    public static int layoutB = 0x7f0c00ce;
    public static int layoutC = 0x7f0c00cf;
    public static int layoutD = 0x7f0c00d0;
    public static int layoutE = 0x7f0c00d1;
    public static int layoutF = 0x7f0c00d2;
    public static int layoutG = 0x7f0c00d3;
    public static int layoutH = 0x7f0c00d4;
    /**
     * layoutLower_a stands apart from the others. layoutLower_b to layoutLower_y run in steps of
     * one, from 0x7f0c0036 to 0x7f0c004d.
     */
    public static int layoutLower_a = 0x7f0c001c;
    public static int layoutLower_b = 0x7f0c0036;
    public static int layoutLower_c = 0x7f0c0037;
    public static int layoutLower_d = 0x7f0c0038;
    public static int layoutLower_e = 0x7f0c0039;
    public static int layoutLower_f = 0x7f0c003a;
    public static int layoutLower_g = 0x7f0c003b;
    public static int layoutLower_h = 0x7f0c003c;
    public static int layoutLower_i = 0x7f0c003d;
    public static int layoutLower_j = 0x7f0c003e;
    public static int layoutLower_k = 0x7f0c003f;
    public static int layoutLower_l = 0x7f0c0040;
    public static int layoutLower_m = 0x7f0c0041;
    public static int layoutLower_n = 0x7f0c0042;
    public static int layoutLower_o = 0x7f0c0043;
    public static int layoutLower_p = 0x7f0c0044;
    public static int layoutLower_q = 0x7f0c0045;
    public static int layoutLower_r = 0x7f0c0046;
    public static int layoutLower_s = 0x7f0c0047;
    public static int layoutLower_t = 0x7f0c0048;
    public static int layoutLower_u = 0x7f0c0049;
    public static int layoutLower_v = 0x7f0c004a;
    public static int layoutLower_w = 0x7f0c004b;
    public static int layoutLower_x = 0x7f0c004c;
    public static int layoutLower_y = 0x7f0c004d;
    /**
     * This value breaks the lowercase run: it sits just below layoutA rather than after
     * layoutLower_y.
     */
    public static int layoutLower_z = 0x7f0c00cc;
    /**
     * From here on, the field names differ from the R.layout names they copy, for example
     * npsHorizontalItem and nps_horizontal_item. Search by the R name when tracing a layout.
     */
    public static int fragment_nps_point = R.layout.fragment_nps_point;
    public static int npsHorizontalItem = R.layout.nps_horizontal_item;
    public static int npsPointItem = R.layout.nps_point_item;
    public static int npsPortraitItem = R.layout.nps_portrait_item;
    public static int answerItem = R.layout.answer_item;
    public static int answerWithCommentItem = R.layout.answer_with_comment_item;
    public static int pointAnswersFragment = R.layout.point_answers_fragment;
    public static int pointFragment = R.layout.point_fragment;
    public static int pointAnswerItem = R.layout.point_answer_item;
    public static int dateQuestion = R.layout.date_question;
    public static int microDateView = R.layout.micro_date_view;
    public static int microWheelPicker = R.layout.micro_wheel_picker;
}
