/*
 * Medium card that shows the first typhoon from weatherInfo: distance, move speed, wind level with
 * impact text, and a track picture loaded asynchronously, over a background chosen by transparent
 * mode. With no typhoon, or one whose online status is "E", the info rows are hidden and a no-data
 * tip and local icon are shown instead. showNoDataViews does not touch views itself; it hands a
 * CardActionRunnable with code 3 to WeatherExecutors, which reads the transparent mode and posts
 * hideTyphoonInfo back to backgroundImage. TyphoonBitmapApplier reads typhoonBitmap through the
 * static getter.
 */
package com.hihonor.android.totemweather.card.medium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.CardBgCache;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTyphoon;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherItemPredicate;
import com.hihonor.android.totemweather.push.Feed;
import com.hihonor.android.totemweather.ActionRunnable2;
import com.hihonor.android.totemweather.CoroutineErrorHandler;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Collection;

public class MediumTyphoonCardWeatherHomeView extends MediumCardWeatherHomeView {
    public static final int TYPHOON_FLAG = 0;

    /**
     * The typhoon layout root, found in onFinishInflate; showDataViews and updateCardClickTags
     * leave it alone while it is null.
     */
    private ViewGroup typhoonContainer;

    /**
     * Set through setTyphoonBitmap and read by updateWeatherStatus and TyphoonBitmapApplier. It is
     * null until set.
     */
    private Bitmap typhoonBitmap;

    public MediumTyphoonCardWeatherHomeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediumTyphoonCardWeatherHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static package-level accessors let helper runnables such as TyphoonBitmapApplier reach the
     * private bitmap field.
     */
    static Bitmap getTyphoonBitmap(MediumTyphoonCardWeatherHomeView view) {
        return view.typhoonBitmap;
    }

    static void setTyphoonBitmap(MediumTyphoonCardWeatherHomeView view, Bitmap bitmap) {
        view.typhoonBitmap = bitmap;
    }

    static void hideTyphoonInfo(MediumTyphoonCardWeatherHomeView view) {
        view.setTyphoonInfoVisible(false);
    }

