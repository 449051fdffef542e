/*
 * On a tap, reads the filing address from the weather_filing_layout string and opens it with a
 * view intent; an empty string leaves the tap without effect.
 */
package com.hihonor.android.totemweather;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * Opens the filing-information page (the address in the string resource weather_filing_layout)
 * when the about page's filing line is tapped.
 */
final class FilingClickListener implements View.OnClickListener {
    public final int type;

    FilingClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        String url = context.getString(R.string.weather_filing_layout);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The view's context need not be an activity, and starting an activity from a non-activity
        // context needs the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.info("WeatherAboutActivity", "open filing page failed as ActivityNotFoundException");
        }
    }
}
