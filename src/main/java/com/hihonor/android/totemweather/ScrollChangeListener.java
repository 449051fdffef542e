/*
 * On each scroll change, type 0 forwards to the banner view's handler and any other type refreshes
 * video autoplay; the target must be of the class its type expects, or the cast throws.
 */
package com.hihonor.android.totemweather;

import android.view.ViewTreeObserver;

import com.hihonor.adsdk.banner.api.BannerView;

public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
   public final int type;
   public final Object target;

   public ScrollChangeListener(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onScrollChanged() {
      switch(this.type) {
      case 0:
         BannerView.e((BannerView) this.target);
         return;
      default:
         SecondVideoAdView.refreshAutoPlay((SecondVideoAdView) this.target);
         return;
      }
   }
}
