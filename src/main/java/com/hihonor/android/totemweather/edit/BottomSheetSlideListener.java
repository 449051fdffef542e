/*
 * Closes the edit-city screen once its bottom sheet has moved fully out of view, and ignores slide
 * progress.
 */
package com.hihonor.android.totemweather.edit;

import android.view.View;

import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

final class BottomSheetSlideListener implements HwBottomSheet.SheetSlideListener {
    private final EditCityActivity activity;

    BottomSheetSlideListener(EditCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSheetSlide(View view, float slideOffset) {
        // do nothing
    }

    @Override
    public void onSheetStateChanged(View view, HwBottomSheet.SheetState oldState, HwBottomSheet.SheetState newState) {
        // Only the HIDDEN state ends the activity, so other changes such as expanded to collapsed
        // leave it open.
        if (newState == HwBottomSheet.SheetState.HIDDEN) {
            activity.finish();
        }
    }
}
