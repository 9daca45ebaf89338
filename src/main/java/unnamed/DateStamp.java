/*
 * Exposes a zero constant. Its static initializer also formats the current date as year/month/day
 * and discards the result.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class DateStamp {
    public static final int zero;

    static {
        zero = 0;
        new SimpleDateFormat("yyyy/MM/dd").format(Long.valueOf(System.currentTimeMillis()));
    }
}
