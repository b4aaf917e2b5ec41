package com.belrefen.cpa.utils;

import java.util.Locale;

public class TransformationUtils {

    /** A count as shown to the user: 10000 and above in 万 with one decimal (12345 gives "1.2万"), anything else unchanged. */
    public static String Wan(String number) {
        try {
            double n = Double.parseDouble(number);
            return n < 10000 ? number : String.format(Locale.US, "%.1f万", n / 10000);
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
