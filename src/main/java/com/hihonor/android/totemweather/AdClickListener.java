/*
 * Passes a click on an ad's download button to one of two ad views; the type set at construction
 * picks the handler and the class that adView is cast to.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.android.totemweather.view.ads.AdsSecondBottomCommonView;
import com.hihonor.android.totemweather.view.ads.SecondAdSmallView;

public final class AdClickListener implements View.OnClickListener {
   public final int type;
   public final HnDownloadButton button;
   public final ViewGroup adView;

   public AdClickListener(HnDownloadButton button, ViewGroup adView, int type) {
      this.type = type;
      this.button = button;
      this.adView = adView;
   }

   @Override
   public final void onClick(View view) {
      // Type 0 goes to the bottom common view, and every other value goes to the small view, so
      // adView must match or the cast throws.
      switch(this.type) {
      case 0:
         AdsSecondBottomCommonView.onDownloadClick(this.button, (AdsSecondBottomCommonView) this.adView);
         return;
      default:
         SecondAdSmallView.reportButtonClick(this.button, (SecondAdSmallView) this.adView);
         return;
      }
   }
}
