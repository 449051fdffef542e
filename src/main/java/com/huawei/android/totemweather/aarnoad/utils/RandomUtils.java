/*
 * Holds one shared SecureRandom, created once in the static initializer, and builds random strings
 * of ASCII letters and digits from it. Creation tries getInstanceStrong first and falls back to
 * SHA1PRNG. If both fail, random stays null: getSecureRandomInstance then returns null and
 * getStringRandom returns "".
 */
package com.huawei.android.totemweather.aarnoad.utils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * 随机工具类
 *
 */
public final class RandomUtils {
    private static final String TAG = "RandomUtils";
    private static SecureRandom random;

    static {
        getRandomInstance();
    }

    private static void getRandomInstance() {
        try {
            random = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException nsae) {
            HwLog.info(TAG, "SecureRandom.getInstanceStrong() NoSuchAlgorithmException");
        }
        try {
            // The fallback runs only when the strong instance could not be created.
            if (random == null) {
                random = SecureRandom.getInstance("SHA1PRNG");
            }
        } catch (NoSuchAlgorithmException nsae) {
            HwLog.info(TAG, "SecureRandom.getInstance() NoSuchAlgorithmException");
        } catch (Exception e) {
            HwLog.info(TAG, "SecureRandom.getInstance() Exception");
        }
    }

    public static SecureRandom getSecureRandomInstance() {
        return random;
    }

    /**
     * A length of zero or less skips the loop and returns "".
     */
    public static String getStringRandom(int length) {
        StringBuilder valueSb = new StringBuilder();
        if (random == null) {
            return valueSb.toString();
        }

        for (int i = 0; i < length; i++) {
            // Each position is a letter or a digit with equal odds.
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                // Chooses between the upper-case and lower-case ASCII ranges and adds an offset of
                // 0 to 25: base 97 with offset 2 gives 'c', and base 65 with offset 25 gives 'Z'.
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                valueSb.append((char) (choice + random.nextInt(26)));
            } else {
                valueSb.append(String.valueOf(random.nextInt(10)));
            }
        }
        return valueSb.toString();
    }
}
