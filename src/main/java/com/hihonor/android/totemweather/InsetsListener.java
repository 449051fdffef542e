/*
 * Window-insets listener with two modes chosen by type. Type 0 pads the view by the system window
 * insets. Any other type reads the navigation bar height for the host activity, from the insets on
 * API 30 and later or from AppUtils before that, and the host must be a
 * WeatherInfoFullWebViewActivity or the cast throws. Both modes return the insets unchanged and do
 * not consume them.
 */
package com.hihonor.android.totemweather;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;

final class InsetsListener implements View.OnApplyWindowInsetsListener {
   public final int type;
   final BaseFragmentActivity activity;

   public InsetsListener(BaseFragmentActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
      switch(this.type) {
      case 0: {
         Insets systemWindowInsets = insets.getSystemWindowInsets();
         // This padding replaces the view's own padding on every insets dispatch, so padding set
         // elsewhere is overwritten.
         view.setPadding(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right,
                 systemWindowInsets.bottom);
         return insets;
      }
      default: {
         BaseFragmentActivity host = this.activity;
         if (Build.VERSION.SDK_INT >= 30) {
            WeatherInfoFullWebViewActivity webViewActivity = (WeatherInfoFullWebViewActivity) host;
            int navigationBarBottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
         } else {
            WeatherInfoFullWebViewActivity webViewActivity = (WeatherInfoFullWebViewActivity) host;
            AppUtils.getNavigationBarHeight(webViewActivity);
         }
         return insets;
      }
      }
   }
}
