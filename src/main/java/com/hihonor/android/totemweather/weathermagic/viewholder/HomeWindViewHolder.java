/*
 * Binds a wind card to the home wind card. The wind view gets angle and speed, or -1 and "-" for a
 * disabled card, plus a text colour theme from the enabled flag. The method sets the title, icon
 * and description text, attaches the click handler, and builds the accessibility description from
 * the same values.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.ClickHandler;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;
import com.hihonor.android.totemweather.view.home.HomeWindView;
import com.hihonor.android.totemweather.WindInfoBean;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class HomeWindViewHolder extends BaseViewHolder {
    public static final int DEFAULT_POSITION = 0;

    private final HomeWindView windView;
    private final HwTextView descText;
    private final HwTextView titleText;
    private final ImageView iconView;

    public HomeWindViewHolder(View itemView) {
        super(itemView);
        this.windView = itemView.findViewById(R.id.wind_view);
        this.iconView = itemView.findViewById(R.id.item_title_icon);
        this.titleText = itemView.findViewById(R.id.item_title);
        this.descText = itemView.findViewById(R.id.tv_wind_desc);
    }

    public final void bindWind(View view, WeatherNotifyMarker weatherNotifyMarker, BaseCard card) {
        // Does nothing unless the card is a WindInfoBean.
        if (card instanceof WindInfoBean) {
            WindInfoBean windInfoBean = (WindInfoBean) card;
            String speed;
            int direction;
            if (view instanceof BlurConstraintCardLayout) {
                ((BlurConstraintCardLayout) view).setBackgroundFrom(card.config);
            }
            // A disabled card passes placeholder values to the wind view and hides the description
            // with INVISIBLE, so the description keeps its space in the layout.
            if (card.enabled) {
                direction = windInfoBean.getWindAngle();
                speed = windInfoBean.getWindSpeed();
                descText.setVisibility(View.VISIBLE);
            } else {
                speed = "-";
                direction = -1;
                descText.setVisibility(View.INVISIBLE);
            }
            HomeWindView windView = this.windView;
            windView.setWindInfo(direction, speed);
            windView.setTextColorTheme(card.enabled);
            TextView titleText = this.titleText;
            titleText.setText(R.string.weather_home_wind);
            // The description text is set even when hidden, so it still ends up in the content
            // description.
            descText.setText(windInfoBean.getWindDescription());
            iconView.setImageResource(R.drawable.ic_main_wind);
            view.setOnClickListener(new ClickHandler(17, weatherNotifyMarker, windInfoBean));
            // Made focusable so the content description built below can be reached as one item.
            view.setFocusable(true);
            // The content description is the title, then appendAll with the separator, the speed,
            // the literal "级" and the separator, then the description text. A disabled card
            // contributes "-" as the speed.
            StringBuilder description = new StringBuilder();
            description.append(titleText.getText().toString());
            String separator = DeviceEnv.commaSeparator;
            ExceptionLogger.appendAll(description, separator, speed, "级", separator);
            view.setContentDescription(description.append(descText.getText().toString()).toString());
        }
    }
}
