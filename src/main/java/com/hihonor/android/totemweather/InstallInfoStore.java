/*
 * Persists an app version number and a UUID string in the private "loadinstall" SharedPreferences
 * file, which is opened once from the application context. Getters return -1 or null when nothing
 * is stored. Setters write synchronously with commit.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.SharedPreferences;

public final class InstallInfoStore {
    private SharedPreferences preferences;

    public InstallInfoStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; going through getApplicationContext means the store does
        // not keep the caller's own context.
        this.preferences = context.getApplicationContext().getSharedPreferences("loadinstall", 0);
    }

    public final int getAppVersion() {
        SharedPreferences prefs = this.preferences;
        // Each accessor checks for null preferences and falls back to its default value or returns
        // without writing, instead of throwing.
        if (prefs == null) {
            return -1;
        }
        return prefs.getInt("key_app_version", -1);
    }

    public final String getUuid() {
        SharedPreferences prefs = this.preferences;
        if (prefs == null) {
            return null;
        }
        return prefs.getString("KEY_UUID", null);
    }

    public final void setAppVersion(int version) {
        SharedPreferences prefs = this.preferences;
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key_app_version", version);
        // commit writes on the calling thread and its boolean result is ignored, so a failed write
        // goes unnoticed.
        editor.commit();
    }

    public final void setUuid(String uuid) {
        SharedPreferences prefs = this.preferences;
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("KEY_UUID", uuid);
        editor.commit();
    }
}
