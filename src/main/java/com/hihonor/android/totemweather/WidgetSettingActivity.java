/*
 * Runs the widget settings screen: a preview of the weather widget, a list of monitored cities for
 * picking the home city, and a switch for showing "my location". City data comes from the
 * inherited query methods. refreshCityList puts a location placeholder at the head of the list and
 * hands it to the adapter. refreshWidgetLayout picks a single- or dual-city preview, inflates it
 * once from a ViewStub and binds weather data to it. List clicks go to onCityItemClick, which
 * changes the home city and then runs both refresh methods. The switch state is re-checked in
 * onCreate, onResume and onNewIntent against the stored privacy status, the location permissions
 * and whether a location city exists.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import com.hihonor.android.totemweather.city.CityAddActivity;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.basewidget.WidgetHomeView;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.view.DateTimeView;
import com.hihonor.android.widget.HwToolbar;
import android.widget.ListView;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

import java.util.List;
import java.util.Locale;

/**
 * Widget Setting Activity
 */
public class WidgetSettingActivity extends DataMoniterActivity implements ForecastSelectionListener, CityItemListener,
    View.OnClickListener {
  /**
   * Default setting
   */
  public static final int DEFAULT_VALUE = 0;

  /**
   * Log tag
   */
  private static final String TAG = "WidgetSettingActivity";

  /**
   * Location city info
   */
  private CityInfo locationCity;

  /**
   * Its height is fixed in onCreate to the summed height of all rows, so the list shows every row
   * at once.
   */
  private ListView cityListView;
  /**
   * Built in onCreate with an add-city footer; refreshCityList gives it a new list and redraws it.
   */
  private CityManageAdapter cityListAdapter;
  /**
   * Holds CityInfo entries. After updateLocationCityList, index 0 is always a fresh location
   * placeholder, so an adapter position equal to size() is the add-city footer.
   */
  private List monitorCityList;
  /**
   * Created lazily by detectGpsStatus and reused on later calls; dismissed and cleared in
   * onDestroy.
   */
  private AlertDialog gpsDialog;
  /**
   * Each of these three containers is set once its ViewStub inflates and is then reused;
   * doubleCityContainer points at whichever one is currently shown.
   */
  private ViewGroup phoneDoubleCityContainer;
  private ViewGroup tabletLandDoubleCityContainer;
  private ViewGroup tabletDoubleCityContainer;
  private ViewGroup doubleCityContainer;
  /**
   * Looked up again on every adjustCardWidth call rather than once in onCreate.
   */
  private View widgetSettingView;
  private View mediaBackView;
  /**
   * Cached single-city previews, one per stub; singleCityView aliases the one currently shown.
   */
  private DualWidgetSingleCityView phoneSingleCityView;
  private DualWidgetSingleCityView tabletSingleCityView;
  private DualWidgetSingleCityView tabletLandSingleCityView;
  private DualWidgetSingleCityView singleCityView;
  /**
   * Children of doubleCityContainer: the location view is bound to list index 0 and the home view
   * to index 1 in showDoubleCityWidget.
   */
  private DualWidgetSingleCityView homeCityView;
  private DualWidgetSingleCityView locationCityView;
  private HwTextView currentCityText;
  /**
   * Name label of the single-city preview. When its text equals the click_add_city string, it acts
   * as an add-city button (see onClick and updateLocationSwitch).
   */
  private HwTextView singleCityNameText;
  private HwSwitch myLocationSwitch;
  /**
   * Read from the launch intent and consumed by the first onResume, which clears it.
   */
  private boolean isFromWidget = false;
  private ActivityHandler settingHandler;
  /**
   * These three values come from the launch intent. They pick the background in onCreate and are
   * passed on to the add-city page. A non-zero weatherIconResId overrides the index-based lookup.
   */
  private int weatherIconIndex = 0;
  private boolean isDaytime = true;
  private int weatherIconResId;
  /**
   * Attached to myLocationSwitch in onCreate only after the initial checked state is set.
   */
  private CheckedChangeListener2 lcListener =
      new CheckedChangeListener2(this, 3);

  /**
   * Sizes the settings card. On large tablets it uses the screen width, or about two thirds of it
   * in landscape, centred. On smaller tablets it uses wrap_content. On phones it only applies side
   * padding. The width change applies only when the card's parent is a LinearLayout.
   */
  private void adjustCardWidth(int orientation) {
    widgetSettingView = findViewById(R.id.widget_setting);
    if (widgetSettingView == null) {
      return;
    }
    if (DeviceEnv.isTablet) {
      if (AppUtils.isLarge(this)) {
        Resources res = getApplicationContext().getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        int w = metrics.widthPixels;
        CommonHelper.logDebugWithInt("initCardConfig width = ", w, TAG);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          // w * 2 / 3
          w = (w / 12) * 8;
        }
        // A zero width from the metrics leaves the existing layout params untouched.
        if (w > 0) {
          ViewGroup.LayoutParams lp = widgetSettingView.getLayoutParams();
          if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
            llp.width = w;
            llp.gravity = Gravity.CENTER_HORIZONTAL;
            widgetSettingView.setLayoutParams(llp);
          }
        }
      } else {
        if (widgetSettingView != null) {
          ViewGroup.LayoutParams lp = widgetSettingView.getLayoutParams();
          if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
            llp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            llp.gravity = Gravity.CENTER_HORIZONTAL;
            widgetSettingView.setLayoutParams(llp);
          }
        }
      }
    } else {
      // Phones keep their layout width and only get the adapter's side padding.
      AppUtils.sidePaddingAdapter(widgetSettingView);
    }
  }

  /**
   * Rebuilds the widget preview. It decides between one and two cities, measures the window to
   * choose a phone or tablet layout, then shows the matching container and hides the other kind.
   */
  private void refreshWidgetLayout() {
    List<CityInfo> monitorCityList = queryDualWidgetCityList();
    boolean isDoubleCity = false;
    // The dual preview is used only for exactly two cities; zero, one or three or more fall
    // through to the single-city preview.
    if (monitorCityList.size() == 2) {
      isDoubleCity = true;
    } else {
      isDoubleCity = false;
    }
    Rect widgetSafeRect = AppUtils.getDisplaySafeInsets();
    DisplayMetrics dm = getResources().getDisplayMetrics();
    float displayWidth = 0;
    float displayHeight = 0;
    // Window metrics come in dp and are converted to px. Any failure is logged and leaves both
    // sizes at 0, which triggers the fallback below.
    try {
      WindowMetricsCalculator calculator = WindowMetricsCalculator.getOrCreate();
      WindowMetrics metrics = calculator.computeCurrentWindowMetrics((Context) this);
      displayWidth = metrics.getWidthDp();
      displayHeight = metrics.getHeightDp();
      displayWidth = AppUtils.dpToPx(this, displayWidth);
      displayHeight = AppUtils.dpToPx(this, displayHeight);
    } catch (Throwable e) {
      StringBuildLog.appendErrorAndWarn(e, new StringBuilder().append("getWindowWidthAndHeight: "),
          "Utils");
    }
    // A zero or negative size from the calculator falls back to the display's real pixel size.
    if (displayWidth <= 0 || displayHeight <= 0) {
      Point realSize = new Point();
      getWindowManager().getDefaultDisplay().getRealSize(realSize);
      displayWidth = realSize.x;
      displayHeight = realSize.y;
    }
    // Pixels divided by dpi give inches. For example, 2560x1600 px at 240 dpi gives about 10.67 by
    // 6.67 inches, a diagonal near 12.6, so the tablet layout is chosen.
    double displayDiagonal = Math.sqrt(Math.pow(displayWidth / dm.xdpi, 2)
        + Math.pow(displayHeight / dm.ydpi, 2));
    boolean isTabletDiagonal = displayDiagonal >= 10;

    // The tablet layout needs a diagonal of at least 10 inches and a window that is not in
    // freeform mode; every other case uses the phone layout.
    if (!isTabletDiagonal) {
      if (isDoubleCity) {
        showDoubleCityWidget(monitorCityList, false);
      } else {
        showSingleCityWidget(monitorCityList, false);
      }
    } else {
      if (isDoubleCity) {
        if (AppUtils.isFreeformWindowMode()) {
          showDoubleCityWidget(monitorCityList, false);
        } else {
          showDoubleCityWidget(monitorCityList, true);
        }
      } else {
        if (AppUtils.isFreeformWindowMode()) {
          showSingleCityWidget(monitorCityList, false);
        } else {
          showSingleCityWidget(monitorCityList, true);
        }
      }
    }

    View sideView = findViewById(R.id.weather_widget);
    // Horizontal safe-inset padding is applied only when the left inset is non-zero; a right-only
    // inset is ignored.
    if (sideView != null && widgetSafeRect.left != 0) {
      sideView.setPadding(widgetSafeRect.left, 0, widgetSafeRect.right, 0);
    }

    // Shows exactly one of the two preview kinds, keyed on the same two-city test.
    if (doubleCityContainer != null) {
      doubleCityContainer.setVisibility(isDoubleCity ? View.VISIBLE : View.GONE);
    }

    if (singleCityView != null) {
      singleCityView.setVisibility(isDoubleCity ? View.GONE : View.VISIBLE);
    }
    View widgetLocationCity = findViewById(R.id.widget_home_location_layout);
    // The time-zone label only matters with two cities. It is compared across list indexes 0 and
    // 1.
    if (widgetLocationCity != null && monitorCityList.size() >= 2) {
      View currentCityTime = widgetLocationCity.findViewById(R.id.widget_location_city);
      if (currentCityTime != null) {
        CityInfo timeZoneC = monitorCityList.get(0);
        CityInfo timeZoneD = monitorCityList.get(1);

        // Time zones are compared case-insensitively. INVISIBLE, not GONE, keeps the label's space
        // so the layout does not shift when it is hidden.
        boolean isSameTimeZone = timeZoneC.mTimeZone.equalsIgnoreCase(timeZoneD.mTimeZone);
        HwTextView mCityZoneLabel = currentCityTime.findViewById(R.id.widget_city_date);
        if (isSameTimeZone) {
          if (mCityZoneLabel != null) {
            mCityZoneLabel.setVisibility(View.INVISIBLE);
          }
        } else {
          if (mCityZoneLabel != null) {
            mCityZoneLabel.setVisibility(View.VISIBLE);
          }
        }
      }
    }
  }

  /**
   * Removes the stored location city from monitorCityList and inserts a new placeholder at index
   * 0. The list must already be loaded, so callers assign monitorCityList first.
   */
  private void updateLocationCityList() {
    CityInfo cd = queryLocationCityInfo();
    if (cd != null) {
      monitorCityList.remove(cd);
    }

    // The removal above relies on CityInfo equality. The placeholder is always new, so a repeated
    // call still leaves a single placeholder at the head.
    CityInfo mLocationCity = new CityInfo(5);

    CityInfo homeCity = queryHomeCityInfo();
    // With no home city stored, the placeholder is flagged as home, so the list still shows a home
    // entry.
    if (homeCity == null) {
      mLocationCity.setAsHomeCity(true);
    }

    monitorCityList.add(0, mLocationCity);
  }

  /**
   * Runs only when touch exploration is on. It makes each child of both dual-city views focusable
   * and gives it a TalkBack delegate. Exceptions are logged and swallowed so the layout flow
   * continues.
   */
  private void setupHomeCityAccessibility() {
    try {
      if (doubleCityContainer != null && AppUtils.isTouchExplorationEnabled2(
          this.getApplicationContext())) {
        homeCityView = doubleCityContainer.findViewById(R.id.widget_home_city);
        if (homeCityView != null) {
          homeCityView.setFocusable(true);
          applyTalkBackDelegate(homeCityView);
          DateTimeView homeTimeView =
              ((DualWidgetSingleCityView) homeCityView).findViewById(R.id.time_display);
          if (homeTimeView != null) {
            homeTimeView.setFocusable(true);
            applyTalkBackDelegate(homeTimeView);
          }

          HwTextView homeCityName =
              ((DualWidgetSingleCityView) homeCityView).findViewById(R.id.widget_city_name);
          if (homeCityName != null) {
            homeCityName.setFocusable(true);
            applyTalkBackDelegate(homeCityName);
          }

          HwTextView homeWeekdayAndTimeFormat =
              ((DualWidgetSingleCityView) homeCityView).findViewById(R.id.widget_time_timeformat);
          if (homeWeekdayAndTimeFormat != null) {
            homeWeekdayAndTimeFormat.setFocusable(true);
            applyTalkBackDelegate(homeWeekdayAndTimeFormat);
          }
          // city name view
          HwTextView mCityNameView =
              homeCityView.findViewById(R.id.widget_city_name);
          if (mCityNameView != null) {
            applyTalkBackDelegate(mCityNameView);
          }
        }

        // Same treatment as the home view, applied to the location-city view of the same
        // container.
        locationCityView = doubleCityContainer.findViewById(R.id.widget_location_city);
        if (locationCityView != null) {
          locationCityView.setFocusable(true);
          applyTalkBackDelegate(locationCityView);
          DateTimeView locationTimeView =
              ((DualWidgetSingleCityView) locationCityView).findViewById(R.id.time_display);
          if (locationTimeView != null) {
            locationTimeView.setFocusable(true);
            applyTalkBackDelegate(locationTimeView);
          }

          HwTextView locationCityName =
              ((DualWidgetSingleCityView) locationCityView).findViewById(R.id.widget_city_name);
          if (locationCityName != null) {
            locationCityName.setFocusable(true);
            applyTalkBackDelegate(locationCityName);
          }

          HwTextView locationWeekdayAndTimeFormat =
              ((DualWidgetSingleCityView) locationCityView).findViewById(
                  R.id.widget_time_timeformat);
          if (locationWeekdayAndTimeFormat != null) {
            locationWeekdayAndTimeFormat.setFocusable(true);
            applyTalkBackDelegate(locationWeekdayAndTimeFormat);
          }

          // city name view
          HwTextView mCityNameView =
              locationCityView.findViewById(R.id.widget_city_name);
          if (mCityNameView != null) {
            applyTalkBackDelegate(mCityNameView);
          }
        }
      }
    } catch (NullPointerException e) {
      Logger2.c(TAG, "NullPointerException occurred: " + e.getMessage());
    } catch (IllegalArgumentException e) {
      Logger2.c(TAG, "IllegalArgumentException occurred: " + e.getMessage());
    } catch (Exception e) {
      CommonHelper.logExceptionMessage(e,
          new StringBuilder().append(
              "Unexpected exception occurred: "), TAG);
    }
  }

  /**
   * Unlike the dual-city version, this only installs delegates and does not change focusability.
   */
  private void setupSingleCityAccessibility() {
    try {
      if (singleCityView != null && AppUtils.isTouchExplorationEnabled2(
          this.getApplicationContext())) {
        DateTimeView mTimeView =
            ((DualWidgetSingleCityView) singleCityView).findViewById(R.id.time_display);
        if (mTimeView != null) {
          applyTalkBackDelegate(mTimeView);
        }
        HwTextView mWeekdayAndTimeFormat =
            ((DualWidgetSingleCityView) singleCityView).findViewById(R.id.widget_time_timeformat);
        if (mWeekdayAndTimeFormat != null) {
          applyTalkBackDelegate(mWeekdayAndTimeFormat);
        }
        // city name view
        HwTextView mCityNameView =
            ((DualWidgetSingleCityView) singleCityView).findViewById(R.id.widget_city_name);
        if (mCityNameView != null) {
          applyTalkBackDelegate(mCityNameView);
        }
      }
    } catch (NullPointerException e) {
      Logger2.c(TAG, "NullPointerException occurred: " + e.getMessage());
    } catch (IllegalArgumentException e) {
      Logger2.c(TAG, "IllegalArgumentException occurred: " + e.getMessage());
    } catch (Exception e) {
      CommonHelper.logExceptionMessage(e,
          new StringBuilder().append(
              "Unexpected exception occurred: "), TAG);
    }
  }

  /**
   * Each call installs a new delegate, replacing any earlier delegate on that view.
   */
  private static void applyTalkBackDelegate(View view) {
    view.setAccessibilityDelegate(new TalkBackDelegate(view));
  }

  /**
   * Inflates or reuses the dual-city container for the current orientation and layout, hides the
   * others, and binds list index 0 to the location view and index 1 to the home view. The talkback
   * description joins both names.
   */
  private void showDoubleCityWidget(List cityList, boolean isTabletView) {
    boolean isLandScape = AppUtils.isLandscape(getApplicationContext());
    // A tablet in landscape has its own land stub. With isTabletView false, both outer branches
    // share the phone stub.
    if (DeviceEnv.isTablet && isLandScape) {
      if (isTabletView) {
        ViewStub viewStub2 = findViewById(R.id.tablet_weather_double_city_land);
        // A ViewStub leaves the hierarchy once inflated, so a null lookup means it was inflated
        // earlier and the cached container is reused.
        if (viewStub2 == null) {
          doubleCityContainer = tabletLandDoubleCityContainer;
        } else {
          View view2 = viewStub2.inflate();
          if (view2 instanceof ViewGroup) {
            tabletLandDoubleCityContainer = (ViewGroup) view2;
            doubleCityContainer = tabletLandDoubleCityContainer;

            // Home and location accessibility is set up only on the first inflation of a tablet
            // container; later reuse skips it.
            setupHomeCityAccessibility();
          }
        }
      } else {
        // This is the same stub as the non-landscape phone branch, so phoneDoubleCityContainer is
        // shared across orientations.
        ViewStub viewStub = findViewById(R.id.weather_double_city);
        if (viewStub == null) {
          doubleCityContainer = phoneDoubleCityContainer;
        } else {
          View localView1222 = viewStub.inflate();
          if (localView1222 instanceof ViewGroup) {
            phoneDoubleCityContainer = (ViewGroup) localView1222;
            doubleCityContainer = phoneDoubleCityContainer;
          }
        }
      }
    } else {
      if (isTabletView) {
        ViewStub viewStub1 = findViewById(R.id.tablet_weather_double_city);
        if (viewStub1 == null) {
          doubleCityContainer = tabletDoubleCityContainer;
        } else {
          View localView = viewStub1.inflate();
          if (localView instanceof ViewGroup) {
            tabletDoubleCityContainer = (ViewGroup) localView;
            doubleCityContainer = tabletDoubleCityContainer;

            setupHomeCityAccessibility();
          }
        }
      } else {
        ViewStub viewStub = findViewById(R.id.weather_double_city);
        if (viewStub == null) {
          doubleCityContainer = phoneDoubleCityContainer;
        } else {
          View localView1222 = viewStub.inflate();
          if (localView1222 instanceof ViewGroup) {
            phoneDoubleCityContainer = (ViewGroup) localView1222;
            doubleCityContainer = phoneDoubleCityContainer;
          }
        }
      }
    }

    // All containers are hidden first and the chosen one is shown afterwards, so that after
    // rotation only one double-city layout stays visible.
    if (tabletLandDoubleCityContainer != null) {
      tabletLandDoubleCityContainer.setVisibility(View.GONE);
    }
    if (tabletDoubleCityContainer != null) {
      tabletDoubleCityContainer.setVisibility(View.GONE);
    }
    if (phoneDoubleCityContainer != null) {
      phoneDoubleCityContainer.setVisibility(View.GONE);
    }
    if (doubleCityContainer != null) {
      doubleCityContainer.setVisibility(View.VISIBLE);
    }

    if (doubleCityContainer == null) {
      return;
    }
    homeCityView = doubleCityContainer.findViewById(R.id.widget_home_city);
    locationCityView = doubleCityContainer.findViewById(R.id.widget_location_city);

    if (homeCityView != null) {
      HwTextView mCityNameView =
          homeCityView.findViewById(R.id.widget_city_name);
      if (mCityNameView != null) {
        if (AppUtils.isTouchExplorationEnabled2(this.getApplicationContext())) {
          applyTalkBackDelegate(mCityNameView);
        }
      }
    }

    if (locationCityView != null) {
      HwTextView mCityNameView =
          locationCityView.findViewById(R.id.widget_city_name);
      if (mCityNameView != null) {
        if (AppUtils.isTouchExplorationEnabled2(this.getApplicationContext())) {
          applyTalkBackDelegate(mCityNameView);
        }
      }
    }

    // With touch exploration on, the time, weekday and date views of both cities get the default
    // delegate. The date view is made focusable but not clickable.
    if (AppUtils.isTouchExplorationEnabled2(this)) {
      if (homeCityView != null) {
        DateTimeView mTimeView =
                ((DualWidgetSingleCityView) homeCityView).findViewById(R.id.time_display);
        HwTextView mWeekdayAndTimeFormat =
                ((DualWidgetSingleCityView) homeCityView).findViewById(R.id.widget_time_timeformat);
        HwTextView mCityDateVIew =
                ((DualWidgetSingleCityView) homeCityView).findViewById(R.id.widget_city_date);

        mTimeView.setAccessibilityDelegate(AppUtils.createDefaultAccessibilityDelegate());
        mWeekdayAndTimeFormat.setAccessibilityDelegate(AppUtils.createDefaultAccessibilityDelegate());
        mCityDateVIew.setClickable(false);
        mCityDateVIew.setFocusable(true);
        mCityDateVIew.setAccessibilityDelegate(AppUtils.createDefaultAccessibilityDelegate());
      }

      if (locationCityView != null) {
        DateTimeView mTimeView =
                ((DualWidgetSingleCityView) locationCityView).findViewById(R.id.time_display);
        HwTextView mWeekdayAndTimeFormat =
                ((DualWidgetSingleCityView) locationCityView).findViewById(R.id.widget_time_timeformat);
        HwTextView mCityDateVIew =
                ((DualWidgetSingleCityView) locationCityView).findViewById(R.id.widget_city_date);
        mTimeView.setAccessibilityDelegate(AppUtils.createDefaultAccessibilityDelegate());
        mWeekdayAndTimeFormat.setAccessibilityDelegate(AppUtils.createDefaultAccessibilityDelegate());
        mCityDateVIew.setClickable(false);
        mCityDateVIew.setFocusable(true);
        mCityDateVIew.setAccessibilityDelegate(AppUtils.createDefaultAccessibilityDelegate());
      }
    }

    // Binding needs at least two cities. Index 0 goes to the location view and index 1 to the home
    // view, matching the order set by updateLocationCityList.
    if (cityList.size() > 1) {
      CityInfo city = (CityInfo) cityList.get(0);

      // Tablet previews get the new-widget flag, a different view mode and a landscape icon
      // margin; phone previews only get their own view mode.
      if (isTabletView) {
        ((WidgetHomeView) locationCityView).setIsSupportHwNewWidget(true);
        locationCityView.applyViewMode(1271);
        adjustTemperatureIconMargin(Configuration.ORIENTATION_LANDSCAPE, locationCityView);
      } else {
        locationCityView.applyViewMode(2542);
      }
      ((WidgetHomeView) locationCityView).setIsInApp(true);
      locationCityView.bindData(city, queryWeatherInfo(city),
          WeatherSettings.getTempUnit(getApplicationContext()), null);

      String nameMyLocation = city.getDisplayName(this);

      CityInfo city2 = (CityInfo) cityList.get(1);

      if (isTabletView) {
        ((WidgetHomeView) homeCityView).setIsSupportHwNewWidget(true);
        homeCityView.applyViewMode(1271);
        adjustTemperatureIconMargin(Configuration.ORIENTATION_LANDSCAPE, homeCityView);
      } else {
        homeCityView.applyViewMode(2542);
      }
      ((WidgetHomeView) homeCityView).setIsInApp(true);
      homeCityView.bindData(city2, queryWeatherInfo(city2),
          WeatherSettings.getTempUnit(getApplicationContext()), null);
      // One spoken description built from both city names covers the whole container.
      String talkBackDescString =
          getString(R.string.widget_setting_activity_talkback_dualcity,
              nameMyLocation, city2.getDisplayName(this));
      doubleCityContainer.setContentDescription(talkBackDescString);
    }
  }

  /**
   * Sets the tablet landscape start margin on the temperature icon. It acts only when the
   * requested orientation and the current configuration are both landscape, and only when the icon
   * has margin layout params.
   */
  private void adjustTemperatureIconMargin(int orientation,
      DualWidgetSingleCityView view) {
    if (view == null) {
      return;
    }
    if (orientation != Configuration.ORIENTATION_LANDSCAPE
        || getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
      return;
    }
    View temperatureIcon = ((View) view).findViewById(
        R.id.widget_app_temperature_icon);
    if (temperatureIcon == null) {
      return;
    }
    ViewGroup.LayoutParams lp = temperatureIcon.getLayoutParams();
    if (lp instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
      mlp.setMarginStart(getResources().getDimensionPixelSize(
          R.dimen.app_tablet_honor_widget_dual_city5x1_temp_icon_land_marginStart));
      temperatureIcon.setLayoutParams(mlp);
    }
  }

  /**
   * Single-city counterpart of showDoubleCityWidget. It inflates or reuses the matching preview,
   * hides the others, binds list index 0, sets talkback text, and may turn off the location switch
   * or make the city name act as an add-city button.
   */
  private void showSingleCityWidget(List cityList, boolean tabletView) {
    boolean isLandScape = AppUtils.isLandscape(getApplicationContext());
    if (DeviceEnv.isTablet && isLandScape) {
      if (tabletView) {
        ViewStub viewStub2 = findViewById(R.id.tablet_weather_single_city_land);
        if (viewStub2 == null) {
          singleCityView = tabletLandSingleCityView;
        } else {
          View view2 = viewStub2.inflate();
          if (view2 instanceof DualWidgetSingleCityView) {
            tabletLandSingleCityView = (DualWidgetSingleCityView) view2;
            singleCityView = tabletLandSingleCityView;

            setupSingleCityAccessibility();
          }
        }
      } else {
        ViewStub viewStub = findViewById(R.id.weather_single_city);
        if (viewStub == null) {
          singleCityView = phoneSingleCityView;
        } else {
          View localView12221 = viewStub.inflate();
          if (localView12221 instanceof DualWidgetSingleCityView) {
            phoneSingleCityView = (DualWidgetSingleCityView) localView12221;
            singleCityView = phoneSingleCityView;
          }
        }
      }
    } else {
      // Outside tablet landscape, the tablet preview also needs AppUtils.isLarge; otherwise the
      // phone stub is used even when tabletView is true.
      if (tabletView && AppUtils.isLarge(this)) {
        ViewStub viewStub1 = findViewById(R.id.tablet_weather_single_city);
        if (viewStub1 == null) {
          singleCityView = tabletSingleCityView;
        } else {
          View localView2 = viewStub1.inflate();
          if (localView2 instanceof DualWidgetSingleCityView) {
            tabletSingleCityView = (DualWidgetSingleCityView) localView2;
            singleCityView = tabletSingleCityView;

            setupSingleCityAccessibility();
          }
        }
      } else {
        ViewStub viewStub = findViewById(R.id.weather_single_city);
        if (viewStub == null) {
          singleCityView = phoneSingleCityView;
        }
        else {
          View localView1 = viewStub.inflate();
          if (localView1 instanceof DualWidgetSingleCityView) {
            phoneSingleCityView = (DualWidgetSingleCityView) localView1;
            singleCityView = phoneSingleCityView;
          }
        }
      }
    }

    // Hide every cached preview, then show only the chosen one.
    if (phoneSingleCityView != null) {
      phoneSingleCityView.setVisibility(View.GONE);
    }
    if (tabletSingleCityView != null) {
      tabletSingleCityView.setVisibility(View.GONE);
    }
    if (tabletLandSingleCityView != null) {
      tabletLandSingleCityView.setVisibility(View.GONE);
    }

    if (singleCityView != null) {
      singleCityView.setVisibility(View.VISIBLE);
    }

    if (singleCityView == null) {
      return;
    }
    HwTextView mDateLunar =
        singleCityView.findViewById(R.id.widget_date_lunar);
    if (mDateLunar != null) {
      if (AppUtils.isTouchExplorationEnabled2(this.getApplicationContext())) {
        applyTalkBackDelegate(mDateLunar);
      }
    }

    ViewGroup mTemperatureIconLayout =
            ((DualWidgetSingleCityView) singleCityView).findViewById(R.id.widget_app_temperature_icon);
    if (mTemperatureIconLayout != null) {
      if (AppUtils.isTouchExplorationEnabled2(this.getApplicationContext())) {
        applyTalkBackDelegate(mTemperatureIconLayout);
      }
    }

    ViewGroup mForecastLayout = ((DualWidgetSingleCityView) singleCityView).findViewById(
            R.id.widget3FutureWeather);
    if (mForecastLayout != null) {
      if (AppUtils.isTouchExplorationEnabled2(this.getApplicationContext())) {
        applyTalkBackDelegate(mForecastLayout);
      }
    }

    HwTextView mCityNameViewName =
            (HwTextView) ((DualWidgetSingleCityView) singleCityView).findViewById(
                    R.id.widget_city_name);
    if (mCityNameViewName != null) {
      if (AppUtils.isTouchExplorationEnabled2(this.getApplicationContext())) {
        applyTalkBackDelegate(mCityNameViewName);
      }
    }

    // Called on every pass, so delegates are reinstalled each time the preview is refreshed, not
    // only at inflation.
    setupSingleCityAccessibility();
    singleCityNameText =
        ((DualWidgetSingleCityView) singleCityView).findViewById(
            R.id.widget_city_name);
    HwTextView singleCityZone =
        ((DualWidgetSingleCityView) singleCityView).findViewById(R.id.widget_city_date);
    DateTimeView timeView =
        ((DualWidgetSingleCityView) singleCityView).findViewById(R.id.time_display);

    if (singleCityZone != null) {
      singleCityZone.setClickable(false);
      singleCityZone.setFocusable(true);
      singleCityZone.setAccessibilityDelegate(AppUtils.createDefaultAccessibilityDelegate());
    }

    // An empty list binds a null city, and the talkback description stays empty.
    CityInfo city = cityList.size() == 0 ? null : (CityInfo) cityList.get(0);

    // The tablet view mode is skipped when the phone preview was chosen for a tablet view, as in
    // the non-large case above.
    if (tabletView && singleCityView != phoneSingleCityView) {
      ((WidgetHomeView) singleCityView).setIsSupportHwNewWidget(true);
      singleCityView.applyViewMode(1171);
      adjustTemperatureIconMargin(Configuration.ORIENTATION_PORTRAIT, singleCityView);
    } else {
      singleCityView.applyViewMode(2541);
    }
    ((WidgetHomeView) singleCityView).setIsInApp(true);
    singleCityView.bindData(city, queryWeatherInfo(city),
        WeatherSettings.getTempUnit(this.getApplicationContext()), null);

    String talkBackDescString = "";
    if (city != null) {
      Logger2.d(TAG, "single city is location city :" + city.isLocationCity());
      talkBackDescString = getString(R.string.widget_setting_activity_talkback_singlecity,
          city.getDisplayName(this));

      // modify location switch
      if ((queryLocationCityInfo() != null) && (!city.isLocationCity())
          && myLocationSwitch.isChecked()) {
        // The switch is turned off only when it is on, the bound city is not the location city,
        // and a stored location city with a non-empty code exists.
        if (!queryLocationCityInfo().getCityCode().isEmpty()) {
          myLocationSwitch.setChecked(false);
        }
      }
    } else {
      Logger2.d(TAG, "single city:cityInfo is null");
    }

    // Once the preview is bound, a name equal to click_add_city becomes clickable and routes to
    // onClick; any other name, or an empty one, is only focusable.
    if (singleCityNameText != null) {
      if (!TextUtils.isEmpty(singleCityNameText.getText())) {
        if (singleCityNameText.getText().toString().equals(getResources().getString(
                R.string.click_add_city))) {
          singleCityNameText.setClickable(true);
          singleCityNameText.setOnClickListener(this);
        } else {
          singleCityNameText.setClickable(false);
          singleCityNameText.setFocusable(true);
        }
      } else {
        singleCityNameText.setClickable(false);
        singleCityNameText.setFocusable(true);
      }
    }

    singleCityView.setContentDescription(talkBackDescString);
  }

  /**
   * Reloads the monitored cities, puts the location placeholder back at the head, and pushes the
   * list to the adapter.
   */
  private void refreshCityList() {
    Logger2.d(TAG, "updateListView");
    monitorCityList = queryMonitorCityInfoList();
    updateLocationCityList();

    cityListAdapter.setCityList(monitorCityList);
    cityListAdapter.notifyDataSetChanged();
  }

  /**
   * The agreement dialog's Agree reports the full service (2): it is stored and the switch is turned on.
   */
  public static void enableLocationSwitch(WidgetSettingActivity activity, int status) {
    // The status is saved first, so the checked-change listener fired by setChecked already sees
    // the stored value.
    WeatherSettings.savePrivacyStatus(status, activity);
    activity.myLocationSwitch.setChecked(true);
  }

  /**
   * These static accessors expose the activity's private location state to other code in this
   * package.
   */
  static CityInfo getLocationCity(WidgetSettingActivity activity) {
    return activity.locationCity;
  }

  static HwSwitch getLocationSwitch(WidgetSettingActivity activity) {
    return activity.myLocationSwitch;
  }

  static void setLocationCity(WidgetSettingActivity activity, CityInfo city) {
    activity.locationCity = city;
  }

  /**
   * Persists the visibility value, then tells widgets and dynamic-data listeners about it.
   */
  static void applyMyLocationVisible(WidgetSettingActivity activity, int visibleState) {
    WeatherSettings.setMyLocationVisible(visibleState, activity);
    Preconditions.sendWidgetChangeBroadcast(visibleState, activity);
    AppUtils.sendDynamicDataBroadcast(activity);
  }

  /**
   * Shows my location everywhere and makes sure a location city exists.
   */
  static void showMyLocation(WidgetSettingActivity activity) {
    WeatherSettings.setMyLocationVisible(2, activity);
    Preconditions.sendWidgetChangeBroadcast(2, activity);
    AppUtils.sendDynamicDataBroadcast(activity);
    // With no stored location city, a new one is inserted and takes the id returned by
    // addCityInfo.
    CityInfo storedLocationCity = CityDataFacade.getInstance(activity).getLocationCityInfo();
    if (storedLocationCity == null) {
      CityInfo newLocationCity = new CityInfo(10);
      activity.locationCity = newLocationCity;
      newLocationCity.setCityId(activity.addCityInfo(newLocationCity));
    } else if (!storedLocationCity.isShowInPhone()) {
      activity.locationCity = storedLocationCity;
      storedLocationCity.setShowInPhone(true);
      activity.locationCity.setInsertTime(System.currentTimeMillis());
      activity.updateCityInfo(activity.locationCity);
      Preconditions.notifyCitiesChanged(activity, new long[]{activity.locationCity.getCityId()});
    }
    // The city is queried again so the weather request uses the stored record, whichever branch
    // ran.
    CityInfo cityInfo = activity.queryLocationCityInfo();
    if (cityInfo != null) {
      activity.startRequestWeatherInfo("home", activity.getCityId(cityInfo));
    }
  }

  /**
   * Jump to new page
   */
  @Override
  protected final void jumpToNewPage()
  {
      // Re-enters onRestart directly, which here only calls the superclass.
      this.onRestart();
  }

  @Override
  protected final void onActivityResult(int requestCode, int resultCode, final Intent data) {
    Logger2.b(TAG, "onActivityResult requestCode = " + requestCode
        + ",resultCode = " + resultCode);
    // 1001 is the add-city request from onCityItemClick. On success both views are rebuilt and
    // RESULT_OK is passed back to this activity's caller.
    if (((requestCode == 1001) || (requestCode == 1002)) && (resultCode == Activity.RESULT_OK)) {
      refreshCityList();
      refreshWidgetLayout();
      setResult(Activity.RESULT_OK);
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public final void onAddCityInfo(CityInfo cd) {
    // Only the list is refreshed here; the preview is left as it is.
    refreshCityList();
  }

  @Override
  public void onClick(View view) {
    // Only the my-location row toggles the switch. The add-city placeholder opens the add-city page.
    if (view == null) {
      return;
    }
    if (view.getId() == R.id.mylocationView) {
      boolean isChecked = myLocationSwitch.isChecked();
      // Toggling the switch fires lcListener, the same path as a direct tap on it.
      myLocationSwitch.setChecked(!isChecked);
    } else if (view == singleCityNameText && monitorCityList != null) {
      // Passing size() as the position selects the add-city branch of onCityItemClick.
      onCityItemClick(view, monitorCityList.size(), 0);
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The superclass is called before the null check, so a null config still reaches it.
    if (newConfig == null) {
      Logger2.c(TAG, "newConfig is null");
      return;
    }
    // Width is adjusted first so the preview is laid out in the resized card.
    adjustCardWidth(newConfig.orientation);

    refreshWidgetLayout();
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    // Jump policy and the dialog flag are set before super.onCreate, which may use them.
    setJumpPolicyManager(new EnabledFlag(false));

    setSupportShowAmsDialog(true);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.weather_homecity_setting);
    // Whichever overload the Preconditions.isChinaAds check selects, the privacy check runs before
    // any city data is read.
    if (Preconditions.isChinaAds()) {
      checkIsAgreeWeatherPrivacy(WidgetSettingActivity.this, false, false);
    } else {
      checkIsAgreeWeatherPrivacy(WidgetSettingActivity.this, false);
    }
    settingHandler = new ActivityHandler(this, 0);
    // get launch intent
    try {
      // Extras are read inside try because a bad parcelable can throw; on failure the field
      // defaults stay in place.
      Intent intent = getIntent();
      if (intent != null) {
        weatherIconIndex = intent.getIntExtra("weathericon_index",
            DEFAULT_VALUE);
        isFromWidget = intent.getBooleanExtra("isFromWidget", false);
        isDaytime = intent.getBooleanExtra("is_daytime", true);
        weatherIconResId = intent.getIntExtra("weather_icon_index_res_id", 0);
        if (isFromWidget) {
          Preconditions.reportDefaultEvent(25, this);
        }
      }
    } catch (BadParcelableException e) {
      Logger2.c(TAG, "onCreate BadParcelableException");
    } catch (Exception e) {
      Logger2.c(TAG, "onCreate Exception");
    }
    int mediaBackViewRes;
    // A non-zero resource id from the intent wins; otherwise the background is derived from the
    // icon index and the daytime flag.
    if (weatherIconResId == 0) {
      mediaBackViewRes =
          WeatherIconResolver.getBackgroundResource(weatherIconIndex, 1,
              isDaytime);
    } else {
      mediaBackViewRes = weatherIconResId;
    }

    mediaBackView = findViewById(R.id.media_back_view);
    if (mediaBackView != null) {
      mediaBackView.setBackgroundResource(mediaBackViewRes);
    }

    View currentChecked = findViewById(R.id.mylocationView);
    HwToolbar myToolbar = (HwToolbar) findViewById(R.id.tool_bar);
    setActionBar(myToolbar);
    // The immersive toolbar effect is enabled only when SDK_INT is greater than 34.
    if (android.os.Build.VERSION.SDK_INT > 34) {
      if (myToolbar != null) {
        myToolbar.setImmersiveEffectEnable(true);
      }
    }
    // The row's delegate announces the switch state text under TalkBack.
    if (AppUtils.isTouchExplorationEnabled2(this)) {
      String stateInfo = getResources().getString(R.string.current_location_switch_state);
      currentChecked.setAccessibilityDelegate(
          AppUtils.createAccessibilityDelegate(stateInfo));
    }
    currentCityText = currentChecked.findViewById(R.id.current_city);
    currentChecked.setOnClickListener(this);
    if (currentCityText != null) {
      int textSize = AppUtils.getMappedThemeResource(
          R.dimen.androidhnext_attr_text_size_button1, this);
      int textSizeNext = getResources().getDimensionPixelSize(textSize);
      currentCityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNext);
    }

    setTitle(R.string.widget_weather_setting_title);

    final HwSubHeader subHeader = (HwSubHeader) this.findViewById(R.id.home_city_setting_title);
    if (subHeader != null) {
      String titleContent =
          getResources().getString(R.string.my_home_city_string)
              .toUpperCase(Locale.ENGLISH);
      TextView textView = subHeader.findViewById(
          R.id.hwsubheader_title_left);
      View guideView = subHeader.findViewById(
          R.id.hwsubheader_view_guide);
      // The guide view is pinned above the title, the title may wrap to two lines, and the "more"
      // area is hidden.
      final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideView
          .getLayoutParams();
      layoutParams.bottomToTop = R.id.hwsubheader_title_left;
      guideView.setLayoutParams(layoutParams);
      textView.setMaxLines(2);
      textView.setText(titleContent);
      View view = subHeader.findViewById(R.id.subheader_content);
      view.setBackgroundColor(this.getResources().getColor(
          R.color.transparent_color));
      view.setClickable(false);

      // set secondary color
      ((HwTextView) textView).setTextColor(
          getResources().getColor(
              AppUtils.getMappedThemeResource(R.color.android_attr_text_color_secondary_inverse, this)));

      ViewGroup moreContainer = subHeader.findViewById(
          R.id.hwsubheader_more_container);
      moreContainer.setVisibility(View.GONE);
    }

    // The location city is read only when a list came back, so a null list leaves locationCity
    // null.
    monitorCityList = queryMonitorCityInfoList();
    if (monitorCityList != null) {
      locationCity = queryLocationCityInfo();
    }

    boolean isEnableStatus = WeatherSettings.isLocationVisibleAlways(this);

    // With no location city, visibility value 1 is stored and broadcast, and the switch starts off
    // whatever the saved setting says.
    if (locationCity == null) {
      Logger2.d(TAG, "mLocationCity == null");
      WeatherSettings.setMyLocationVisible(1, this);
      Preconditions.sendWidgetChangeBroadcast(1, this);
      AppUtils.sendDynamicDataBroadcast(this);
      isEnableStatus = false;
    }

    myLocationSwitch = (HwSwitch) findViewById(R.id.myLocation_switch);
    StringBuildLog.debugConcatBool("isEnableStatus = ", isEnableStatus, TAG);
    // The state is set before the listener is attached, so this initial value does not fire
    // lcListener.
    myLocationSwitch.setChecked(isEnableStatus);
    myLocationSwitch.setOnCheckedChangeListener(lcListener);

    // With no monitored cities, an existing location city and location not always visible, message
    // 2001 is posted to the handler.
    if ((monitorCityList.size() <= 0) && (locationCity != null) &&
            (!WeatherSettings.isLocationVisibleAlways(this))) {
      settingHandler.sendEmptyMessage(2001);
    }

    // Runs after the location city is resolved, so the placeholder inherits home status when no
    // home city exists.
    updateLocationCityList();

    cityListView = (ListView) findViewById(R.id.list);
    HwScrollbarView scrollView = (com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView) findViewById(
        R.id.scrollbar);
    if (scrollView != null) {
      HwScrollbarHelper.bindListView(cityListView, scrollView);
    }

    cityListAdapter = new CityManageAdapter(this,
        monitorCityList, this);
    cityListAdapter.showAddCityFooter();

    cityListView.setAdapter(cityListAdapter);
    // Each row is measured unconstrained and the heights are summed, plus dividers between rows
    // and 5 dp. For example, three 56 px rows with a 1 px divider give 168 + 2 px + 5 dp.
    ListView listView = cityListView;
    android.widget.ListAdapter listAdapter = listView.getAdapter();
    if (listAdapter != null) {
      int totalHeight = 0;
      for (int i = 0; i < listAdapter.getCount(); i++) {
        View listItem = listAdapter.getView(i, null, listView);
        listItem.measure(0, 0);
        totalHeight += listItem.getMeasuredHeight();
      }
      ViewGroup.LayoutParams params = listView.getLayoutParams();
      int dividerHeight = listView.getDividerHeight();
      params.height = totalHeight + (dividerHeight * (listAdapter.getCount() - 1))
          + AppUtils.dpToPx(this, 5f);
      listView.setLayoutParams(params);
    }

    // The preview is built after the list so that singleCityNameText exists before
    // updateLocationSwitch reads it.
    refreshWidgetLayout();

    getActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP,
        ActionBar.DISPLAY_HOME_AS_UP);
    getWindow().setBackgroundDrawableResource(R.color.black_40_percent_color);

    adjustCardWidth(getResources().getConfiguration().orientation);

    // The splash is started for result with request code 1003.
    preShowSplash(SplashHelper.startForResult(this, getIntent(),
        1003));

    // Runs last so it can check both the privacy status and the single-city name text set above.
    updateLocationSwitch();
  }

  @Override
  protected final void onDestroy() {
    // An open GPS dialog is dismissed so its window does not outlive the activity.
    super.onDestroy();
    // dismiss GPS hint dialog
    if (gpsDialog != null) {
      if (gpsDialog.isShowing()) {
        gpsDialog.dismiss();
      }
    }
    // Dropping the cached views and the handler lets a later message or callback find nothing to
    // touch.
    gpsDialog = null;
    if (singleCityView != null) {
      singleCityView = null;
    }
    if (doubleCityContainer != null) {
      if (homeCityView != null) {
        homeCityView = null;
      }
      if (locationCityView != null) {
        locationCityView = null;
      }
      doubleCityContainer = null;
    }
    if (settingHandler != null) {
      settingHandler = null;
    }
    tabletLandDoubleCityContainer = null;
    tabletDoubleCityContainer = null;
    tabletSingleCityView = null;
    tabletLandSingleCityView = null;

    // disconnect from service
    Logger2.d(TAG, "weather service need to disconnect.");
    // Releases the shared widget data instance held for this screen.
    WidgetDataManager.releaseInstance();
  }

  @Override
  protected final void onNavigationBarChange(boolean z) {
    // nothing to do on navigation bar change
  }

  @Override
  protected final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A new launch intent re-checks the privacy and placeholder rules for the switch.
    updateLocationSwitch();
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected final void onRestart() {
    super.onRestart();
  }

  @Override
  protected final void onResume() {
    super.onResume();
    CityInfo cityInfo = queryLocationCityInfo();
    // The inherited permission flag is consumed once. If a location city exists, the switch turns
    // on and visibility 2 is stored.
    if (mIsLocationPermission) {
      mIsLocationPermission = false;
      if (cityInfo != null) {
        myLocationSwitch.setChecked(true);
        WeatherSettings.setMyLocationVisible(2, this);
      }
    }

    // without a location city and location permission, turn my location off
    if (cityInfo == null) {
      // With no location city and missing location permissions, the switch turns off and
      // visibility 1 is stored.
      if (!FloatFormatter.hasAllLocationPermissions(this)) {
        // close my location switch
        myLocationSwitch.setChecked(false);
        WeatherSettings.setMyLocationVisible(1, this);
      }
    }

    // Runs once per widget launch. It asks for location permission with request code 106 when a
    // location city exists and the switch is on; otherwise it shows dialog 2 if the device is
    // offline.
    if (isFromWidget) {
      if (cityInfo != null && !FloatFormatter.hasAllLocationPermissions(this)
          && myLocationSwitch.isChecked()) {
        CoroutineContextUtils.requestLocationPermission(WidgetSettingActivity.this,
            106);
      } else {
        if (!BuildersKt.isNetworkOnline(WidgetSettingActivity.this)) {
          AlertDialogFragment.showDialogWithId(getFragmentManager(), 2);
        }
      }
      isFromWidget = false;
    }
  }

  @Override
  public final void onUpdateCityInfo(CityInfo cd) {
    // city info has been updated
    if (cd == null || cd.isHomeCity() || cd.isLocationCity()) {
      // A null city counts as an unknown change and forces a rebuild; other non-home, non-location
      // cities are ignored.
      refreshWidgetLayout();
    }
  }

  @Override
  public final void onWeatherInfoChange(CityInfo cd, String location,
      int ret) {
    // weather info has been update
    if (cd == null || cd.isHomeCity() || cd.isLocationCity()) {
      // Same filter as onUpdateCityInfo, applied to weather updates.
      refreshWidgetLayout();
    }
  }

  @Override
  public final void onWidgetSwitchChange(int minute) {
    CommonHelper.logDebugWithInt("onWidgetSwitchChange >> ", minute, TAG);
    // A widget setting change always rebuilds the preview; the minute value is only logged.
    refreshWidgetLayout();
  }

  // hide my location and turn the location switch off
  public final void resetLocationSwitch() {
    // Visibility 1 is stored before the switch is turned off, so the listener sees the hidden
    // state.
    WeatherSettings.setMyLocationVisible(1, this);
    myLocationSwitch.setChecked(false);
  }

  /**
   * get weather icon resource id.
   */
  public final int getWeatherIconResId() {
    return weatherIconResId;
  }

  /**
   * get weather icon index.
   */
  public final int getWeatherIconIndex() {
    return weatherIconIndex;
  }



  private void updateLocationSwitch() {
    if (myLocationSwitch == null) {
      return;
    }
    // close location switch unless the privacy status is agreed
    if (WeatherSettings.getPrivacyStatusWithDefault(1, this) != 2) {
      // A stored status other than 2, defaulting to 1 when unset, always leaves the switch off.
      myLocationSwitch.setChecked(false);
    }

    // if user click current location to add city and not add city,close location switch.
    if (singleCityNameText != null) {
      // If the single preview still shows the add-city prompt, no city was added, so the switch is
      // turned off.
      if (singleCityNameText.getText() != null
          && singleCityNameText.getText().equals(
          getResources().getString(R.string.click_add_city))) {
        myLocationSwitch.setChecked(false);
      }
    }
  }

  /**
   * Handles a list tap. The footer position opens the add-city page when fewer than 10 cities are
   * stored. Any other row becomes the new home city, unless it already is home or its type cannot
   * be home. Both views are then refreshed and the home-city broadcast and event are sent.
   */
  public final void onCityItemClick(View view, int position, long id) {
    // show add city activity
    if (position == monitorCityList.size()) {
      // Position equal to size() is the footer, one past the last city row.
      Preconditions.reportDefaultEvent(27, this);
      AnalyticsEvent analyticsEvent =
              new AnalyticsEvent("8007000006");
      analyticsEvent.withCommonParams().submitInBackground();
      // A fresh query is counted, not monitorCityList, which also holds the location placeholder.
      List existingCityList = queryMonitorCityInfoList();
      int size = existingCityList.size();
      // At 10 stored cities a toast is shown instead and event 19 is reported.
      if (size < 10) {
        Intent intent = new Intent(this, CityAddActivity.getAddCityPage());
        intent.putExtra("come_from", true);
        intent.putExtra("weathericon_index", weatherIconIndex);
        intent.putExtra("weather_icon_index_res_id", weatherIconResId);
        intent.putExtra("isSetHomeCity", true);
        intent.putExtra("is_daytime", isDaytime);
        try {
          // The result returns through onActivityResult with code 1001; a launch failure is only
          // logged.
          startActivityForResult(intent, 1001);
        } catch (Exception e) {
          CommonHelper.logExceptionMessage(e, new StringBuilder().append("start AddCity "), TAG);
        }
      } else {
        AppUtils.showToast(getApplicationContext(), R.string.toast_can_not_add_more_city,
            Toast.LENGTH_LONG);
        Preconditions.reportDefaultEvent(19, this);
      }

      return;
    }
    AnalyticsEvent analyticsEvent =
            new AnalyticsEvent("8007000005");
    analyticsEvent.putInt(position, "city");
    analyticsEvent.withCommonParams().submitInBackground();
    // set home city
    CityInfo cityInfo = (CityInfo) monitorCityList.get(position);
    // Tapping the current home city does nothing.
    if (cityInfo.isHomeCity()) {
      return;
    }
    // The old home flag and the system home-city setting are cleared before the new city is saved.
    CityInfo oldHomeCity = queryHomeCityInfo();
    if (oldHomeCity != null) {
      oldHomeCity.setAsHomeCity(false);
      updateCityInfo(oldHomeCity);
      WeatherSettings.setSystemSetting("weather_home_city_info", null);
    }

    // A city whose isNoStrCityType is true is saved without the home flag, which leaves no home
    // city set.
    boolean isHomeCity = !(cityInfo.isNoStrCityType());
    cityInfo.setAsHomeCity(isHomeCity);
    updateCityInfo(cityInfo);
    // Weather for the selected city is requested with the "home" tag even when it did not become
    // home.
    startRequestWeatherInfo("home", cityInfo.getCityId());

    // The list is refreshed before the preview, so both show the new home state.
    refreshCityList();
    refreshWidgetLayout();
    // Broadcast value 2 marks a home city as set. Value 3 is sent only when neither a home city
    // nor a location city remains.
    if (isHomeCity) {
      Preconditions.sendSmartAlarmBroadcast(this, 2);
      Preconditions
              .reportHiEvent(WidgetSettingActivity.this, 26,
                      String.format("{\"set\":%d}", 1));
    } else {
      // Both cities are queried after the update, so this reflects the stored state.
      if (queryHomeCityInfo() == null &&
              queryLocationCityInfo() == null) {
        Preconditions.sendSmartAlarmBroadcast(this, 3);
      }
      try {
        WeatherSettings.setSystemSetting("weather_home_city_info", null);
      } catch (IllegalArgumentException e) {
        Logger2.c(TAG, "onClick -> IllegalArgumentException");
      } catch (Exception e) {
        Logger2.c(TAG, "onClick -> Exception");
      }
      Preconditions
              .reportHiEvent(WidgetSettingActivity.this, 26,
                      String.format("{\"set\":%d}", 0));
    }
  }

  /**
   * Shows the GPS hint dialog when location is off, dismisses it when location is on.
   */
  public final void detectGpsStatus() {
    // When location is enabled, an open dialog is dismissed; otherwise one dialog is created once
    // and shown only if it is not already showing.
    if (AppUtils.isLocationEnabled(WidgetSettingActivity.this)) {
      if (gpsDialog != null && gpsDialog.isShowing()) {
        gpsDialog.dismiss();
      }
    } else {
      if (gpsDialog == null) {
        gpsDialog = AppContextHolder.createGpsDialog(this);
      }
      if (!gpsDialog.isShowing()) {
        gpsDialog.show();
      }
    }
  }
}
