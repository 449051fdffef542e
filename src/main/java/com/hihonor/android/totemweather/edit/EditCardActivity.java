/*
 * Screen that changes which city a home-screen weather widget shows. onCreate reads the widget id
 * from the launching intent, sizes the card and posts CardInitRunnable to fill in the icon and
 * current city. startEditCity opens EditCityActivity for request 204. onActivityResult then stores
 * the chosen city as the widget's card, broadcasts the change and refreshes the widget. The screen
 * closes on a touch outside the card or whenever it stops.
 */
package com.hihonor.android.totemweather.edit;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.totemweather.AdCallbackDispatcher;
import com.hihonor.android.totemweather.AdaptationChecker;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.FoldStateListener;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.ViewClickListener;
import com.hihonor.android.totemweather.WeatherTransitionManager;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.view.IconImageView;
import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class EditCardActivity extends DataMoniterActivity {
    private static final String TAG = "EditCardActivity";

    /**
     * Used both as the fold listener flag and as the resource id 0 that overridePendingTransition
     * treats as no animation.
     */
    public static final int DEFAULT_FLAG = 0;

    private HwCardView cardView;

    private HwTextView cityNameView;

    private IconImageView widgetIcon;

    /**
     * Stays 0 when there is no launching intent and becomes -1 when the intent lacks the widget id
     * extra.
     */
    private int widgetId;

    /**
     * The city the card shows. CardInitRunnable sets it, the EditCityActivity result replaces it,
     * and startEditCity sends it to that screen.
     */
    private CityInfo localCityInfo;

    /**
     * Created with the activity on the main thread, so posted work runs there. onDestroy clears
     * its queue and drops it.
     */
    private Handler handler = new Handler();
    private WeatherDataManager dataManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (HwFoldScreenManagerEx.isFoldable()) {
            // Registered only on foldable devices, which matches the unregister in onDestroy.
            mFoldDeviceManager.registerFoldListener(new FoldStateListener(this, DEFAULT_FLAG));
        }
        overridePendingTransition(R.anim.activity_editcity_in, DEFAULT_FLAG);
        setContentView(R.layout.widget_home_edit);
        dataManager = WeatherDataManager.getInstance(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        }
        // Runs after the widget id is read, so a missing extra passes -1, or 0 when there is no
        // intent.
        checkIsAgreeWeatherPrivacy(this, widgetId);
        cardView = findViewById(R.id.cardview);
        if (cardView != null) {
            cardView.setAlpha(0.8f);
        }
        // Widening applies on foldable devices or an expanded foldable pad, except when the fold
        // state is 2.
        if (cardView != null && (HwFoldScreenManagerEx.isFoldable() || AppUtils.isPadFoldableExpanded())
            && HwFoldScreenManagerEx.getFoldableState() != 2) {
            HwColumnSystem columnSystem = new HwColumnSystem(this, 12);
            // The width comes from a 12-column layout and grows in landscape by twice
            // dimen_10_5dp. For example, 600 px plus 2 × 21 px gives 642. A width of 0 or less
            // leaves the layout untouched.
            int width = columnSystem.getSuggestWidth(this, 12);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = (int) (width + getResources().getDimension(R.dimen.dimen_10_5dp) * 2);
            }
            if (width > 0) {
                ViewGroup.LayoutParams params = cardView.getLayoutParams();
                params.width = width;
                cardView.setLayoutParams(params);
            }
        }

        if (AdaptationChecker.isAdaptationNeeded()) {
            AdaptationChecker.adaptWindow(null, getWindow(),
                    new AdCallbackDispatcher(EditCardActivity.this, 11));
        }

        RelativeLayout layout = findViewById(R.id.lyt_city);
        cityNameView = findViewById(R.id.tv_city_name);
        widgetIcon = findViewById(R.id.widget_icon);
        // lyt_city is used without a null check, so the layout must contain it.
        layout.setOnClickListener(new ViewClickListener(this, 5));

        // Posting defers the database and view work until onCreate has returned and the views
        // above are assigned.
        handler.post(new CardInitRunnable(this));

    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A press that starts outside the card's screen rectangle closes the screen, and the
            // event is still dispatched afterwards.
            View touchView = cardView;
            if (!pointInView(
                    touchView,
                    (int) ev.getRawX(),
                    (int) ev.getRawY())) {
                finish();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * activity 退出动画
     */
    @Override
    public final void finish() {
        super.finish();
        // Runs after super.finish so this close uses the exit animation and no entering animation.
        overridePendingTransition(DEFAULT_FLAG, R.anim.activity_editcity_out);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 204 is the request code that startEditCity uses. A cancel or missing data leaves the
        // card unchanged.
        if (requestCode == 204 && resultCode == RESULT_OK && data != null) {
            try {
                // If reading the extra throws, the field keeps its previous city and the steps
                // below proceed with it.
                localCityInfo = data.getParcelableExtra("local_city_info");
            } catch (Exception exp) {
                Logger2.info(TAG, "mLocalcityInfo 解析异常");
            }
            if (localCityInfo == null) {
                Logger2.info(TAG, "mLocalcityInfo is null");
                return;
            }
            String displayName = localCityInfo.getDisplayName(this);
            if (displayName != null) {
                cityNameView.setText(Html.fromHtml(displayName));
            }
            CardInfo cardInfo = switchToCardInfo(widgetId, localCityInfo);
            // -1 marks failure both when the update reports it and when the remote call throws.
            // Only other values send the broadcast.
            int returnCode = -1;
            try {
                returnCode = dataManager.updateCardInfo(cardInfo);
            } catch (RemoteException e) {
                Logger2.error(TAG, "updateCardInfo catch RemoteException");
            }

            if (-1 != returnCode) {
                final Intent intent = new Intent();
                intent.setAction("weather_update_card_info");
                intent.putExtra("local_city_info", localCityInfo);
                // The widget id travels as a string here, while startEditCity passes it as an int.
                intent.putExtra("card_widget_id", "" + widgetId);
                try {
                    // Only receivers holding this permission get the broadcast. A send failure is
                    // logged, and the widget refresh below still runs.
                    sendBroadcast(intent,
                            "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER");
                } catch (Exception e) {
                    ExceptionLogger.logException(e, new StringBuilder("send updateCardInfo "), TAG);
                }
            }
            if (localCityInfo != null) {
                try {
                    WeatherTransitionManager instance = WeatherTransitionManager.getInstance();
                    // A widget without a card key is skipped without notice, and any error in the
                    // refresh is only logged.
                    String cardKey = instance.findWidgetCardKey(widgetId);
                    if (!TextUtils.isEmpty(cardKey)) {
                        WeatherTransitionManager instance1 = WeatherTransitionManager.getInstance();
                        instance1.updateAppWidgetWithCity(EditCardActivity.this, widgetId, cardKey, localCityInfo);
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "updateTransitionInfo error");
                }
            }
        }
    }

    /**
     * Builds the stored card from the widget id plus the city's code, type, weather id and city
     * id. No other city fields are kept.
     */
    private CardInfo switchToCardInfo(int widgetId, CityInfo cityInfo) {
        CardInfo cardInfo = new CardInfo();
        cardInfo.setWidgetId(widgetId);
        cardInfo.setCityCode(cityInfo.getCityCode());
        cardInfo.setCityType(cityInfo.getCityType());
        cardInfo.setWeatherId(cityInfo.getWeatherId());
        cardInfo.setCityId(cityInfo.getCityId());
        return cardInfo;
    }

    @Override
    protected final void onResume() {
        super.onResume();
        WindowManager windowManager = getSystemService(WindowManager.class);
        int orientation;
        // Locks the screen to its current rotation so it does not rotate while open. For example,
        // a phone at ROTATION_90 stays in landscape.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
            // ROTATION_180 and any unrecognised value both map to reverse portrait.
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
        }
        setRequestedOrientation(orientation);
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // Stopping always finishes the screen, so leaving it in the background ends it.
        finish();
    }

    /**
     * 是否处于窗口之外，是返回false，否则返回true
     *
     * @param view 视图
     * @param x x坐标
     * @param y y坐标
     * @return Boolean
     */
    private static boolean pointInView(View view, int x, int y) {
        if (view != null) {
            int[] location = new int[2];
            // The view position and the touch both use raw screen coordinates. Bounds are
            // inclusive, so a card at (100, 200) sized 300 by 400 accepts x from 100 to 400 and y
            // from 200 to 600. A null view counts as outside.
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            // Uses the measured size, which is 0 before the first measure pass, so then only the
            // top-left point counts as inside.
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            if (y >= top && y <= bottom && x >= left && x <= right) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (null != cardView) {
            cardView = null;
        }
        if (handler != null) {
            // Removes a CardInitRunnable still waiting in the queue so it cannot run against a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        dataManager = null;
        if (HwFoldScreenManagerEx.isFoldable()) {
            mFoldDeviceManager.unregisterFoldListener();
        }
    }

    public static void startEditCity(EditCardActivity activity) {
        Intent intent = new Intent(activity, EditCityActivity.class);
        // The city may be null here if CardInitRunnable found none or has not run yet.
        intent.putExtra("local_city_info", activity.localCityInfo);
        intent.putExtra("card_widget_id", activity.widgetId);
        try {
            // The result comes back to onActivityResult under request 204. A failure to start is
            // logged and ignored.
            activity.startActivityForResult(intent, 204);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("start activity "), TAG);
        }
    }

    public static void setCardMargins(EditCardActivity activity, int left, int right) {
        ViewGroup.LayoutParams layoutParams = activity.cardView.getLayoutParams();
        // Margins change only for LinearLayout parameters. Other types are set back unchanged,
        // which still requests a new layout.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.leftMargin = left;
            params.rightMargin = right;
        }
        activity.cardView.setLayoutParams(layoutParams);
    }

    /**
     * These package-level accessors let CardInitRunnable read and set the activity's private
     * fields.
     */
    static IconImageView getWidgetIcon(EditCardActivity activity) {
        return activity.widgetIcon;
    }

    static CityInfo getLocalCityInfo(EditCardActivity activity) {
        return activity.localCityInfo;
    }

    static WeatherDataManager getDataManager2(EditCardActivity activity) {
        return activity.dataManager;
    }

    static HwTextView getCityNameView(EditCardActivity activity) {
        return activity.cityNameView;
    }

    static int getWidgetId(EditCardActivity activity) {
        return activity.widgetId;
    }

    static void setLocalCityInfo(EditCardActivity activity, CityInfo cityInfo) {
        activity.localCityInfo = cityInfo;
    }
}
