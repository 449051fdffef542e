/*
 * Shows the ads of one secondary-page row in either a pair of card views or a pair of small views,
 * then reports load heights and dismissals back to a view model shared through the
 * ViewModelStoreOwner. bindItem walks the row's ad positions and asks the view model to build ad
 * entries for each one. It drops entries whose ad id the view model already holds and hands the
 * rest to bindCardAds or bindSmallAds, according to that position's show type. Those methods
 * decide whether one or two ads fit side by side, and the chosen views are kept in fields. The
 * static load and dismiss callbacks later map an entry back to its adapter row with findPosition
 * and forward the height or dismissal to the view model, so they depend on bindItem having run
 * first.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AdsBindParam;
import com.hihonor.android.totemweather.AdRequestParams;
import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.AdHolderBinder;
import com.hihonor.android.totemweather.AdsViewHolderAction;
import com.hihonor.android.totemweather.AdsViewHolderCallback;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondaryAdsItem;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherStateHelper;
import com.hihonor.android.totemweather.secondpage.adapter.ContentFragmentAdapter;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageAdViewModel;
import com.hihonor.android.totemweather.view.ads.SecondAdSmallView;
import com.hihonor.android.totemweather.view.ads.SecondAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 广告ViewHolder
 */
public class AdsViewHolder extends BasicViewHolder {
    /**
     * 默认的广告位置
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Picks the page used for the ad slot count: a WeatherHome context counts as the home page,
     * and anything else as the second page.
     */
    private Context context;
    private CardView leftCardView;
    private CardView rightCardView;
    private SecondAdSmallView leftSmallAdView;
    private SecondAdSmallView rightSmallAdView;
    /**
     * Its data list is scanned by findPosition, and the dismiss callbacks read its item beans.
     */
    private ContentFragmentAdapter adapter;
    /**
     * Receives built ad entries, load heights and dismissals for every holder made with the same
     * store owner.
     */
    private SecondPageAdViewModel viewModel;
    /**
     * May be null; every width calculation that reads it is skipped in that case.
     */
    private RecyclerView recyclerView;
    /**
     * Replaced on every bindItem call and indexed in step with the position list.
     */
    private List adsTypeList;

    /**
     * 构造函数
     *
     * @param context context
     * @param itemView itemView
     * @param adapter adapter
     * @param viewModelStoreOwner viewModelStoreOwner
     * @param recyclerView recyclerView
     */
    public AdsViewHolder(final Context context, View itemView, ContentFragmentAdapter adapter, ViewModelStoreOwner viewModelStoreOwner, RecyclerView recyclerView) {
        super(itemView);
        this.context = context;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        // ViewModelProvider returns one instance per view model store. Holders created with the
        // same owner therefore share this view model and its list of already-bound ads.
        viewModel = new ViewModelProvider(viewModelStoreOwner).get(SecondPageAdViewModel.class);
    }

    /**
     * These accessors return whatever views the last non-empty bind stored. They stay null until
     * bindItem has reached a position that has ads.
     */
    static CardView getLeftCardView(AdsViewHolder holder) {
        return holder.leftCardView;
    }

    static CardView getRightCardView(AdsViewHolder holder) {
        return holder.rightCardView;
    }

    static SecondAdSmallView getLeftSmallAdView(AdsViewHolder holder) {
        return holder.leftSmallAdView;
    }

    static SecondAdSmallView getRightSmallAdView(AdsViewHolder holder) {
        return holder.rightSmallAdView;
    }

