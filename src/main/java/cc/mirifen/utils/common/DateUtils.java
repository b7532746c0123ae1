/*
 * Returns the current time as a new Date on each call.
 */
package cc.mirifen.utils.common;

import java.util.Date;

public class DateUtils {

    public static Date now() {
        return new Date();
    }
}
