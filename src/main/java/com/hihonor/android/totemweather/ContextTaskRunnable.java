package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.android.totemweather.card.mini.MiniAllergyCardWeatherProvider;

/**
 * Runs one context step of its owner off the caller's thread; kind 3 runs the allergy card
 * provider's weather task with the given step.
 */
public final class ContextTaskRunnable implements Runnable {
    private final Object owner;
    private final Context context;
    private final int step;
    private final int kind;

    public ContextTaskRunnable(Object owner, Context context, int step, int kind) {
        this.owner = owner;
        this.context = context;
        this.step = step;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            MiniAllergyCardWeatherProvider.executeWeatherTask((MiniAllergyCardWeatherProvider) owner, context, step);
        }
    }
}
