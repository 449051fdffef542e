/*
 * Opens the moon phase link from moonPhaseInfo, with a bundle whose tabTag is moon_phase. It
 * passes code 31 when the card is a MoonPhaseCard and 30 otherwise.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.os.Bundle;
import android.view.View;

import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.MoonPhaseCard;
import com.hihonor.android.totemweather.MoonPhaseCard2;
import com.hihonor.android.totemweather.SafeClickListener;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;

final class MoonPhaseClickListener extends SafeClickListener {
    final WeatherNotifyMarker fragment;
    final MoonPhaseCard2 moonPhaseInfo;
    final BaseCard card;

    MoonPhaseClickListener(WeatherNotifyMarker weatherNotifyMarker,
                           MoonPhaseCard2 moonPhaseCard2, BaseCard baseCard) {
        fragment = weatherNotifyMarker;
        moonPhaseInfo = moonPhaseCard2;
        card = baseCard;
    }

    @Override
    public final void onSafeClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("tabTag", "moon_phase");
        String link = moonPhaseInfo.getLink();
        ((MagicWeatherFragment) fragment).
                navigateWeatherLink(card instanceof MoonPhaseCard ? 31 : 30, link, bundle);
    }
}
