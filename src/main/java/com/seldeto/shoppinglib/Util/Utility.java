/*
 * Formats amount text for display through the single INSTANCE; the rupee variant prefixes the
 * symbol to the plain result.
 */
package com.seldeto.shoppinglib.Util;

import java.util.Locale;

public enum Utility {
    INSTANCE;

    public String formatedAmountWithRupees(String amount) {
        return "₹ " + formatedAmountWithOutRupees(amount);
    }

    /** "450.0" -> "450", "12.5" -> "12.50"; text that is no number is returned as it is. */
    public String formatedAmountWithOutRupees(String amount) {
        try {
            double value = Double.parseDouble(amount);
            return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
        } catch (Exception e) {
            // Null input also lands here and comes back as null.
            return amount;
        }
    }
}
