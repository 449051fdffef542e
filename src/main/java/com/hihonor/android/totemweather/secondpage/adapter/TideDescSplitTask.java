/*
 * Runnable for a TideViewHolder. When the tidal info text spans more than one line and contains "
 * | ", it hides that text view, shows rootLayout, and puts the first two segments into the two sub
 * text views.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.text.Layout;
import android.text.TextUtils;

final class TideDescSplitTask implements Runnable {
    final TidalConditionsAdapter.TideViewHolder holder;

    TideDescSplitTask(TidalConditionsAdapter.TideViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // getLayout returns null until the text view has been laid out, and in that case nothing
        // changes.
        Layout layout = holder.tidalInfoView.getLayout();
        if (layout != null && layout.getLineCount() > 1 && !TextUtils
                .isEmpty(holder.tidalInfoView.getText())
                && holder.tidalInfoView.getText().toString().contains(" | ")) {
            // Example: "A | B, C" becomes "A,B, C" and splits into ["A", "B", " C"], so commas
            // already in the text also act as separators. Only the first two parts are shown.
            String[] strArr = holder.tidalInfoView.getText().toString()
                    .replace(" | ", ",").split(",");
            if (strArr.length > 1) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                holder.tidalInfoView.setVisibility(8);
                holder.rootLayout.setVisibility(0);
                holder.tidalInfoSubView.setText(strArr[0]);
                holder.tidalInfoSubSecView.setText(strArr[1]);
            }
        }
    }
}
