/*
 * Single static parser that turns an Amazon price point string into a double price.
 */
package app.ads.amazon.fullscreen;

import android.text.TextUtils;

/**
 * Reads the price from an Amazon price point ("1.25", "p1.25" or "320x50:p1.25").
 */
public class AmazonPriceUtil {

    /** The price of the price point, or 0 when it holds none. */
    public static double parsePricePoint(String pricePoint) {
        if (TextUtils.isEmpty(pricePoint)) {
            return 0;
        }
        // Example: "320x50:p1.25" keeps "p1.25", the loop skips "p", and 1.25 is parsed; a point
        // with no digits after its prefix, such as "p", fails to parse and gives 0.
        String point = pricePoint.substring(pricePoint.lastIndexOf(':') + 1);
        int start = 0;
        while (start < point.length() && !Character.isDigit(point.charAt(start))) {
            start++;
        }
        try {
            return Double.parseDouble(point.substring(start));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
