/*
 * Row view built on BaseExposureLinearLayout that looks up its text view and container children by
 * id after inflation. When BuildersKt.isEnglish() is true, it reads the text view's current text
 * and sets that same text back. The exposure hook does nothing except write an error-level log
 * entry.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class MoreWeatherView extends BaseExposureLinearLayout {
    private HwTextView weatherTextView;
    private View weatherLayout;

    public MoreWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout moreWeatherLayout = findViewById(R.id.more_weather);
        this.weatherTextView = findViewById(R.id.more_weather_text);
        this.weatherLayout = findViewById(R.id.more_weather_layout);
        // The null check lets a layout without the more_weather_text id inflate without failing
        // here.
        if (this.weatherTextView != null && BuildersKt.isEnglish()) {
            String moreWeatherStr = this.weatherTextView.getText().toString();
            this.weatherTextView.setText(moreWeatherStr);
        }
    }

    @Override
    protected final void onExposed() {
        Logger2.e("MoreWeatherView", "mWeatherInfo is null");
    }
}
