package com.hihonor.android.totemweather;

import java.io.Serializable;

/**
 * Mutable int holder; toString prints only the number.
 */
public final class IntValue implements Serializable {
    
    public int value;
    
    public final String toString() {
        return String.valueOf(this.value);
    }
}
