/*
 * Supplies a saved-state Bundle by passing the held target to a static method picked by type: 0
 * and 1 both go to SavedStateHandle.a, and any other value goes to ComponentActivity.b.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final int type;
    public final Object target;

    public SavedStateSaver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Bundle saveState() {
        int i = this.type;
        Object obj = this.target;
        // The target is cast without a check, so it must match the chosen type or saveState throws
        // ClassCastException.
        switch (i) {
            case 0:
                return SavedStateHandle.a((SavedStateHandle) obj);
            case 1:
                return SavedStateHandle.a((SavedStateHandle) obj);
            default:
                return ComponentActivity.b((ComponentActivity) obj);
        }
    }
}
