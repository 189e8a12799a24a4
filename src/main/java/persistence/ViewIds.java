/*
 * Names view id values as public static int fields that are not final. Some are literal numbers
 * and the rest are R.id copies read when the class initializes. Any code can reassign them, and
 * they cannot be switch case labels. Field names, not values, tell the entries apart, so check
 * values for clashes when adding one.
 */
package persistence;

/**
 * Uppercase entries come in up to three variants per letter: a base name, a name with a 0 suffix
 * and a name with a _zero suffix.
 */
public final class ViewIds {
    public static int viewIdA = 0x7f090156;
    public static int viewIdA0 = 0x7f090327;
    public static int viewIdA_zero = 0x7f090243;
    public static int viewIdB = 0x7f090157;
    public static int viewIdB0 = 0x7f090329;
    public static int viewIdB_zero = 0x7f0902be;
    public static int viewIdC = 0x7f090158;
    public static int viewIdC0 = 0x7f09032a;
    public static int viewIdC_zero = 0x7f09030a;
    public static int viewIdD = 0x7f090159;
    public static int viewIdD0 = 0x7f09032d;
    public static int viewIdD_zero = 0x7f09030b;
    public static int viewIdE = 0x7f090193;
    public static int viewIdE0 = 0x7f09032e;
    public static int viewIdE_zero = 0x7f09030d;
    public static int viewIdF = 0x7f090194;
    public static int viewIdF0 = 0x7f09032f;
    public static int viewIdF_zero = 0x7f09030e;
    public static int viewIdG = 0x7f090195;
    public static int viewIdG0 = 0x7f090330;
    public static int viewIdG_zero = 0x7f09030f;
    public static int viewIdH = 0x7f090196;
    public static int viewIdH0 = 0x7f090331;
    public static int viewIdH_zero = 0x7f090310;
    public static int viewIdI = 0x7f090197;
    public static int viewIdI0 = 0x7f090332;
    public static int viewIdI_zero = 0x7f090311;
    public static int viewIdJ = 0x7f090198;
    /**
     * From J onward there is no 0 variant, only the base and _zero names.
     */
    public static int viewIdJ_zero = 0x7f090312;
    public static int viewIdK = 0x7f090199;
    public static int viewIdK_zero = 0x7f090313;
    public static int viewIdL = 0x7f09019a;
    public static int viewIdL_zero = 0x7f090314;
    public static int viewIdM = 0x7f09019b;
    public static int viewIdM_zero = 0x7f090315;
    public static int viewIdN = 0x7f09019c;
    public static int viewIdN_zero = 0x7f090316;
    public static int viewIdO = 0x7f09019d;
    public static int viewIdO_zero = 0x7f090317;
    public static int viewIdP = 0x7f09019f;
    public static int viewIdP_zero = 0x7f090318;
    public static int viewIdQ = 0x7f0901a1;
    public static int viewIdQ_zero = 0x7f09031a;
    public static int viewIdR = 0x7f0901a3;
    public static int viewIdR_zero = 0x7f09031b;
    public static int viewIdS = 0x7f0901a4;
    public static int viewIdS_zero = 0x7f09031c;
    public static int viewIdT = 0x7f0901a5;
    public static int viewIdT_zero = 0x7f09031e;
    public static int viewIdU = 0x7f0901a6;
    public static int viewIdU_zero = 0x7f09031f;
    public static int viewIdV = 0x7f0901a7;
    public static int viewIdV_zero = 0x7f090320;
    public static int viewIdW = 0x7f0901a8;
    public static int viewIdW_zero = 0x7f090321;
    /**
     * Base values are not one run: A to D, E to O, and R to W are consecutive, while P, Q, X, Y
     * and Z stand apart.
     */
    public static int viewIdX = 0x7f0901b1;
    public static int viewIdX_zero = 0x7f090322;
    public static int viewIdY = 0x7f0901b2;
    public static int viewIdY_zero = 0x7f090323;
    public static int viewIdZ = 0x7f0901ff;
    public static int viewIdZ_zero = 0x7f090324;
    /**
     * Lowercase values step by one except for gaps before l and o. viewIdLower_z, 0x7f090155, sits
     * directly below viewIdA, 0x7f090156, so the lowercase ids run straight into the first
     * uppercase ones.
     */
    public static int viewIdLower_a = 0x7f09013a;
    public static int viewIdLower_b = 0x7f09013b;
    public static int viewIdLower_c = 0x7f09013c;
    public static int viewIdLower_d = 0x7f09013d;
    public static int viewIdLower_e = 0x7f09013e;
    public static int viewIdLower_f = 0x7f09013f;
    public static int viewIdLower_g = 0x7f090140;
    public static int viewIdLower_h = 0x7f090141;
    public static int viewIdLower_i = 0x7f090142;
    public static int viewIdLower_j = 0x7f090143;
    public static int viewIdLower_k = 0x7f090144;
    public static int viewIdLower_l = 0x7f090146;
    public static int viewIdLower_m = 0x7f090147;
    public static int viewIdLower_n = 0x7f090148;
    public static int viewIdLower_o = 0x7f09014a;
    public static int viewIdLower_p = 0x7f09014b;
    public static int viewIdLower_q = 0x7f09014c;
    public static int viewIdLower_r = 0x7f09014d;
    public static int viewIdLower_s = 0x7f09014e;
    public static int viewIdLower_t = 0x7f09014f;
    public static int viewIdLower_u = 0x7f090150;
    public static int viewIdLower_v = 0x7f090151;
    public static int viewIdLower_w = 0x7f090152;
    public static int viewIdLower_x = 0x7f090153;
    public static int viewIdLower_y = 0x7f090154;
    public static int viewIdLower_z = 0x7f090155;
    /**
     * nps_left_description and nps_right_description share their names with StringIds fields read
     * from R.string. Qualify them with the class name, because static imports of both would make
     * the simple names ambiguous.
     */
    public static int nps_recycler_view = R.id.nps_recycler_view;
    public static int nps_left_description = R.id.nps_left_description;
    public static int nps_right_description = R.id.nps_right_description;
    public static int nps_descriptions_top_barrier = R.id.nps_descriptions_top_barrier;
    public static int npsHorizontalAnswer = R.id.npsHorizontalAnswer;
    public static int npsPointAnswer = R.id.npsPointAnswer;
    public static int npsPortraitAnswer = R.id.npsPortraitAnswer;
    public static int answersRecyclerView = R.id.answersRecyclerView;
    public static int answerText = R.id.answerText;
    public static int csatRecyclerView = R.id.csatRecyclerView;
    public static int pointAnswerText = R.id.pointAnswerText;
    /**
     * From here on, field names match the R.id names they copy, so renaming a field here leaves
     * the layout ids untouched.
     */
    public static int dateView = R.id.dateView;
    public static int microDateDayWheel = R.id.microDateDayWheel;
    public static int microDateMonthWheel = R.id.microDateMonthWheel;
    public static int microDateYearWheel = R.id.microDateYearWheel;
    public static int microDateOverlay = R.id.microDateOverlay;
    public static int microWheelRecyclerView = R.id.microWheelRecyclerView;
}
