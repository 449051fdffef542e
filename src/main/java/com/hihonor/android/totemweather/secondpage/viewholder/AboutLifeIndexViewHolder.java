/*
 * Shows one life-index explanation row and opens its detail dialog. bindItem fills the title and
 * description, then either shows a clickable icon and gives the title a 22 dp end margin to leave
 * room for it, or hides the icon and clears that margin. The icon's click handler is built from
 * this holder and the item, and openDialog takes the same pair to show the dialog through the
 * activity's fragment manager.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.android.totemweather.AboutLifeIndexItem;
import com.hihonor.android.totemweather.AlertDialogFragment;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.ClickHandler;
import com.hihonor.android.totemweather.R;

public class AboutLifeIndexViewHolder extends BasicViewHolder {

    /**
     * Used both for the dp-to-pixel margin conversion and, when it is an Activity, as the owner of
     * the dialog.
     */
    private final Context context;
    /**
     * 构造函数
     *
     * @param context context
     * @param itemView itemView
     */
    public AboutLifeIndexViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * Does nothing unless the holder's context is an Activity. Both branches pass dialog id 23 and
     * differ only in which tag they send.
     */
    public static void openDialog(AboutLifeIndexViewHolder holder, AboutLifeIndexItem item) {
        if (holder.context instanceof Activity) {
            Activity activity = (Activity) holder.context;
            Bundle args = new Bundle();
            // The allergy tab sends its second-level tag; every other tab sends its own tag.
            if (TextUtils.equals(item.tabTag, "allergy")) {
                args.putInt("dialogId", 23);
                args.putString("tabTag", item.secondTabTag);
                AlertDialogFragment.showDialogWithArgs(activity.getFragmentManager(), args);
            } else {
                args.putInt("dialogId", 23);
                args.putString("tabTag", item.tabTag);
                AlertDialogFragment.showDialogWithArgs(activity.getFragmentManager(), args);
            }

        }
    }

    /**
     * Both branches set the margin and the icon visibility explicitly, so a recycled holder never
     * keeps the icon state of the item it showed before.
     */
    @Override
    public final void bindItem(BasicViewHolder viewHolder, int position, SecondItemData item) {
        if (item instanceof AboutLifeIndexItem) {
            AboutLifeIndexItem aboutLifeIndexItem = (AboutLifeIndexItem) item;
            TextView tvAboutLifeIndexTitle = (TextView) viewHolder.findCachedView(R.id.about_life_index_title);
            TextView tvAboutLifeIndexContent = (TextView) viewHolder.findCachedView(R.id.about_life_index_content);
            ImageView ivAboutLifeIndexIcon = (ImageView) viewHolder.findCachedView(R.id.about_life_index_icon);
            tvAboutLifeIndexTitle.setText(aboutLifeIndexItem.getTitle());
            tvAboutLifeIndexContent.setText(aboutLifeIndexItem.getDescription());

            if (aboutLifeIndexItem.isVisible()) {
                if (tvAboutLifeIndexTitle.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvAboutLifeIndexTitle.getLayoutParams();
                    lp.setMarginEnd(AppUtils.dpToPx(context, 22.0F));
                    tvAboutLifeIndexTitle.setLayoutParams(lp);
                }
                ivAboutLifeIndexIcon.setVisibility(View.VISIBLE);
                ivAboutLifeIndexIcon.setOnClickListener(new ClickHandler(3, this, aboutLifeIndexItem));
                return;
            }
            // Reached only when the item is not visible. The margin change is skipped if the
            // title's layout parameters carry no margins.
            if (tvAboutLifeIndexTitle.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvAboutLifeIndexTitle.getLayoutParams();
                lp.setMarginEnd(AppUtils.dpToPx(context, 0.0F));
                tvAboutLifeIndexTitle.setLayoutParams(lp);
            }
            ivAboutLifeIndexIcon.setVisibility(View.GONE);
        }
    }
}
