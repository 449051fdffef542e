/*
 * Stateless marker whose toString always yields the label "Failed".
 */
package com.hihonor.android.totemweather;

public class FailedState {
    public String toString() {
        return "Failed";
    }
}
