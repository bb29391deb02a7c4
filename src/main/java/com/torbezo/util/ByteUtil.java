package com.torbezo.util;

/**
 * String helpers for serial numbers.
 */
public class ByteUtil {

    /**
     * True when the whole string parses as a decimal int; false for null.
     */
    public static boolean canParseInt(String str) {
        if (str == null) {
            return false;
        }
        try {
            // A leading sign is accepted and values outside the int range are rejected. So "-7" is
            // true and "2147483648" is false.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Pads str with "0" up to len characters, on the left when left is true, else on the right.
     */
    public static String addZeroForNum(String str, int len, boolean left) {
        StringBuilder sb = new StringBuilder(str == null ? "" : str);
        // A string of len characters or more is returned as it is, never cut. For example, ("42",
        // 5, true) gives "00042".
        while (sb.length() < len) {
            if (left) {
                sb.insert(0, '0');
            } else {
                sb.append('0');
            }
        }
        return sb.toString();
    }
}
