/*
 * Sizes and drives a frame animation shown over a weather card. setCardAnimationParams reads a
 * height and a space from a Bundle, moves a guideline, sizes the animation layout and keeps the
 * drawable when it is an AnimationDrawable. startRainAndSnowAboveCardAnim folds the card's icon
 * code into one of four groups, stops any current animation and posts a group-specific message to
 * a handler on the background looper. That handler is created in onFinishInflate, so a call made
 * before inflation finishes only records the code.
 */
package com.hihonor.android.totemweather.weathermagic.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.WeatherCodeMapper;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class CityWeatherHourlyView extends ConstraintLayout {
    protected HwImageView cardAnimationView;
    protected ViewGroup cardAnimationLayout;
    protected AnimationDrawable animDrawable;
    protected boolean animRunning;
    /**
     * This is the group code last chosen by startRainAndSnowAboveCardAnim. The starting value 1
     * matches no group.
     */
    protected int weatherIcon;
    /**
     * This holds the value under the Bundle key "height" and stays 0 until setCardAnimationParams
     * runs.
     */
    protected int cardHeight;
    protected Handler preloadHandler;
    protected Handler animHandler;
    private View animGuideLine;
    private int cardSpace;

    public CityWeatherHourlyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.animRunning = false;
        this.weatherIcon = 1;
        this.cardHeight = 0;
        this.cardSpace = 0;
        this.animHandler = new AnimHandler(this);
    }

    public CityWeatherHourlyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.animRunning = false;
        this.weatherIcon = 1;
        this.cardHeight = 0;
        this.cardSpace = 0;
        this.animHandler = new AnimHandler(this);
    }

    protected final void setCardAnimationParams(Drawable anim, Bundle animBundle) {
        Logger2.d("BlurConstraintCardLayout", "set card animation view params");
        // Without a Bundle nothing changes here, not even the drawable.
        if ((cardAnimationLayout == null) || (animBundle == null)) {
            return;
        }
        this.cardHeight = animBundle.getInt("height", 0);
        this.cardSpace = animBundle.getInt("space", 0);
        // A space of 0 or less leaves the guideline where the layout file placed it.
        if ((this.animGuideLine != null) && ((this.cardAnimationLayout != null) &&
            (this.cardSpace > 0))) {
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies the current constraints of all children, so applyTo changes only the
            // guideline's begin offset.
            constraintSet.clone(this);
            constraintSet.setGuidelineBegin(this.animGuideLine.getId(), this.cardSpace);
            constraintSet.applyTo(this);
        }
        ViewGroup.LayoutParams params = cardAnimationLayout.getLayoutParams();
        if (params != null) {
            // The height is applied even when it is 0. For example, a Bundle without "height"
            // collapses the layout to 0.
            params.height = cardHeight;
            cardAnimationLayout.setLayoutParams(params);
        }
        if (cardAnimationView != null) {
            cardAnimationView.setImageDrawable(anim);
            // If the new drawable is not an AnimationDrawable, animDrawable keeps whatever it held
            // before.
            if (cardAnimationView.getDrawable() instanceof AnimationDrawable) {
                animDrawable = (AnimationDrawable) cardAnimationView.getDrawable();
            }
        }
    }

    public final void startRainAndSnowAboveCardAnim(WeatherInfo weatherInfo) {
        Logger2.d("BlurConstraintCardLayout", "startRainAndSnowAboveCardAnim");
        int weatherCode = WeatherCodeMapper.getIconCode(weatherInfo);
        // map the weather code onto one of the four card animations
        switch (weatherCode) {
            case 12:
            case 13:
            case 14:
            case 18:
            case 26:
            case 39:
            case 40:
            case 46:
            case 47:
            case 57:
            case 77:
            case 78:
            case 79:
            case 80:
            case 85:
            case 94:
            case 95:
            case 96:
                // For example, code 77 becomes 18 here, and the second switch then sends message
                // 1.
                weatherCode = 18;
                break;
            case 15:
            case 16:
            case 17:
            case 41:
            case 42:
            case 45:
            case 48:
            case 49:
            case 50:
            case 51:
            case 58:
            case 59:
            case 60:
            case 61:
            case 81:
            case 82:
            case 83:
            case 84:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
                weatherCode = 48;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 29:
            case 43:
            case 44:
            case 52:
            case 53:
            case 62:
            case 76:
            case 98:
                weatherCode = 22;
                break;
            case 54:
            case 55:
            case 63:
            case 64:
                weatherCode = 54;
                break;
            // Codes outside every group stay as they are. For example, 1 stays 1 and later sends
            // no message.
            default:
                break;
        }
        // The code is stored before the handler check, so it is recorded even when the method
        // returns early.
        this.weatherIcon = weatherCode;
        LogUtils.appendAndLogInfo(new StringBuilder("mAnimWeatherIcon: "), this.weatherIcon, "BlurConstraintCardLayout");
        if (this.preloadHandler == null) {
            Logger2.e("BlurConstraintCardLayout", "mPreloadCardAnimationHandler is null");
            return;
        }
        // Any current animation is stopped first, even when the new code has no group and no
        // message follows.
        stopRainAndSnowAboveCardAnim();
        int animIcon = this.weatherIcon;
        switch (animIcon) {
            case 18:
                // The groups map to messages as 18 to 1, 48 to 2, 22 to 3 and 54 to 4.
                // PreloadCallback decides what each message does.
                this.preloadHandler.sendEmptyMessage(1);
                return;
            case 22:
                this.preloadHandler.sendEmptyMessage(3);
                return;
            case 48:
                this.preloadHandler.sendEmptyMessage(2);
                return;
            case 54:
                this.preloadHandler.sendEmptyMessage(4);
                return;
            default:
                return;
        }
    }

    public final void stopRainAndSnowAboveCardAnim() {
        Logger2.d("BlurConstraintCardLayout", "stopRainAndSnowAboveCardAnim");
        if (this.cardAnimationView != null) {
            this.cardAnimationLayout.setVisibility(8);
        }
        if (this.animDrawable != null) {
            // Dropping the reference makes the next stop skip this block until
            // setCardAnimationParams stores another AnimationDrawable.
            this.animDrawable.stop();
            this.animRunning = false;
            this.animDrawable = null;
        }
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        this.cardAnimationLayout = (ViewGroup) findViewById(R.id.card_animation_layout);
        this.cardAnimationView = (HwImageView) findViewById(R.id.card_animation_view);
        this.animGuideLine = findViewById(R.id.anim_guide_line);
        // Messages are handled on the background looper rather than the UI thread.
        this.preloadHandler = new Handler(WeatherExecutors.getBackgroundLooper(), new PreloadCallback(this));
    }
}
