package com.hihonor.android.totemweather;

/**
 * Compact moon phase card (two-column layout); its click opens the moon phase page with code 31.
 */
public final class MoonPhaseCard extends MoonPhaseCard2 {
    @Override
    int getCardType() {
        return 22;
    }

    @Override
    public BaseCard copy() {
        return copyWithDefaults();
    }

    @Override
    public MoonPhaseCard2 copyWithDefaults() {
        MoonPhaseCard card = new MoonPhaseCard();
        copyFieldsTo(card);
        return card;
    }
}
