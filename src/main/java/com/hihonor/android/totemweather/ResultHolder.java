/*
 * Holds one final CompletionError reference set at construction.
 */
package com.hihonor.android.totemweather;

final class ResultHolder {
    public final CompletionError result;

    public ResultHolder(CompletionError result) {
        this.result = result;
    }
}
