/*
 * A WeatherBaseHolder value whose message is always the empty string. Every two NetworkError
 * instances therefore compare equal and share one hash code.
 */
package com.hihonor.android.totemweather;

public final class NetworkError extends WeatherBaseHolder {
    private final String message;

    public NetworkError() {
        this.message = "";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkError)) {
            return false;
        }
        if (!Preconditions.equalsNullable(this.message, ((NetworkError) other)
                .message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal messages give equal hashes. The constructor never leaves
        // message null, so this call cannot throw.
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("NetworkError(msg=");
        builder.append(this.message);
        builder.append(")");
        return builder.toString();
    }
}
