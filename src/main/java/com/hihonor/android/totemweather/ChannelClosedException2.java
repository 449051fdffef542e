/*
 * A NoSuchElementException with the fixed message "Channel was closed" and no cause.
 */
package com.hihonor.android.totemweather;

import java.util.NoSuchElementException;

public final class ChannelClosedException2 extends NoSuchElementException {
    public ChannelClosedException2() {
        super("Channel was closed");
    }
}
