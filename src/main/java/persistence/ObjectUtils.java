/*
 * Null-tolerant equality, where two nulls count as equal, and one combined hash over several
 * values.
 */
package persistence;

import java.util.Arrays;

public class ObjectUtils {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashAll(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
