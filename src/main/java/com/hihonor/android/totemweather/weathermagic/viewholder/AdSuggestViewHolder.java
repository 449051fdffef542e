package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AdRecommendationCard;
import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.AdSuggestUiBean;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.CardClickHandler;
import com.hihonor.android.totemweather.LazyValue;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ViewFinder;
import com.hihonor.android.totemweather.adapter.AdAppSuggestionAdapter;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherController;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

/**
 * Holder of the home app suggestion card (kind 35): a grid of suggested apps from the fragment's
 * app suggestions, laid out once the grid has a width, or a no-data text while there are none.
 */
public final class AdSuggestViewHolder extends BaseViewHolder {
    /** Index base of this holder's views in ViewFinder (4 to 9). */
    public static final int DEFAULT_VALUE = 0;

    private static final String TAG = "AdSuggestViewHolder";

    /** Margin of each suggested app inside its cell. */
    private static final int ITEM_MARGIN = 0;

    private final Context context;

    private final MagicWeatherFragment fragment;

    private final Lazy titleRightView;

    private final Lazy recyclerView;

    private final Lazy noDataView;

    private final AdSuggestRefresher refresher = new AdSuggestRefresher(this);

    private GridLayoutManager gridLayoutManager;

    private AdAppSuggestionAdapter suggestionAdapter;

    public AdSuggestViewHolder(Context context, View view, MagicWeatherFragment fragment) {
        super(view);
        this.context = context;
        this.fragment = fragment;
        recyclerView = new LazyValue(new ViewFinder(view, 6));
        titleRightView = new LazyValue(new ViewFinder(view, 7));
        noDataView = new LazyValue(new ViewFinder(view, 8));
    }

    /**
     * Equal gaps between the columns of the grid: the gap is shared between the two sides of the
     * neighbouring cells, so the first and last columns stay flush with the edges.
     */
    public static final class AdSuggestItemDecoration extends RecyclerView.ItemDecoration {
        private final AdSuggestViewHolder holder;

        private final int gap;

        public AdSuggestItemDecoration(AdSuggestViewHolder holder, int gap) {
            this.holder = holder;
            this.gap = gap;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            GridLayoutManager manager = holder.gridLayoutManager;
            int spanCount = manager == null ? 1 : manager.getSpanCount();
            int position = parent.getChildAdapterPosition(view);
            if (position < 0 || spanCount <= 1) {
                return;
            }
            int column = position % spanCount;
            outRect.left = column * gap / spanCount;
            outRect.right = gap - (column + 1) * gap / spanCount;
        }
    }

    /**
     * Binds the card: shows the no-data text when there are no suggestions, else hands the
     * suggestions to the grid adapter, creating the grid on the first layout with a width.
     */
    public static void bindSuggest(AdSuggestViewHolder holder, View view, BaseCard bean) {
        if (!(bean instanceof AdRecommendationCard)) {
            Logger2.w(TAG, "bindSuggest: not an app suggestion card");
            return;
        }
        List<AdSuggestUiBean> items = holder.getSuggestions();
        RecyclerView recycler = getRecyclerView(holder);
        View noData = (View) holder.noDataView.getValue();
        boolean empty = items.isEmpty();
        recycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (noData != null) {
            noData.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        HwTextView titleRight = (HwTextView) holder.titleRightView.getValue();
        if (titleRight != null) {
            titleRight.setOnClickListener(new CardClickHandler(bean, 5, holder, titleRight));
        }
        if (empty) {
            return;
        }
        if (holder.suggestionAdapter != null) {
            holder.suggestionAdapter.setItems(items);
            holder.suggestionAdapter.notifyDataSetChanged();
            return;
        }
        int gap = holder.context.getResources().getDimensionPixelSize(R.dimen.dimen_12dp);
        int itemWidth = holder.context.getResources().getDimensionPixelSize(R.dimen.dimen_64dp);
        recycler.getViewTreeObserver().addOnGlobalLayoutListener(
                new AdSuggestLayoutListener(holder, gap, itemWidth, view, items, bean, ITEM_MARGIN, holder.refresher));
    }

    /**
     * Click on the title's right text: re-enables every suggestion and asks the home page to update
     * its cards.
     */
    public static void onItemClick(BaseCard card, AdSuggestViewHolder holder, HwTextView textView) {
        Logger2.d(TAG, "onItemClick: " + (textView != null ? textView.getText() : null));
        holder.refresher.selectAll();
        MagicWeatherController controller = getController(holder);
        if (controller != null) {
            controller.postUpdateCards();
        }
    }

    private List<AdSuggestUiBean> getSuggestions() {
        List<AdSuggestUiBean> result = new ArrayList<>();
        List suggestions = fragment == null ? null : MagicWeatherFragment.getAppSuggestions(fragment);
        if (suggestions == null) {
            return result;
        }
        for (Object item : suggestions) {
            if (item instanceof AdSuggestUiBean) {
                result.add((AdSuggestUiBean) item);
            } else if (item instanceof AdState) {
                result.add(new AdSuggestUiBean((AdState) item, true));
            }
        }
        return result;
    }

    static RecyclerView getRecyclerView(AdSuggestViewHolder holder) {
        return (RecyclerView) holder.recyclerView.getValue();
    }

    static GridLayoutManager getGridLayoutManager(AdSuggestViewHolder holder) {
        return holder.gridLayoutManager;
    }

    static void setGridLayoutManager(AdSuggestViewHolder holder, GridLayoutManager manager) {
        holder.gridLayoutManager = manager;
    }

    static AdAppSuggestionAdapter getAdapter(AdSuggestViewHolder holder) {
        return holder.suggestionAdapter;
    }

    static void setSuggestionAdapter(AdSuggestViewHolder holder, AdAppSuggestionAdapter adapter) {
        holder.suggestionAdapter = adapter;
    }

    static MagicWeatherController getController(AdSuggestViewHolder holder) {
        return holder.fragment == null ? null : MagicWeatherFragment.getController(holder.fragment);
    }
}
