package com.jalvaza.bistvapp;

import android.text.InputFilter;
import android.text.Spanned;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds an MM/YY expiry one character at a time, only appending at the end; the slash is inserted
 * automatically.
 */
public class CreditCardExpiryInputFilter implements InputFilter {

    /**
     * Computed once, when the filter is created.
     */
    private final String currentYearLastTwoDigits
            = new SimpleDateFormat("yy", Locale.US).format(new Date());

    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest,
                               int dstart, int dend) {

        if (dest != null & dest.toString().length() == 5) {
            return "";
        }

        // Prohibit multicharater insertions
        if (source.length() > 1) {
            return "";
        }

        // Prohibit text insertions in the middle of the text
        if (dest.length() > 0 && dstart != dest.length()) {
            return "";
        }

        // Erases are always allowed
        if (source.length() == 0) {
            return source;
        }

        char sourceChar = source.charAt(0);

        // Only digits are taken; the slash is inserted below, never typed
        if (!Character.isDigit(sourceChar)) return "";

        // First digit of the month should be 0 or 1
        if (dstart == 0 && sourceChar > '1') return "";

        // Second digit of the month can be 1 or 2 if first is 1, otherwise any digit
        if (dstart == 1) {
            char firstChar = dest.charAt(0);
            // Rejects "00", so a month starting with 0 is 01–09.
            if (firstChar == '0' && sourceChar == '0') return "";
            if (firstChar == '1' && sourceChar > '2') return "";
        }

        // Add separator after month
        if (dstart == 2) {
            // The year's first digit may not be below the current year's, e.g. in 24 a '1' is
            // refused.
            if (sourceChar < currentYearLastTwoDigits.charAt(0))
                return "";

            // After the slash, the year occupies positions 3 and 4, so its second digit arrives at
            // dstart 4.
            return "/".concat(source.toString());
        }

        // Ensure that inserted year doesn't precede current year
        if (dstart == 4) {
            // E.g. "12/2" plus "3" gives "23", which compares below "24" as two-digit strings and
            // is refused.
            String finalEnteredYear = dest.charAt(dest.length()-1) + source.toString();

            if (finalEnteredYear.compareTo(currentYearLastTwoDigits) < 0) {
                return "";
            }
        }

        return source;
    }

}
