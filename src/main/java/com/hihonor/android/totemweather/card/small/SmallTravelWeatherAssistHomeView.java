/*
 * Shows the travel weather assist card on the small card base: two text lines and a main image.
 * These come from the TravelWeatherAssist that onConfigChangeData stores, or from built-in strings
 * and a direction-aware placeholder when none is set. updateWeatherStatus drives the display, and
 * setPathPic loads the image through the "loader_type_small_travel" request with an ImageTarget
 * bound to this view. The image view's tag is -1 for the placeholder or is compared with a
 * path-plus-direction key before reloading. Clicks open the weather home screen through
 * openWeatherHome.
 */
package com.hihonor.android.totemweather.card.small;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.ActionRunnable2;
import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.SystemUtils;
import com.hihonor.android.totemweather.CoroutineErrorHandler;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.ViewClickListener;
import com.hihonor.android.totemweather.WeatherValidator;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.datamodel.data.configvalue.TravelWeatherAssist;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class SmallTravelWeatherAssistHomeView extends SmallCardWeatherHomeView {
    public static final int DEFAULT_ASSIST_TYPE = 0;

    private static final String TAG = "SmallTravelWeatherAssistHomeView";

    private HwTextView titleView;

    private HwTextView contextView1;

    private HwTextView contextView2;

    private HwImageView assistImageView;

    /**
     * Set from outside through setRoundBitmap. setPathPic compares it with the displayed bitmap to
     * decide whether to reload, and posts it again to the image view.
     */
    private Bitmap roundBitmap;

    /**
     * Null until onConfigChangeData supplies data; while it is null, the built-in texts and the
     * placeholder are used.
     */
    private TravelWeatherAssist travelAssist;

    public SmallTravelWeatherAssistHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SmallTravelWeatherAssistHomeView(Context context,
            @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final boolean isSmallCardStyle() {
        return true;
    }

    @Override
    protected final void updateWeatherStatus() {
        Logger2.d(TAG, "setWeatherStatus");
        // Every Throwable is caught and logged, so a failure partway through can leave some views
        // updated and others not.
        try {
            if (titleView == null) {
                titleView = findViewById(R.id.assist_text_title);
            }
            if (contextView1 == null) {
                contextView1 = findViewById(R.id.assist_text_context1);
            }
            if (contextView2 == null) {
                contextView2 = findViewById(R.id.assist_text_context2);
            }
            if (assistImageView == null) {
                assistImageView = findViewById(R.id.assist_image);
            }
            if (travelAssist != null) {
                WidgetUtils.setTextIfChanged(contextView1, travelAssist.getTitleLine1());
                WidgetUtils.setTextIfChanged(contextView2, travelAssist.getTitleLine2());
                String mainImageUrl = travelAssist.getMainImageUrl();
                setPathPic(assistImageView, mainImageUrl);
            } else {
                WidgetUtils.setTextIfChanged(contextView1, getContext()
                        .getResources().getString(R.string.travel_assist_title_line1));
                WidgetUtils.setTextIfChanged(contextView2, getContext()
                        .getResources().getString(R.string.travel_assist_title_line2));
                // The -1 tag marks the placeholder, so a later setPathPic never treats it as a
                // loaded image.
                if (assistImageView != null) {
                    if (BuildersKt.isRtl()) {
                        assistImageView.setImageDrawable(getContext().getResources()
                                .getDrawable(R.drawable.travel_weather_assist_fg_rl, null));
                    } else {
                        assistImageView.setImageDrawable(getContext().getResources()
                                .getDrawable(R.drawable.travel_weather_assist_fg, null));
                    }
                    assistImageView.setTag(-1);
                }
            }
        } catch (Throwable exception) {
            Logger2.error(TAG, exception.toString());
        }
    }

    private void setPathPic(HwImageView img, String srcPath) {
        // A null view or an empty URL returns without touching the current image.
        if (img == null || TextUtils.isEmpty(srcPath)) {
            return;
        }
        String packageResourceFlag = "#ltr";
        if (BuildersKt.isRtl()) {
            packageResourceFlag = "#rtl";
        }
        // The tag key carries the layout direction so a direction change reloads the image
        String srcKey = StringUtils.builderOf(srcPath).append(packageResourceFlag).toString();
        Object oldSrcObject = img.getTag();
        // Example: path "img/p1" in a left-to-right layout gives the key "img/p1#ltr". The request
        // is skipped only when the tag equals that key and the shown bitmap is the same unrecycled
        // roundBitmap.
        if (oldSrcObject instanceof String && srcKey.equals(oldSrcObject)) {
            Drawable drawable = img.getDrawable();
            Bitmap oldBitmap = null;
            if (drawable instanceof BitmapDrawable) {
                oldBitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            if (oldBitmap != null && !oldBitmap.isRecycled() && roundBitmap == oldBitmap) {
                Logger2.d(TAG, "setPathPic srcKey equals oldSrcObj  And  current equals roundBitmap");
                return;
            }
        }
        // Otherwise a load is queued with an ImageTarget for this view. If a round bitmap already
        // exists, an ActionRunnable2 carrying it is posted to the image view's queue as well.
        CoroutineErrorHandler.getInstance()
                .newRequest("loader_type_small_travel", srcPath)
                .submit(new ImageTarget(this, img));
        if (roundBitmap != null) {
            img.post(new ActionRunnable2(4,
                    img, roundBitmap));
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The placeholder and the -1 tag are applied only on the first attach that finds the view;
        // later attaches leave the current image.
        if (assistImageView == null) {
            assistImageView = findViewById(R.id.assist_image);
            if (assistImageView != null) {
                if (BuildersKt.isRtl()) {
                    assistImageView.setImageDrawable(getContext().getResources()
                            .getDrawable(R.drawable.travel_weather_assist_fg_rl, null));
                } else {
                    assistImageView.setImageDrawable(getContext().getResources()
                            .getDrawable(R.drawable.travel_weather_assist_fg, null));
                }
                assistImageView.setTag(-1);
            }
        }

        if (titleView == null) {
            titleView = findViewById(R.id.assist_text_title);
        }
        if (contextView1 == null) {
            contextView1 = findViewById(R.id.assist_text_context1);
        }
        if (contextView2 == null) {
            contextView2 = findViewById(R.id.assist_text_context2);
        }

        // Fallback line spacing is turned off when BuildersKt.isTibetan() is true and on
        // otherwise, for each text view found.
        if (titleView != null) {
            titleView.setFallbackLineSpacing(!BuildersKt.isTibetan());
        }
        if (contextView1 != null) {
            contextView1.setFallbackLineSpacing(!BuildersKt.isTibetan());
        }
        if (contextView2 != null) {
            contextView2.setFallbackLineSpacing(!BuildersKt.isTibetan());
        }
    }

    @Override
    public final void onConfigChangeData(Parcelable wrapper) {
        // The cast throws ClassCastException for any other Parcelable type; null is accepted.
        // Storing the data does not redraw the card; the next updateWeatherStatus picks it up.
        travelAssist = (TravelWeatherAssist) wrapper;
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected final void updateCardClickTags() {
        // The click listener is attached only once both weather and city info exist; until then
        // the view keeps any earlier listener.
        if (weatherInfo == null) {
            return;
        }
        if (cityInfo == null) {
            return;
        }
        setOnClickListener(new ViewClickListener(this, 4));
    }

    public static void openWeatherHome(final SmallTravelWeatherAssistHomeView homeView) {
        try {
            // The explicit component targets the app's WeatherHome activity.
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from an application
            // Context, not an Activity.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    "com.hihonor.android.totemweather",
                    "com.hihonor.android.totemweather.WeatherHome"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext()
                    .startActivity(intent);
            // When deeplinks are enabled, deeplinkNavigate also receives this card's city and
            // weather; an error in either step is caught and logged.
            if (SystemUtils.isDeeplinkEnabled()) {
                WeatherValidator.deeplinkNavigate(homeView.getContext(), homeView.cityInfo, homeView.weatherInfo, true);
            }
        } catch (Throwable tr) {
            Logger2.appendErrorAndWarn(tr, new StringBuilder("Error addViewClickListener click : "), TAG);
        }
    }

    /**
     * These package-level accessors let helpers such as DrawableSetRunnable reach the private
     * image view and round bitmap.
     */
    static HwImageView getImageView(SmallTravelWeatherAssistHomeView homeView) {
        return homeView.assistImageView;
    }

    static void setRoundBitmap(SmallTravelWeatherAssistHomeView homeView, Bitmap bitmap) {
        homeView.roundBitmap = bitmap;
    }
}
