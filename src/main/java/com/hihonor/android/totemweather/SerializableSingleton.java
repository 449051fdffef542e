/*
 * Provides one shared serializable instance; the private constructor prevents creating any other.
 */
package com.hihonor.android.totemweather;

import java.io.Serializable;

final class SerializableSingleton implements Serializable {
    static final SerializableSingleton INSTANCE = new SerializableSingleton();

    private SerializableSingleton() {
    }
}
