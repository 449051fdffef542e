package com.hihonor.android.totemweather;

import java.util.ArrayList;

/**
 * Makes the value behind a lazy holder, picked by kind: 4 a TabAssetsManager, 8 an
 * ExposureManager, 9 a CardTriggerController, 13 a MagicBackgroundManager and 14 a new empty
 * list (the home indicator's dots). Any other kind is a programming error.
 */
public final class InstanceProvider implements Provider {
    public final int kind;

    public InstanceProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 4:
                return TabAssetsManager.create();
            case 8:
                return ExposureManager.create();
            case 9:
                return CardTriggerController.create();
            case 13:
                return MagicBackgroundManager.create();
            case 14:
                return new ArrayList();
            default:
                throw new IllegalArgumentException("Unknown instance kind: " + this.kind);
        }
    }
}
