/*
 * Builds random alphanumeric strings from a SecureRandom, and also holds a constant key string.
 */
package com.brataza.ui.igo.duanju.utils;

import java.security.SecureRandom;

public class SignUtil {

    public static final String APP_SECURE_KEY = "YOUR_APP_SECURE_KEY";

    private static final String CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The length is fixed at 16, and each character is one of the 62 letters and digits.
     */
    public static String nonce() {
        return random(16);
    }

    public static String random(int count) {
        StringBuilder sb = new StringBuilder();
        // The post-decrement runs the loop exactly count times, so zero or a negative count yields
        // an empty string.
        while ((count--) > 0) {
            int index = RANDOM.nextInt(CHARACTERS.length());
            sb.append(CHARACTERS.charAt(index));
        }
        return sb.toString();
    }
}
