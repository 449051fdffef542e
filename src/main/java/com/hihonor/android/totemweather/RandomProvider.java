package com.hihonor.android.totemweather;

import java.security.SecureRandom;
import java.util.Random;

/**
 * One shared random source for the randomized report and refresh times.
 */
public final class RandomProvider {
    private static final Random RANDOM = new SecureRandom();

    private RandomProvider() {
    }

    public static Random getRandom() {
        return RANDOM;
    }

    /**
     * A value from 0 (inclusive) to bound (exclusive).
     *
     * @param bound upper bound, above 0
     * @return random value
     */
    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
