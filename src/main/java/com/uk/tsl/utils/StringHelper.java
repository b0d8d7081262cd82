package com.uk.tsl.utils;

import android.util.Log;

public class StringHelper {

    /**
     * Only null and the exact empty string count as empty; whitespace does not.
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.equals("");
    }

    public static Integer parseInteger(String text) {
        if (text == null) {
            return null;
        }
        Integer result = null;
        try {
            // Any parse failure, including overflow or surrounding spaces, gives null instead of
            // an exception.
            result = Integer.parseInt(text);
        } catch (Exception e) {
            // We assume that the input is wrong and so we return 'null'
        }
        return result;
    }

    /**
     * Provides a comparable value of a version string as an 32-bit integer
     * 
     * The string is split into its dot separated components.
     * The first three components are weighted by 65536, 256 and 1 and added to provide a value
     * that can be used to compare versions; further components do not contribute to the value.
     * 
     * @param versionString The string of the format M1.M2.M3.M4 where each M is numeric
     * @return -1 on error, otherwise value suitable for comparison
     */
    public static int comparableVersionValue(String versionString) {
        if (versionString == null)
            return -1;

        // Example: "1.2.3" gives 1*65536 + 2*256 + 3 = 66051. After three fields the multiplier
        // shifts to 0, so a fourth field adds nothing.
        String[] fields = versionString.split("\\.");

        int value = 0;
        int multiplier = 65536;
        try {
            for (String field : fields) {
                // A field over 255 spills into the next weight ("1.256" equals "2.0"); an empty
                // field, as in "1..2", fails to parse and gives -1.
                value += Integer.parseInt(field) * multiplier;
                multiplier = multiplier >> 8;
            }
        } catch (Exception e) {
            Log.d("", e.getMessage());
            e.printStackTrace();
            return -1;
        }
        return value;

    }
}