    /**
     * Switches between the data state, with distance and speed rows shown and "more" hidden, and
     * the no-data state, which is the reverse plus the tip text and local icon. The findViewById
     * results are used without null checks, so all these ids must exist in the inflated layout.
     */
    private void setTyphoonInfoVisible(boolean isVisible) {
        HwTextView typhoonDistance = (HwTextView) findViewById(R.id.typhoon_weather_distance);
        typhoonDistance.setVisibility(isVisible ? VISIBLE : GONE);

        HwTextView typhoonSpeed = (HwTextView) findViewById(R.id.typhoon_weather_speed);
        typhoonSpeed.setVisibility(isVisible ? VISIBLE : GONE);

        HwTextView typhoonMore = (HwTextView) findViewById(R.id.typhoon_weather_more);
        typhoonMore.setVisibility(isVisible ? GONE : VISIBLE);
        if (!isVisible) {
            HwTextView typhoonDes = (HwTextView) findViewById(R.id.typhoon_des);
            typhoonDes.setText(R.string.typhoon_show_no_data_tip);
            HwImageView imageTyphoon = (HwImageView) findViewById(R.id.typhoon_pic);
            // An image tag of 0 marks that the local icon is already set, so the resource is not
            // reloaded on every no-data pass; any other tag, or none, forces the reload.
            boolean tyDrawableChanged = true;
            if (imageTyphoon.getTag() != null && (int) imageTyphoon.getTag() == 0) {
                tyDrawableChanged = false;
            }
            if (tyDrawableChanged){
                imageTyphoon.setImageResource(R.drawable.typhoon_small_icon);
                imageTyphoon.setTag(0);
            }
        }
        if (backgroundImage != null) {
            int bgDrawableResId;
            // Only transparent mode uses different backgrounds for data and no data; opaque mode
            // uses one drawable for both.
            if (transparentMode) {
                bgDrawableResId = isVisible ? R.drawable.typhoon_background_transparent
                        : R.drawable.typhoon_background_transparent_null;
            } else {
                bgDrawableResId = R.drawable.typhoon_background;
            }
            // lastWeatherIcon holds the last background resource id, and the drawable is replaced
            // only when that id changes, e.g. going from transparent with data to transparent
            // without data swaps typhoon_background_transparent for
            // typhoon_background_transparent_null.
            if (lastWeatherIcon == -1 || lastWeatherIcon != bgDrawableResId) {
                lastWeatherIcon = bgDrawableResId;
                // On a cache miss the drawable is loaded from resources and stored, so later
                // lookups for the same id hit the cache.
                Drawable drawable = CardBgCache.getInstance().getMediumCardBg(bgDrawableResId);
                if (drawable == null) {
                    drawable = getContext().getDrawable(bgDrawableResId);
                    CardBgCache.getInstance().putMediumCardBg(drawable, bgDrawableResId);
                }
                backgroundImage.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Returns true whatever the value of transparentMode.
     */
    public final boolean isTransparentCard() {
        return true;
    }

    @Override
    protected final void updateWeatherStatus() {
        // A null weatherInfo is swapped for an empty one, so getFirstTyphoon always receives an
        // object.
        WeatherInfo weatherInfoUpdateContent = (weatherInfo == null) ? new WeatherInfo() : weatherInfo;
        Logger2.debug("MediumTyphoonCardWeatherHomeView", "weatherInfo.mVenderId:" + weatherInfoUpdateContent.mVenderId);
        WeatherTyphoon firstTyphoon = WeatherInfoUtils.getFirstTyphoon(weatherInfoUpdateContent);
        if (firstTyphoon == null || "E".equals(firstTyphoon.getOnlineStatus())) {
            setTyphoonInfoVisible(false);
        } else {
            // The rows are made visible first, then each one is hidden again when its value is
            // null, empty or "0".
            setTyphoonInfoVisible(true);
            String typhoonDistance = getResources().getString(R.string.typhoon_distance,
                    firstTyphoon.getTyphoonDistance());
            HwTextView tTyphoonDistance = (HwTextView) findViewById(R.id.typhoon_weather_distance);
            if (firstTyphoon.getTyphoonDistance() == null || firstTyphoon.getTyphoonDistance().isEmpty()
                    || firstTyphoon.getTyphoonDistance().equals("0")) {
                tTyphoonDistance.setVisibility(GONE);
            } else {
                tTyphoonDistance.setText(typhoonDistance);
                tTyphoonDistance.setVisibility(VISIBLE);
            }
            String typhoonMoveSpeed = getResources().getString(R.string.typhoon_move_speed,
                    firstTyphoon.getMoveSpeed());
            HwTextView typhoonSpeed = (HwTextView) findViewById(R.id.typhoon_weather_speed);
            if (firstTyphoon.getMoveSpeed() == null || firstTyphoon.getMoveSpeed().isEmpty()
                    || firstTyphoon.getMoveSpeed().equals("0")) {
                typhoonSpeed.setVisibility(GONE);
            } else {
                typhoonSpeed.setText(typhoonMoveSpeed);
                typhoonSpeed.setVisibility(VISIBLE);
            }

            // Joins the wind level and impact description with the character 级 between them, e.g.
            // a level of 12 followed by the impact text.
            String typhoonDes = firstTyphoon.getWindLevel() + "级" + firstTyphoon.getImpactDesc();
            HwTextView tyDes = (HwTextView) findViewById(R.id.typhoon_des);
            tyDes.setText(typhoonDes);
            HwImageView tyImg = (HwImageView) findViewById(R.id.typhoon_pic);
            // Requests the picture at getPathPic asynchronously; the result is delivered to a
            // RoundCornerBitmapTarget bound to this card and tyImg.
            CoroutineErrorHandler.getInstance()
                    .newRequest("loader_type_typhoon", firstTyphoon.getPathPic())
                    .submit(new RoundCornerBitmapTarget(this, tyImg));
            // If a bitmap was stored earlier, an ActionRunnable2 carrying it is posted to tyImg's
            // queue; with none stored, only the new request can fill the image.
            if (typhoonBitmap != null && tyImg != null) {
                ActionRunnable2 actionRunnable2 = new ActionRunnable2(4, tyImg, typhoonBitmap);
                tyImg.post(actionRunnable2);
            }
        }
    }

    /**
     * Does not call the base method; it only reveals the container, and updateWeatherStatus fills
     * its content.
     */
    @Override
    protected final void showDataViews() {
        if (typhoonContainer != null) {
            WidgetUtils.setVisibilityIfChanged(VISIBLE, typhoonContainer);
        }
    }

    @Override
    protected final void updateNoDataViews() {}

    /**
     * The container gets a click listener only when the feed list has an item accepted by
     * WeatherItemPredicate(3); otherwise any listener it already had is left in place.
     */
    @Override
    protected final void updateCardClickTags() {
        Collection<Feed> feedInfos =
                weatherInfo == null ? null : weatherInfo.getFeedInfo();
        Feed tyinfo = feedInfos == null ? null
                : (Feed) feedInfos.stream().filter(new WeatherItemPredicate(3)).findFirst().orElse(null);

        if (tyinfo != null && typhoonContainer != null) {
            typhoonContainer
                    .setOnClickListener(new WeatherHomeClickListener(this));
        }
    }

    /**
     * The transparent-mode read runs through WeatherExecutors instead of in this call, and the
     * hide step is posted back to backgroundImage from the runnable's default branch.
     */
    @Override
    protected final void showNoDataViews() {
        CardActionRunnable cardActionRunnable2 =
                new CardActionRunnable(this, 3);
        WeatherExecutors.executeSingle(cardActionRunnable2);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Views are looked up once after inflation, and a reference that is already set, such as a
     * non-null backgroundImage, is kept.
     */
    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        if (typhoonContainer == null) {
            typhoonContainer = (ViewGroup) findViewById(R.id.weather_typhoon_card_view_42);
        }

        if (backgroundImage == null) {
            backgroundImage = (HwImageView) findViewById(R.id.weather_background);
        }
    }
}
