/*
 * Base for weather cards with two label/value lines, an optional dial and a clickable sub-header.
 * Subclasses override the four title/value hooks and assign firstLineView and secondLineView in
 * their own onFinishInflate. bindInfo then pulls the hooks and fills both lines, replacing values
 * with a placeholder when data display is off. onFinishInflate picks up the dial only if the view
 * found is a BaseDialView. The start and stop methods toggle its animation only for valid data.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.totemweather.AppConfig;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.Locale;

import config.OneWordConfig;
import logging.CommonUtil;
import com.hihonor.android.totemweather.Logger2;
import utils.CityUtils;

public class CityWeatherItem extends BaseExposureRelativeLayout {
    /**
     * Read once at construction; subclasses use it to order unit and value.
     */
    protected boolean isRightToLeft = CommonUtil.isRightToLeft();

    protected BaseDialView dialView;

    protected View firstLineView;

    protected View secondLineView;

    protected HwSubHeader subHeader;
    protected WeatherInfo weatherInfo;

    public CityWeatherItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns without changes when the layout has no sub-header. The three int/String arguments
     * only go to the click listener. Titles are upper-cased with Locale.ENGLISH, so the case
     * mapping does not depend on the device's default locale.
     */
    protected final void setupSubHeader(int locationType, String cityId, int titleResId, int subType) {
        this.subHeader = findViewById(R.id.subheader_area);
        if (subHeader == null) {
            return;
        }
        subHeader.setOnClickListener(new SubHeaderClickListener(this, locationType, cityId, subType));
        View contentView = subHeader.findViewById(R.id.subheader_content);
        // The inner content view is transparent and not clickable, so it does not take the click
        // meant for the sub-header.
        contentView.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        contentView.setClickable(false);

        HwTextView titleLeft = subHeader.findViewById(R.id.hwsubheader_title_left);
        titleLeft.setMaxLines(2);
        String title = getContext().getResources().getString(titleResId);
        titleLeft.setText(title.toUpperCase(Locale.ENGLISH));
        // resolveColorRes yields a color resource id, which getColor then turns into the actual
        // color.
        int primaryColor = CityUtils.resolveColorRes(R.color.android_attr_text_color_primary_inverse, getContext());
        titleLeft.setTextColor(getResources().getColor(primaryColor));

        HwTextView moreText = subHeader.findViewById(R.id.hwsubheader_more_text);
        int secondaryColor = CityUtils.resolveColorRes(R.color.android_attr_text_color_secondary_inverse, getContext());
        moreText.setTextColor(getResources().getColor(secondaryColor));
        moreText.setText(getResources().getString(R.string.more));

        View moreContainer = subHeader.findViewById(R.id.hwsubheader_more_container);
        moreContainer.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        ImageView moreArrow = subHeader.findViewById(R.id.hwsubheader_more_arrow);
        moreArrow.setImageResource(R.drawable.ic_right_grey_ux);

        moreContainer = (ConstraintLayout) subHeader.findViewById(R.id.hwsubheader_more_container);
        titleLeft = subHeader.findViewById(R.id.hwsubheader_title_left);
        moreText = subHeader.findViewById(R.id.hwsubheader_more_text);
        if (moreText == null || moreContainer == null) {
            return;
        }
        // Both the "more" container and the title become focusable, and the "more" text gets a
        // description made of its text, the app separator and the button suffix.
        moreContainer.setFocusable(true);
        titleLeft.setFocusable(true);

        String suffix = getContext().getResources().getString(R.string.button_content_description);
        moreText.setContentDescription(moreText.getText() + AppConfig.SEPARATOR + suffix);
    }

    /**
     * Changes nothing when there is no dial or the bound data is missing or invalid.
     */
    public void stopDialAnimation() {
        if (this.dialView == null) {
            return;
        }
        if (this.weatherInfo != null && this.weatherInfo.isValid()) {
            this.dialView.setAnimationEnabled(false);
        }
    }

    public void startDialAnimation() {
        if (this.dialView == null) {
            return;
        }
        if (this.weatherInfo != null && this.weatherInfo.isValid()) {
            this.dialView.setAnimationEnabled(true);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View dialView = findViewById(R.id.base_dial_view);
        if (dialView instanceof BaseDialView) {
            this.dialView = (BaseDialView) dialView;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every non-null event is reported as handled after the default handling runs, so touches
        // do not fall through to the parent.
        if (event == null) {
            return false;
        }
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Because the base getSecondValue returns "", the second line shows by default; a subclass
     * hides it by returning null.
     */
    protected boolean hasSecondValue(WeatherInfo weatherInfo) {
        return getSecondValue(weatherInfo) != null;
    }

    protected String getSecondValue(WeatherInfo weatherInfo) {
        return "";
    }

    protected String getSecondTitle() {
        return "";
    }

    protected String getFirstValue(WeatherInfo weatherInfo) {
        return "";
    }

    protected String getFirstTitle() {
        return "";
    }

    /**
     * getFirstValue is called twice, once for the log and once for the visibility test. A null
     * first value hides the line.
     */
    public final void bindInfo(WeatherInfo weatherInfo) {
        String subTitle = getFirstValue(weatherInfo);
        Logger2.debug("CityWeatherItem", "get first line feelValue is:" + subTitle);
        // When data display is off, titles still show but each value becomes the placeholder
        // string.
        boolean showValue = OneWordConfig.getInstance().isDataVisible();
        String placeholder = getResources().getString(R.string.weather_data_replace_holder);
        if (getFirstValue(weatherInfo) == null) {
            this.firstLineView.setVisibility(View.GONE);
        } else {
            this.firstLineView.setVisibility(View.VISIBLE);
            HwTextView nameText = this.firstLineView.findViewById(R.id.weather_infomation_text);
            String name = getFirstTitle();
            nameText.setMaxLines(2);
            nameText.setText(name);
            HwTextView valueText = this.firstLineView.findViewById(R.id.weather_infomation_value);
            valueText.setMaxLines(2);
            valueText.setText(showValue ? subTitle : placeholder);
        }
        // The second value is fetched only after hasSecondValue allows it.
        if (!hasSecondValue(weatherInfo)) {
            this.secondLineView.setVisibility(View.GONE);
        } else {
            this.secondLineView.setVisibility(View.VISIBLE);
            HwTextView nameText = this.secondLineView.findViewById(R.id.weather_infomation_text);
            String name = getSecondTitle();
            nameText.setMaxLines(2);
            nameText.setText(name);
            HwTextView valueText = this.secondLineView.findViewById(R.id.weather_infomation_value);
            String value = getSecondValue(weatherInfo);
            valueText.setMaxLines(2);
            valueText.setText(showValue ? value : placeholder);
        }
    }
}
