/*
 * Binds a HomePressureBean card to the pressure card views: title, icon, summary, a secondary
 * level text and a DialPressureView. Each view is resolved lazily through a LazyValue on first use
 * and passed to Preconditions.checkNotNullParam before being cast. bindPressure fills the views
 * and places the dial at the end when DeviceEnv.isTablet and DeviceEnv.enabled are both true,
 * centering it otherwise. It then sets the click handler and builds a content description by
 * reading back the texts it just set, so those setText calls must come first.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.ClickHandler;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.HomePressureBean;
import com.hihonor.android.totemweather.LazyFactory;
import com.hihonor.android.totemweather.LazyValue;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ViewFieldSupplier;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.view.DialPressureView;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class PressureViewHolder extends BaseViewHolder {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Each field wraps a ViewFieldSupplier built from the item view and a numeric key; the view is
     * resolved on the first getValue call.
     */
    private final LazyValue valueText;
    private final LazyValue iconView;
    private final LazyValue summaryText;
    private final LazyValue secondaryText;
    private final LazyValue dialView;

    /**
     * 初始化气压视图持有者
     * @param itemView 视图
     */
    public PressureViewHolder(View itemView) {
        super(itemView);
        valueText = LazyFactory.lazy(new ViewFieldSupplier(itemView, 10));
        iconView = LazyFactory.lazy(new ViewFieldSupplier(itemView, 11));
        summaryText = LazyFactory.lazy(new ViewFieldSupplier(itemView, 12));
        secondaryText = LazyFactory.lazy(new ViewFieldSupplier(itemView, 13));
        dialView = LazyFactory.lazy(new ViewFieldSupplier(itemView, 14));
    }

    /**
     * Resolves the dial lazily and checks the value with Preconditions before casting it.
     */
    private final DialPressureView getDialView() {
        Object value = dialView.getValue();
        Preconditions.checkNotNullParam(value, "getValue(...)");
        return (DialPressureView) value;
    }

    private final HwTextView getSecondaryText() {
        Object value = secondaryText.getValue();
        Preconditions.checkNotNullParam(value, "getValue(...)");
        return (HwTextView) value;
    }

    /**
     * 绑定气压数据
     * @param itemView 视图
     * @param listener 消息监听
     * @param card 卡片
     */
    public final void bindPressure(View itemView, WeatherNotifyMarker listener, BaseCard card) {
        // Nothing is bound when itemView or its context is null, or when the card is not a
        // HomePressureBean.
        if (itemView != null) {
            Context context = itemView.getContext();
            if (context == null) {
                return;
            }

            HomePressureBean data = card instanceof HomePressureBean ? (HomePressureBean) card : null;
            if (data != null) {
                BlurConstraintCardLayout layout = itemView instanceof BlurConstraintCardLayout ?
                        (BlurConstraintCardLayout) itemView : null;
                if (layout != null) {
                    layout.setBackgroundFrom(data.config);
                }
                // Pressure is truncated toward zero for display, so 1013.7 becomes 1013.
                int pressure = (int) data.getPressure();
                String pressurePA = String.valueOf(pressure);
                HwTextView valueView = (HwTextView) this.valueText.getValue();
                Preconditions.checkNotNullParam(valueView, "getValue(...)");
                // The view held in valueText receives the pressure title string; the number itself
                // goes to the dial and the content description.
                valueView.setText(context.getString(R.string.air_pressure_title));
                HwImageView iconView = (HwImageView) this.iconView.getValue();
                Preconditions.checkNotNullParam(iconView, "getValue(...)");
                iconView.setImageResource(R.drawable.ic_main_pressure);
                HwTextView summaryView = (HwTextView) this.summaryText.getValue();
                Preconditions.checkNotNullParam(summaryView, "getValue(...)");
                // The summary is blanked when the card is disabled.
                summaryView.setText(data.enabled ? data.getTitle() : "");

                if (DeviceEnv.isTablet && DeviceEnv.enabled) {
                    // Levels use the untruncated pressure: at least 1030 is very high, above 1013
                    // high, at least 990 medium, at least 980 low, anything lower very low.
                    // Exactly 1013.0 falls to medium because the high test is strict, and 985 is
                    // low.
                    String pressureState = data.getPressure() >= 1030.0f ? context.getResources().getString(R.string.secondary_air_pressure_very_high)
                            : data.getPressure() > 1013.0f ? context.getResources().getString(R.string.secondary_air_pressure_high)
                                    : data.getPressure() >= 990.0f ? context.getResources().getString(R.string.secondary_air_pressure_medium)
                                            : data.getPressure() >= 980.0f ? context.getResources().getString(R.string.secondary_air_pressure_low)
                                                    : context.getResources().getString(R.string.secondary_air_pressure_very_low);
                    getSecondaryText().setText(pressureState);
                    // INVISIBLE keeps the secondary text's layout space for disabled cards,
                    // whereas the non-tablet path uses GONE.
                    if (!data.enabled) {
                        getSecondaryText().setVisibility(View.INVISIBLE);
                    } else {
                        getSecondaryText().setVisibility(View.VISIBLE);
                    }
                    
                    // The dial is pinned to the end, vertically centered, with a 20dp end margin;
                    // layout params that are not FrameLayout.LayoutParams are left untouched.
                    ViewGroup.LayoutParams params = getDialView().getLayoutParams();
                    FrameLayout.LayoutParams layoutParams = params instanceof FrameLayout.LayoutParams ?
                            (FrameLayout.LayoutParams) params : null;
                    if (layoutParams != null) {
                        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                        layoutParams.setMarginEnd(context.getResources().getDimensionPixelOffset(R.dimen.dimen_20dp));
                        getDialView().setLayoutParams(layoutParams);
                    }
                } else {
                    getSecondaryText().setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = getDialView().getLayoutParams();
                    FrameLayout.LayoutParams layoutParams = params instanceof FrameLayout.LayoutParams ?
                            (FrameLayout.LayoutParams) params : null;
                    if (layoutParams != null) {
                        layoutParams.gravity = Gravity.CENTER;
                        getDialView().setLayoutParams(layoutParams);
                    }
                }

                DialPressureView dialView = getDialView();
                // The dial gets the enabled flag with the truncated value string, and that bare
                // number, without unit, becomes its content description.
                dialView.setPressure(data.enabled, pressurePA);
                dialView.stopAnimation();
                dialView.setContentDescription(pressurePA);
                itemView.setOnClickListener(new ClickHandler(19, listener, data));
                itemView.setFocusable(true);
                Object valueHolder = this.valueText.getValue();
                Preconditions.checkNotNullParam(valueHolder, "getValue(...)");
                CharSequence valueStr = ((HwTextView) valueHolder).getText();
                String comma = DeviceEnv.commaSeparator;
                String unitStr = context.getResources().getString(R.string.second_pressure_unit);
                Object summaryHolder = this.summaryText.getValue();
                Preconditions.checkNotNullParam(summaryHolder, "getValue(...)");
                CharSequence summaryStr = ((HwTextView) summaryHolder).getText();
                // The spoken text joins title, value with unit and summary using
                // DeviceEnv.commaSeparator; for a disabled card the summary part is empty.
                itemView.setContentDescription(valueStr + comma + pressurePA + unitStr + comma + summaryStr);
            }
        }
    }

}
