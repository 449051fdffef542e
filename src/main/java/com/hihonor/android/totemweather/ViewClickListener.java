/*
 * Routes a click to one of several actions, chosen by the type given at construction. On each
 * click, onClick casts the stored owner to the class that its type expects and calls that class's
 * handler. Some handlers also receive the clicked view.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.totemweather.card.mini.MiniAllergyCardWeatherHomeView;
import com.hihonor.android.totemweather.card.small.SmallTravelWeatherAssistHomeView;
import com.hihonor.android.totemweather.edit.EditCardActivity;
import com.hihonor.android.totemweather.edit.EditCityActivity;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.gamecenter.attributionsdk.base.widget.download.HnDownloadButton;
import com.hihonor.gamecenter.attributionsdk.picturetextgw.base.PictureTextGWRootView;

/**
 * Click handler shared by several views and pages; type picks what a click on the owner does.
 */
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Owner and type must be passed as a matching pair. The cast happens only when a click
     * arrives, so a mismatched owner throws ClassCastException then, not in the constructor.
     */
    private final Object owner;

    private final int type;

    public ViewClickListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns, so no later branch runs. Types below 3, type 8 and any other unlisted
        // value reach default, which treats owner as a PictureTextGWRootView.
        switch (this.type) {
            case 3:
                MiniAllergyCardWeatherHomeView.openAllergyPage((MiniAllergyCardWeatherHomeView) this.owner);
                return;
            case 4:
                SmallTravelWeatherAssistHomeView.openWeatherHome((SmallTravelWeatherAssistHomeView) this.owner);
                return;
            case 5:
                EditCardActivity.startEditCity((EditCardActivity) this.owner);
                return;
            case 6:
                // The sheet indicator folds the bottom sheet, as back does on this page.
                ((EditCityActivity) this.owner).onBackPressed();
                return;
            case 7:
                ((SecondPageActivity) this.owner).onBackPressed();
                return;
            case 9:
                // Here the clicked view is passed on; cases 3 to 7 ignore it.
                HnDownloadButton.onButtonClick((HnDownloadButton) this.owner, view);
                return;
            default:
                ((PictureTextGWRootView) this.owner).triggerClick(view);
        }
    }
}
