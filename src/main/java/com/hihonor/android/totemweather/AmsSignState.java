package com.hihonor.android.totemweather;

import android.text.TextUtils;

/**
 * Whether an unforced agreement sign is waiting for the user: its agreement info is stored until
 * the user agrees, which clears it.
 */
public final class AmsSignState {
    private static final AmsSignState INSTANCE = new AmsSignState();

    private AmsSignState() {
    }

    public static AmsSignState getInstance() {
        return INSTANCE;
    }

    public boolean isPending() {
        return !TextUtils.isEmpty(PreferenceStore.getString("unforced_sign_agr_info", ""));
    }

    /**
     * Drops the pages the sign manager would show the sign dialog on.
     */
    public void reset() {
        AmsLogicManager.getInstance().reset();
    }
}
