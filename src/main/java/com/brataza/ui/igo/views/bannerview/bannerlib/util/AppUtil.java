/*
 * Holds a static precondition check that fails at once with a message chosen by the caller.
 */
package com.brataza.ui.igo.views.bannerview.bannerlib.util;

public class AppUtil {

    /** Throws a NullPointerException with the message when the value is null. */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
