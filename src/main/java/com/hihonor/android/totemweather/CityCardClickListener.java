package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hihonor.android.widget.SwipeLayout;

/**
 * Click on a managed city card: an open card only closes; otherwise the city list page returns
 * the card's position as "index" (read by WeatherHome to show that city) and finishes.
 */
public final class CityCardClickListener implements View.OnClickListener {
    public final Context context;
    public final int position;
    public final SwipeLayout swipeLayout;

    public CityCardClickListener(Context context, int position, SwipeLayout swipeLayout) {
        this.context = context;
        this.position = position;
        this.swipeLayout = swipeLayout;
    }

    @Override
    public final void onClick(View view) {
        if (this.swipeLayout != null && this.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
            this.swipeLayout.close();
            return;
        }
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            Intent intent = new Intent();
            intent.putExtra("index", this.position);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
