/*
 * Passes a spatialization behavior value straight to an AudioAttributes builder through one static
 * helper, without checking the value.
 */
package com.hihonor.android.totemweather;

import android.media.AudioAttributes;

public abstract class AudioAttributesCompat {
    public static void setSpatialization(AudioAttributes.Builder builder, int behavior) {
        builder.setSpatializationBehavior(behavior);
    }
}
