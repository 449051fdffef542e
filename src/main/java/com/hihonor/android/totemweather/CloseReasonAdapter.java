/*
 * Lists a dislike popup's close reasons as RecyclerView rows and routes each tap. A tap on the
 * complaint row opens the complaint flow through AdSettings.navigateToComplaint; any other row
 * goes to the popup's handleItemClick as an AdsCloseItem. Row text color and appearance follow the
 * popup's dark-theme flag.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.secondpage.viewholder.BasicViewHolder;

import java.util.List;

final class CloseReasonAdapter extends RecyclerView.Adapter {
    final AdDislikePopup popup;
    /**
     * View type for the complaint row; both types inflate the same layout in onCreateViewHolder.
     */
    private final int adViewType = 1;
    private final int normalViewType = 2;
    private final List items;

    public CloseReasonAdapter(AdDislikePopup adDislikePopup, List list) {
        this.popup = adDislikePopup;
        this.items = list;
    }

    /**
     * Index i is looked up in the popup's dislike list to spot the complaint row and in items for
     * the row itself, so both lists must hold the same rows in the same order. A null popup list
     * or a null row counts as a normal reason.
     */
    public static void onItemClick(AdDislikePopup adDislikePopup, int i, CloseReasonAdapter closeReasonAdapter, View view) {
        boolean isComplaint;
        List<AdBean> list = AdDislikePopup.getDislikeItems(adDislikePopup);
        AdBean adBean;
        // 1890 marks the complaint entry
        if (list != null && (adBean = list.get(i)) != null && adBean.getCode() == 1890) {
            isComplaint = true;
        } else {
            isComplaint = false;
        }
        if (isComplaint) {
            AdSettings.navigateToComplaint((AdBean) closeReasonAdapter.items.get(i), AdDislikePopup.getAdDislike(adDislikePopup), new DislikeComplaintCallback(adDislikePopup, view));
            return;
        }
        Preconditions.checkNotNull(view);
        AdDislikePopup.handleItemClick(adDislikePopup, view, toCloseItem((AdBean) closeReasonAdapter.items.get(i)));
    }

    /**
     * The popup's click handler takes the row as an AdsCloseItem (same position, code and text).
     */
    static AdsCloseItem toCloseItem(AdBean bean) {
        return bean == null ? null : new AdsCloseItem(bean.getPosition(), bean.getCode(), bean.getText());
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        boolean isComplaint;
        AdDislikePopup adDislikePopup = this.popup;
        // The complaint type is given only when the popup has an AdDislike; without one, even a
        // row with code 1890 is a normal row.
        if (AdDislikePopup.getAdDislike(adDislikePopup) != null) {
            List<AdBean> list = AdDislikePopup.getDislikeItems(adDislikePopup);
            isComplaint = false;
            if (list != null) {
                AdBean adBean = list.get(i);
                if (adBean != null) {
                    int code = adBean.getCode();
                    int mode = AdDislikePopup.DEFAULT_MODE;
                    if (code == 1890) {
                        isComplaint = true;
                    }
                }
            }
            if (isComplaint) {
                return this.adViewType;
            }
        }
        return this.normalViewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BasicViewHolder basicViewHolder = (BasicViewHolder) viewHolder;
        Preconditions.checkParameterNotNull(basicViewHolder, "holder");
        Context mContext = basicViewHolder.itemView.getContext();
        TextView textView = (TextView) basicViewHolder.itemView.findViewById(R.id.tvTitle);
        boolean isDarkTheme = AdDislikePopup.isDarkTheme(this.popup);
        AdDislikePopup adDislikePopup = this.popup;
        // The light theme applies a text appearance, and the dark theme only resets the typeface
        // to normal (style 0).
        if (!isDarkTheme) {
            textView.setTextAppearance(R.style.HomePageAppSuggest);
        } else {
            textView.setTypeface(null, 0);
        }
        // White text in the dark theme, the other color in the light one.
        textView.setTextColor(mContext.getColor(AdDislikePopup.isDarkTheme(adDislikePopup) ? R.color.ad_base_white : R.color.honor_ads_magic_color_bg_dark));
        textView.setText(((AdBean) this.items.get(i)).getText());
        // The listener captures the position i from this bind, so it is refreshed each time the
        // row is bound again.
        basicViewHolder.itemView.setOnClickListener(view -> onItemClick(adDislikePopup, i, this, view));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Preconditions.checkParameterNotNull(viewGroup, "viewGroup");
        // attachToRoot is false because RecyclerView adds the view itself; the view type is not
        // used since both types share one layout.
        return new BasicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ad_close_dialog, viewGroup, false));
    }
}