    /**
     * The row is hidden outright when the item is not an ad row or carries no ad value. Every pass
     * of the loop overwrites the same views, so the layout left on screen comes from the last
     * position processed. A later position with no new ads hides all four ad views, even if an
     * earlier position showed some.
     */
    @Override
    public final void bindItem(BasicViewHolder viewHolder, int position, SecondItemData item) {
        if (!(item instanceof SecondaryAdsItem) || viewModel == null) {
            viewHolder.findCachedView(R.id.adview_group).setVisibility(View.GONE);
            return;
        }
        SecondaryAdsItem adsItem = (SecondaryAdsItem) item;
        if (adsItem.adsValue == null) {
            viewHolder.findCachedView(R.id.adview_group).setVisibility(View.GONE);
            return;
        }
        // Null tags become empty strings. A null position list becomes a single empty entry and a
        // null type list one empty entry per position, so each pass falls back to the card layout.
        String tabTag = TextUtils.isEmpty(adsItem.adsValue.getTabTag()) ? "" : adsItem.adsValue.getTabTag();
        String secondTabTag = TextUtils.isEmpty(adsItem.adsValue.getSecondTabTag()) ? "" : adsItem.adsValue.getSecondTabTag();
        // 获取广告位置列表
        List adsPosList = adsItem.adsValue.getAdsPosArr() == null ? Collections.singletonList("") : adsItem.adsValue.getAdsPosArr();
        // 获取广告位展示类型
        adsTypeList = adsItem.adsValue.getAdsTypeArr() == null ? Collections.nCopies(adsPosList.size(), "") : adsItem.adsValue.getAdsTypeArr();

        // The type list must hold at least as many entries as the position list, since entry i of
        // both is read in the same pass.
        for (int i = 0; i < adsPosList.size(); i++) {
            AdRequestParams params = new AdRequestParams(tabTag, secondTabTag, (String) adsPosList.get(i), "viewHolder");
            ArrayList<AdsBindParam> adsBindParam = viewModel.buildAdParams(params, (String) adsTypeList.get(i));
            // Ads the view model already holds are collected by id so that the same ad is not
            // bound in a second place. Entries without an express ad are ignored on both sides.
            ArrayList<AdsBindParam> adParams = viewModel.getAdParams();
            Logger2.info("AdsViewHolder", "bindView adsBindParam: " + adsPosList);
            HashSet<String> adIdSet = new HashSet<>();
            for (AdsBindParam info : adParams) {
                if (info.getExpressAd() == null) {
                    continue;
                }
                adIdSet.add(info.getExpressAd().getAdId());
            }
            // Example: if buildAdParams yields A, B and C and the view model already holds B,
            // bindList becomes A and C, in that order.
            ArrayList<AdsBindParam> bindList = new ArrayList<>();
            for (AdsBindParam param : adsBindParam) {
                if (param.getExpressAd() == null) {
                    continue;
                }
                if (adIdSet.contains(param.getExpressAd().getAdId())) {
                    continue;
                }
                bindList.add(param);
            }
            String adsShowType = (String) adsTypeList.get(i);
            if (bindList.isEmpty()) {
                // 无数据
                viewHolder.findCachedView(R.id.adview_group).setVisibility(View.GONE);
                viewHolder.findCachedView(R.id.adview_group_right).setVisibility(View.GONE);
                viewHolder.findCachedView(R.id.adview_small_group_left).setVisibility(View.GONE);
                viewHolder.findCachedView(R.id.adview_small_group_right).setVisibility(View.GONE);
                continue;
            }
            // Each entry is stamped with the row's ad position and adapter position. findPosition
            // later matches that ad position, together with the entry's tag, against the adapter
            // data.
            for (AdsBindParam info : bindList) {
                info.setAdsPosition(adsItem.adsValue.getAdPos());
                info.setPosition(position);
            }
            SecondAdView adView = (SecondAdView) viewHolder.findCachedView(R.id.adview_group);
            SecondAdView adViewRight = (SecondAdView) viewHolder.findCachedView(R.id.adview_group_right);
            // Kept in fields because bindCardAds, bindSmallAds, the dismiss callbacks and the
            // static accessors all read them after this call.
            leftSmallAdView = (SecondAdSmallView) viewHolder.findCachedView(R.id.adview_small_group_left);
            rightSmallAdView = (SecondAdSmallView) viewHolder.findCachedView(R.id.adview_small_group_right);
            leftCardView = (CardView) viewHolder.findCachedView(R.id.adview_cardView_left);
            rightCardView = (CardView) viewHolder.findCachedView(R.id.adview_cardView_right);
            // 空类型按大图展示
            if(TextUtils.isEmpty(adsShowType)){
                // An empty type matches none of the switch cases, so the card layout is bound
                // exactly once.
                bindCardAds(adView, adViewRight, bindList);
            }
            // Any type other than the three listed leaves the views as the earlier steps set them.
            switch (adsShowType) {
                case "1": // 小图
                    bindSmallAds(bindList);
                    break;
                case "2": // 大图
                    bindCardAds(adView, adViewRight, bindList);
                    break;
                case "3":
                    // Each ad in the list triggers a full rebind with the whole list. The layout
                    // that remains is the one chosen by the last ad's sub type: 4 or 11 gives
                    // cards, and any other value gives small views.
                    for (AdsBindParam adInfo : bindList) {
                        int type = adInfo.getExpressAd().getSubType();
                        if (type == 4 || type == 11) {
                            bindCardAds(adView, adViewRight, bindList);
                        } else {
                            bindSmallAds(bindList);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The left card is always shown and weighted. The two small views are hidden at the end so
     * that only one layout is visible.
     */
    private void bindCardAds(SecondAdView adView, SecondAdView adViewRight, ArrayList<AdsBindParam> adInfos){
        leftCardView.setVisibility(View.VISIBLE);
        setFullWeight(leftCardView);
        // 有多个广告且点位足够时并排展示两个广告
        if (adInfos.size() >= 2 && DeviceEnv.isTablet && isAdsPositionEnough()) {
            // Two cards appear only on a tablet, with at least two ads, and when the page allows
            // two slots. Otherwise the right card is hidden and only the first ad is bound.
            rightCardView.setVisibility(View.VISIBLE);
            setFullWeight(rightCardView);
            bindAdView(adView, adInfos, 0);
            bindAdView(adViewRight, adInfos, 1);
            // The posted runnable runs later on the UI thread, after both cards have been bound.
            rightCardView.post(new HeightRunnable(this));
        } else {
            rightCardView.setVisibility(View.GONE);
            bindAdView(adView, adInfos, 0);
        }
        leftSmallAdView.setVisibility(View.GONE);
        rightSmallAdView.setVisibility(View.GONE);
    }

    /**
     * Mirrors bindCardAds for the small views, but the side-by-side test checks for an ad slot
     * type above 1 instead of the tablet flag.
     */
    private void bindSmallAds(ArrayList<AdsBindParam> adInfos){
        leftSmallAdView.setVisibility(View.VISIBLE);
        setFullWeight(leftSmallAdView);
        // 有多个广告且点位足够时并排展示两个广告
        if (adInfos.size() >= 2 && AdSettings.getAdSlotType() > 1 && isAdsPositionEnough()) {
            rightSmallAdView.setVisibility(View.VISIBLE);
            setFullWeight(rightSmallAdView);
            bindSmallAdView(leftSmallAdView, rightSmallAdView, adInfos, 0);
            bindSmallAdView(leftSmallAdView, rightSmallAdView, adInfos, 1);
            if(recyclerView != null){
                // Example: a 1080 px wide list with no padding, and 36 dp converting to 108 px,
                // leaves 972 px, so each small view gets a media width of 486 px.
                int measuredWidth = recyclerView.getMeasuredWidth() - recyclerView.getPaddingStart() - recyclerView.getPaddingEnd();
                int itemAllowWidth = measuredWidth - AppUtils.dpToPxInt(recyclerView.getContext(), 36.0F);
                Logger2.debug("AdsViewHolder", "bindAdView: measuredWidth = " + measuredWidth + ", itemAllowWidth = " + itemAllowWidth);
                leftSmallAdView.setMediaWidth(itemAllowWidth / 2);
                rightSmallAdView.setMediaWidth(itemAllowWidth / 2);
            }
            rightSmallAdView.post(new HeightRunnable(this));
        } else {
            rightSmallAdView.setVisibility(View.GONE);
            bindSmallAdView(leftSmallAdView, rightSmallAdView, adInfos, 0);
            // A single small view gets media width 0, the same value the dismiss callbacks set
            // when only one side remains.
            leftSmallAdView.setMediaWidth(0);
        }
        leftCardView.setVisibility(View.GONE);
        rightCardView.setVisibility(View.GONE);

    }

    /**
     * Returns the index of the first adapter row whose tab tag and ad position equal the given
     * pair. It returns -1 when none matches, and a row with no ad value never matches. Callers
     * pass an entry's tag and the ad position stamped on it in bindItem.
     */
    private int findPosition(String tabTag, String secondTabTag) {
        for (int i = 0; i < adapter.mDataList.size(); i++) {
            Object item = adapter.mDataList.get(i);
            if (item instanceof SecondaryAdsItem) {
                SecondaryAdsItem adsItem = (SecondaryAdsItem) item;
                if (adsItem.adsValue != null && TextUtils.equals(adsItem.adsValue.getTabTag(), tabTag)
                    && TextUtils.equals(adsItem.adsValue.getAdPos(), secondTabTag)) {
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * Logs and returns when the view is null or the list has no entry at index. The progress width
     * is half the list width less 24 dp when two ads exist, or when there is one ad and the slot
     * type exceeds 1. A single ad with slot type 1 or less gets 0. Example: 1080 px of usable
     * width, with 24 dp as 72 px, leaves 1008 px, so 504 is passed.
     */
    private void bindAdView(SecondAdView adView, ArrayList<AdsBindParam> adInfos, int index) {
        if (adView == null || adInfos.size() <= index) {
            Logger2.error("AdsViewHolder", "bindAdView: adView或参数无效");
            return;
        }
        adView.bindData(adInfos.get(index), new AdsViewHolderAction(this, adInfos, index));
        if (adInfos.size() < 2) {
            if (AdSettings.getAdSlotType() > 1) {
                if(recyclerView != null){
                    int measuredWidth = recyclerView.getMeasuredWidth() - recyclerView.getPaddingStart() - recyclerView.getPaddingEnd();
                    int itemAllowWidth = measuredWidth - AppUtils.dpToPxInt(recyclerView.getContext(), 24.0F);
                    Logger2.debug("AdsViewHolder", "bindAdView: measuredWidth = " + measuredWidth + ", itemAllowWidth = " + itemAllowWidth);
                    adView.updateProgress(itemAllowWidth / 2);
                }
            } else {
                adView.updateProgress(0);
            }
        } else {
            if(recyclerView != null){
                int measuredWidth = recyclerView.getMeasuredWidth() - recyclerView.getPaddingStart() - recyclerView.getPaddingEnd();
                int itemAllowWidth = measuredWidth - AppUtils.dpToPxInt(recyclerView.getContext(), 24.0F);
                Logger2.debug("AdsViewHolder", "bindAdView: measuredWidth = " + measuredWidth + ", itemAllowWidth = " + itemAllowWidth);
                adView.updateProgress(itemAllowWidth / 2);
            }
        }
        // Card views register their load listener with 2, while the small views use 0 for left and
        // 1 for right.
        adView.setViewLoadListener(new AdHolderBinder(this, 2));
    }

    /**
     * Index 0 binds the left view and index 1 the right view. Each callback receives its own view
     * first and the opposite view second, which is the order the dismiss handlers take them in.
     * Any other index binds nothing.
     */
    private void bindSmallAdView(SecondAdSmallView smallAdView, SecondAdSmallView smallAdViewRight, ArrayList<AdsBindParam> adInfos, int index) {
        if (smallAdView == null || adInfos.size() <= index) {
            Logger2.error("AdsViewHolder", "bindAdView: adView或参数无效");
            return;
        }
        if(index == 0){
            smallAdView.bindData(adInfos.get(index), new AdsViewHolderCallback(this, adInfos, smallAdView, smallAdViewRight, 0));
            smallAdView.setTransparentBackground();
            smallAdView.setViewLoadListener(new AdHolderBinder(this, 0));
        }else if(index == 1){
            smallAdViewRight.bindData(adInfos.get(index), new AdsViewHolderCallback(this, adInfos, smallAdViewRight, smallAdView, 1));
            smallAdViewRight.setTransparentBackground();
            smallAdViewRight.setViewLoadListener(new AdHolderBinder(this, 1));
        }
    }

    /**
     * 判断广告点位是否足够并排展示两个广告
     */
    private boolean isAdsPositionEnough() {
        Logger2.debug("AdsViewHolder", "poorMonkey: isAdsPositionEnough context = " + context);
        // 根据所在页面获取广告点位总数
        String isWeatherHome = "2";
        // The slot count lookup receives only the page kind: "1" for a WeatherHome context, "2"
        // otherwise.
        if (context instanceof WeatherHome) {
            isWeatherHome = "1";
        }
        int totalWeatherSecondPageBannerCount = WeatherStateHelper.getAdsInsertNum(isWeatherHome);
        // A count of -1 is accepted the same as any count of two or more; 0 and 1 return false.
        return totalWeatherSecondPageBannerCount == -1 || totalWeatherSecondPageBannerCount >= 2;
    }

    /**
     * Assumes the group sits in a LinearLayout; any other layout parameters type makes the cast
     * throw.
     */
    private static void setFullWeight(ViewGroup adViewGroup) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adViewGroup.getLayoutParams();
        lp.weight = 1;
        adViewGroup.setLayoutParams(lp);
    }

    /**
     * The three load callbacks share one body. Each skips a null entry, or one whose row is no
     * longer found in the adapter. It then reports the group's measured height for that row and
     * tag to the view model. The height comes from the last measure pass, so it is 0 if the group
     * has not been measured yet.
     */
    public static void onSmallLeftViewLoaded(AdsViewHolder holder, AdsBindParam param, ViewGroup adViewGroup) {
        if (param == null) {
            Logger2.error("AdsViewHolder", "OnViewLoadSucListener: param为null");
            return;
        }
        int position = holder.findPosition(param.getTag(), param.getAdsPosition());
        if (position < 0) {
            Logger2.error("AdsViewHolder", "OnViewLoadSucListener: 未找到对应位置, param: " + param);
            return;
        }
        int height = adViewGroup.getMeasuredHeight();
        ExceptionLogger.logConcatInt("OnViewLoadSucListener: 高度 = ", height, "AdsViewHolder");
        holder.viewModel.onAdViewLoadSuccess(position, height, param.getTag());
    }

    /**
     * Same steps as onSmallLeftViewLoaded, for the right small view.
     */
    public static void onSmallRightViewLoaded(AdsViewHolder holder, AdsBindParam param, ViewGroup adViewGroup) {
        if (param == null) {
            Logger2.error("AdsViewHolder", "OnViewLoadSucListener: param为null");
            return;
        }
        int position = holder.findPosition(param.getTag(), param.getAdsPosition());
        if (position < 0) {
            Logger2.error("AdsViewHolder", "OnViewLoadSucListener: 未找到对应位置, param: " + param);
            return;
        }
        int height = adViewGroup.getMeasuredHeight();
        ExceptionLogger.logConcatInt("OnViewLoadSucListener: 高度 = ", height, "AdsViewHolder");
        holder.viewModel.onAdViewLoadSuccess(position, height, param.getTag());
    }

    /**
     * Same steps again, for a card view.
     */
    public static void onCardViewLoaded(AdsViewHolder holder, AdsBindParam param, ViewGroup adViewGroup) {
        if (param == null) {
            Logger2.error("AdsViewHolder", "OnViewLoadSucListener: param为null");
            return;
        }
        int position = holder.findPosition(param.getTag(), param.getAdsPosition());
        if (position < 0) {
            Logger2.error("AdsViewHolder", "OnViewLoadSucListener: 未找到对应位置, param: " + param);
            return;
        }
        int height = adViewGroup.getMeasuredHeight();
        ExceptionLogger.logConcatInt("OnViewLoadSucListener: 高度 = ", height, "AdsViewHolder");
        holder.viewModel.onAdViewLoadSuccess(position, height, param.getTag());
    }

    /**
     * Handles dismissal of the left small ad and stops without change for a null entry, an
     * unmatched row, or a row that is not an ad item. With two or more ads, the left view is
     * hidden and the right view loses its start margin and media width so it fills the row. The
     * remaining right entry is then handed back to the view model. With one ad, the view model is
     * given the whole row item instead.
     */
    public static void onAdDismissSmallLeft(AdsViewHolder holder, List<AdsBindParam> adInfoList, SecondAdSmallView adView, SecondAdSmallView adViewRight, AdsBindParam dismissedParam) {
        if (dismissedParam == null) {
            Logger2.error("AdsViewHolder", "onAdFeedItemDismiss: param为null");
            return;
        }
        int position = holder.findPosition(dismissedParam.getTag(), dismissedParam.getAdsPosition());
        if (position < 0) {
            Logger2.error("AdsViewHolder", "onAdFeedItemDismiss: 未找到匹配位置, param: " + dismissedParam);
            return;
        }
        SecondItemData bean = holder.adapter.getItemBean(position);
        if (!(bean instanceof SecondaryAdsItem)) {
            LogUtils.logConcatInt("onAdFeedItemDismiss: 位置数据类型非SecondaryAdsBean, position: ", position, "AdsViewHolder");
            return;
        }
        SecondaryAdsItem secondaryAdsBean = (SecondaryAdsItem) bean;
        if (adInfoList.size() > 1) {
            // 当前广告位还有其他广告
            adView.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adViewRight.getLayoutParams();
            lp.setMarginStart(0);
            adViewRight.setLayoutParams(lp);
            adViewRight.setMediaWidth(0);
            // Index 1 exists here because the list holds more than one entry.
            AdsBindParam paramRight = adInfoList.get(1);
            holder.viewModel.addAdsBindParam(paramRight);
            Logger2.info("AdsViewHolder", "onAdFeedItemDismiss: dismissedParam.getAdid: " + paramRight.getExpressAd().getAdId());
        } else {
            // 当前广告位无更多广告
            holder.viewModel.showAdBean(secondaryAdsBean);
        }
    }

    /**
     * Right-side counterpart of onAdDismissSmallLeft. With two or more ads it hides the dismissed
     * right view, hands the left entry back to the view model and resets the left view's media
     * width, without changing any margin.
     */
    public static void onAdDismissSmall(AdsViewHolder holder, List<AdsBindParam> adInfoList, SecondAdSmallView adView, SecondAdSmallView adViewLeft, AdsBindParam dismissedParam) {
        if (dismissedParam == null) {
            Logger2.error("AdsViewHolder", "onAdFeedItemDismiss: param为null");
            return;
        }
        int position = holder.findPosition(dismissedParam.getTag(), dismissedParam.getAdsPosition());
        if (position < 0) {
            Logger2.error("AdsViewHolder", "onAdFeedItemDismiss: 未找到匹配位置, param: " + dismissedParam);
            return;
        }
        SecondItemData bean = holder.adapter.getItemBean(position);
        if (!(bean instanceof SecondaryAdsItem)) {
            LogUtils.logConcatInt("onAdFeedItemDismiss: 位置数据类型非SecondaryAdsBean, position: ", position, "AdsViewHolder");
            return;
        }
        SecondaryAdsItem secondaryAdsBean = (SecondaryAdsItem) bean;
        if (adInfoList.size() > 1) {
            // 当前广告位还有其他广告
            adView.setVisibility(View.GONE);
            AdsBindParam paramLeft = adInfoList.get(0);
            holder.viewModel.addAdsBindParam(paramLeft);
            adViewLeft.setMediaWidth(0);
        } else {
            // 当前广告位无更多广告
            holder.viewModel.showAdBean(secondaryAdsBean);
        }
    }

    /**
     * Card counterpart that reads the card fields stored by bindItem; adIndex tells which card was
     * dismissed. With two or more ads, the other card's entry is handed back to the view model.
     * Removing the left card also clears the right card's start margin so the right card fills the
     * row. With one ad, the view model gets the whole row item.
     */
    public static void onAdDismissCard(AdsViewHolder holder, List<AdsBindParam> adInfoList, int adIndex, AdsBindParam dismissedParam) {
        if (dismissedParam == null) {
            Logger2.error("AdsViewHolder", "onAdFeedItemDismiss: param为null");
            return;
        }
        int position = holder.findPosition(dismissedParam.getTag(), dismissedParam.getAdsPosition());
        if (position < 0) {
            Logger2.error("AdsViewHolder", "onAdFeedItemDismiss: 未找到匹配位置, param: " + dismissedParam);
            return;
        }
        SecondItemData bean = holder.adapter.getItemBean(position);
        if (!(bean instanceof SecondaryAdsItem)) {
            LogUtils.logConcatInt("onAdFeedItemDismiss: 位置数据类型非SecondaryAdsBean, position: ", position, "AdsViewHolder");
            return;
        }
        SecondaryAdsItem secondaryAdsBean = (SecondaryAdsItem) bean;
        if (adInfoList.size() > 1) {
            // 当前广告位还有其他广告
            if (adIndex == 0) {
                holder.leftCardView.setVisibility(View.GONE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.rightCardView.getLayoutParams();
                lp.setMarginStart(0);
                holder.rightCardView.setLayoutParams(lp);
                AdsBindParam paramRight = adInfoList.get(1);
                holder.viewModel.addAdsBindParam(paramRight);
                Logger2.info("AdsViewHolder", "onAdFeedItemDismiss: dismissedParam.getAdid: " + paramRight.getExpressAd().getAdId());
            } else {
                holder.rightCardView.setVisibility(View.GONE);
                AdsBindParam paramLeft = adInfoList.get(0);
                holder.viewModel.addAdsBindParam(paramLeft);
            }
        } else {
            // 当前广告位无更多广告
            holder.viewModel.showAdBean(secondaryAdsBean);
        }
    }
}
