package com.hihonor.android.totemweather;

import java.security.MessageDigest;

/**
 * Holds one MessageDigest so that the object pool (WeatherUtil as its factory) can hand the same
 * digest out again instead of creating a new one for each key.
 */
public final class DigestContainer {
    private final MessageDigest messageDigest;

    public DigestContainer(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    public MessageDigest getMessageDigest() {
        return messageDigest;
    }
}
