/*
 * Abstract ConfigHolder3 subtype whose subclasses supply a java.util.Random through getRandom.
 */
package com.hihonor.android.totemweather;

import java.util.Random;

public abstract class RandomProvider2 extends ConfigHolder3 {
    public abstract Random getRandom();
}
