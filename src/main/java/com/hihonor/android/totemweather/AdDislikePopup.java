/*
 * Popup window that lists ad-dislike reasons in a RecyclerView and reports which one the user
 * taps. The constructor stores the SDK dislike object and the theme, then calls setupContentView.
 * createContentView inflates the dark or light layout, and bindContentView builds the reason items
 * and wires the adapter and the dividers. Before showing, showAtAnchor and showAtPosition store
 * the result callback and the click handler, and they drop the complain entry (code 1890) when no
 * SDK dislike is held. The static handleItemClick then forwards the tapped item, dismisses the
 * popup and may notify the result callback.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.api.feed.AdDislike;
import com.hihonor.android.totemweather.adapter.AdSuggestionDismissListener;
import com.hihonor.android.totemweather.adapter.AdSuggestionFeedbackCallback;
import com.hihonor.android.totemweather.view.AdConstrainLayout;
import com.hihonor.android.totemweather.view.ads.MenuDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

public final class AdDislikePopup extends BasePopupWindow {
    public static final int DEFAULT_MODE = 0;

    /**
     * When this is null, bindContentView builds two fixed reasons instead of reading AdSettings,
     * and the show methods filter out the complain entry.
     */
    private final AdDislike adDislike;

    /**
     * Receives each tapped item. It starts as a PredicateFunction(9) and is replaced by whatever
     * handler is passed to either show method.
     */
    private AdContext itemClickHandler;

    private RecyclerView recyclerView;

    /**
     * May be null. After a real reason is chosen it receives an empty string.
     */
    private AdTextCallback resultCallback;

    /**
     * Chooses the layout, whether the light background and blur are applied, and the divider
     * colour and sizing.
     */
    private boolean darkTheme;

    /**
     * Built in bindContentView. The show methods may later replace it with a copy that has the
     * code 1890 entries removed.
     */
    private List dislikeItems;

    /**
     * Set only by showAtPosition and notified from dismiss.
     */
    private ListenerMarker dismissListener;

    /**
     * The mode is a bit mask. Bit 1 discards the dislike, so the popup uses its built-in reasons,
     * and bit 2 selects the dark theme. For example, mode 3 gives a null dislike with the dark
     * theme, while DEFAULT_MODE 0 keeps the dislike with the light theme.
     */
    public AdDislikePopup(AdDislike dislike, int mode) {
        this((mode & 1) != 0 ? null : dislike, (mode & 2) != 0);
    }

    /**
     * Static accessors that read private state from an explicitly passed popup.
     */
    public static final AdDislike getAdDislike(AdDislikePopup popup) {
        return popup.adDislike;
    }

    public static final List getDislikeItems(AdDislikePopup popup) {
        return popup.dislikeItems;
    }

    public static final RecyclerView getRecyclerView(AdDislikePopup popup) {
        return popup.recyclerView;
    }

    public static final boolean isDarkTheme(AdDislikePopup popup) {
        return popup.darkTheme;
    }

    /**
     * A null item is ignored. The handler is invoked before dismiss, so it sees the item while the
     * popup is still showing.
     */
    public static final void handleItemClick(AdDislikePopup popup, View view, AdsCloseItem item) {
        if (item == null) return;
        popup.itemClickHandler.invoke(item);
        popup.dismiss();
        // The result callback fires only when the item text differs from the localized cancel
        // string and the code is not the COMPLAIN_CANCEL reason.
        boolean isComplain = item.getCode() == NegativeFeedback.COMPLAIN_CANCEL.getReason();
        if (!Preconditions.equalsNullable(item.getText(), view.getContext().getString(R.string.cancel)) && !isComplain) {
            AdTextCallback callback = popup.resultCallback;
            if (callback != null) {
                callback.dispatchText("");
            }
        }
    }

    public AdDislikePopup(AdDislike dislike, boolean darkTheme) {
        this.adDislike = dislike;
        this.darkTheme = darkTheme;
        this.itemClickHandler = new PredicateFunction(9);
        setupContentView();
    }

    @Override
    public final View createContentView() {
        // Inflates through the ads SDK context rather than the popup's own context. With a null
        // parent and attachToRoot false, the inflated root is returned unattached.
        Context context = HnAds.get().getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutRes = this.darkTheme ? R.layout.secondary_ads_close_dialog_layout : R.layout.secondary_ads_close_dialog_light_layout;
        View contentView = inflater.inflate(layoutRes, null, false);
        Preconditions.checkNotNull(contentView);
        return contentView;
    }

    @Override
    public final void bindContentView(View view) {
        // The content starts fully transparent at zero scale, and nothing in this method restores
        // either.
        view.setAlpha(0.0f);
        view.setScaleX(0.0f);
        view.setScaleY(0.0f);
        Context context = view.getContext();
        if (this.adDislike == null) {
            // Fixed fallback reasons use positions 0 and 1 with reason codes 0 and 1.
            AdsCloseItem notInterested = new AdsCloseItem(0, 0, context.getString(R.string.ads_dislike_not_interested));
            AdsCloseItem poorQuality = new AdsCloseItem(1, 1, context.getString(R.string.ads_dislike_poor_quality_content));
            this.dislikeItems = CollectionUtils.listOf(notInterested, poorQuality);
        } else {
            // Each reason is a Pair of a NegativeFeedback and a string resource id. The item takes
            // its running index, the feedback's reason code and the localized text.
            Iterable dislikeReasons = AdSettings.getDislikeReasons();
            ArrayList list = new ArrayList(CollectionUtils.countOf(dislikeReasons));
            int position = 0;
            for (Object item : dislikeReasons) {
                int currentPosition = position + 1;
                // The position only becomes negative after int overflow, which throwIndexOverflow
                // reports.
                if (position < 0) {
                    CollectionUtils.throwIndexOverflow();
                }
                Pair pair = (Pair) item;
                String text = context.getString(((Number) pair.getSecond()).intValue());
                Preconditions.checkNotNullExpressionValue(text, "getString(...)");
                int code = ((NegativeFeedback) pair.getFirst()).getReason();
                AdsCloseItem closeItem = new AdsCloseItem(position, code, text);
                list.add(closeItem);
                position = currentPosition;
            }
            ArrayList mutableList = CollectionUtils.toMutableList(list);
            int index2 = mutableList.size();
            String complainText = context.getString(R.string.ad_feedback_negative_complain);
            Preconditions.checkNotNullExpressionValue(complainText, "getString(...)");
            // The complain entry is appended last with code 1890. For example, three reasons fill
            // positions 0 to 2 and the complain entry takes position 3.
            mutableList.add(new AdsCloseItem(index2, 1890, complainText));
            this.dislikeItems = mutableList;
        }
        TypedValue.applyDimension(1, 8.0f, Resources.getSystem().getDisplayMetrics());
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ad_feedback_light_background);
        // The light theme gets the drawable background plus view blur, and the dark theme keeps
        // the layout's own background.
        if (!this.darkTheme) {
            view.setBackground(drawable);
            BlurUtils.enableViewBlur(view);
        } else {
            Logger2.error("ShapeModification", "Drawable is not a GradientDrawable or is null.");
            this.darkTheme = true;
        }
        // The recycler view may be missing from the layout, so each setup step is null-checked.
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
        }
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            List list2 = this.dislikeItems;
            Preconditions.checkNotNull(list2);
            CloseReasonAdapter adapter = new CloseReasonAdapter(this, list2);
            recyclerView2.setAdapter(adapter);
        }
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 != null) {
            MenuDividerItemDecoration dividerDecoration = new MenuDividerItemDecoration();
            int lineColor = this.darkTheme ? context.getResources().getColor(R.color.white_20_percent_color) : ContextCompat.getColor(context, R.color.ad_background_color);
            dividerDecoration.setLineColor(lineColor);
            // Light dividers use a float width from applyDimension (unit 1 is dip) and insets from
            // CoroutineContextUtils. Dark dividers use integer pixels from AppUtils. Both use a
            // 0.25dp line and 12dp insets.
            if (!this.darkTheme) {
                float lineWidth = TypedValue.applyDimension(1, 0.25f, Resources.getSystem().getDisplayMetrics());
                dividerDecoration.setLineWidth(lineWidth);
                int dividerPadding = CoroutineContextUtils.dpToPx(12.0f);
                dividerDecoration.setStartInset(dividerPadding);
                int endInset = CoroutineContextUtils.dpToPx(12.0f);
                dividerDecoration.setEndInset(endInset);
            } else {
                int np = AppUtils.dpToPxInt(context, 0.25f);
                dividerDecoration.setLineWidth(np);
                int rl = AppUtils.dpToPxInt(context, 12.0f);
                dividerDecoration.setStartInset(rl);
                int tb = AppUtils.dpToPxInt(context, 12.0f);
                dividerDecoration.setEndInset(tb);
            }
            recyclerView3.addItemDecoration(dividerDecoration);
        }
    }

    @Override
    public final void dismiss() {
        // Listener errors are caught and logged so that super.dismiss still runs.
        try {
            ListenerMarker listener = this.dismissListener;
            if (listener != null && listener != null) {
                ((AdSuggestionDismissListener) listener).onDismiss();
            }
        } catch (Throwable error) {
            Logger2.error("MagicUtil", "AdCloseDialog onDismissDialog callback error");
        }
        super.dismiss();
    }

    public final void showAtAnchor(View anchor, AdTextCallback callback, ClickHandler4 onItemClick) {
        // The offsets stay (0, 0) when no anchor is given.
        int[] location = {0, 0};

        // Calculate location if anchor is not null
        if (anchor != null) {
            View contentView = getContentView();
            Preconditions.checkNotNullExpressionValue(contentView, "getContentView(...)");

            int[] contentSize = new int[2];
            int width = anchor.getWidth();

            // measure(0, 0) passes UNSPECIFIED for both dimensions, which gives the content's
            // natural width before the popup is shown.
            contentView.measure(0, 0);
            int measuredWidth = contentView.getMeasuredWidth();

            // In right-to-left locales (direction 1) the x offset stays 0. Otherwise it is the
            // negative of the width gap, which shifts the popup left. For example, a 300px popup
            // on a 48px anchor gives x = -252.
            int direction = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
            contentSize[0] = direction == 1 ? contentSize[0] : -((int) Math.abs(measuredWidth - width));
            // Places the popup 4dp below the anchor.
            contentSize[1] = AppUtils.dpToPxInt(contentView.getContext(), 4.0f);

            location[0] = contentSize[0];
            location[1] = contentSize[1];
        }

        resultCallback = callback;
        itemClickHandler = onItemClick;

        // Without an SDK dislike the complain entry (code 1890) is not offered
        List items = dislikeItems;
        if (items != null && !items.isEmpty() && adDislike == null) {
            List mutableItems = dislikeItems;
            List<Object> filteredList;
            if (mutableItems != null) {
                // Works on a mutable copy and keeps every item whose code is not 1890.
                ArrayList converted = CollectionUtils.toMutableList((Collection) mutableItems);
                filteredList = new ArrayList<>();
                for (Object element : converted) {
                    AdsCloseItem item = (AdsCloseItem) element;
                    if (item.getCode() != 1890) {
                        filteredList.add(element);
                    }
                }
            } else {
                filteredList = null;
            }
            dislikeItems = filteredList;
        }

        showAsDropDown(anchor, location[0], location[1]);
    }

    /**
     * pair carries the x and y coordinates as Numbers. They are passed to showAtLocation with
     * gravity 0, which is Gravity.NO_GRAVITY.
     */
    public final void showAtPosition(AdConstrainLayout layout, AdSuggestionFeedbackCallback callback, AdSuggestionDismissListener dismissListener, Pair pair, AdDislikeCallback onItemClick) {
        resultCallback = callback;
        this.dismissListener = dismissListener;
        itemClickHandler = onItemClick;
        // Without an SDK dislike the complain entry (code 1890) is not offered
        List items = dislikeItems;
        if (items != null && !items.isEmpty() && adDislike == null) {
            List mutableItems = dislikeItems;
            List<Object> filteredList;
            if (mutableItems != null) {
                ArrayList converted = CollectionUtils.toMutableList((Collection) mutableItems);
                filteredList = new ArrayList<>();
                for (Object element : converted) {
                    AdsCloseItem item = (AdsCloseItem) element;
                    if (item.getCode() != 1890) {
                        filteredList.add(element);
                    }
                }
            } else {
                filteredList = null;
            }
            dislikeItems = filteredList;
        }
        showAtLocation(layout, 0, ((Number) pair.getFirst()).intValue(), ((Number) pair.getSecond()).intValue());
    }

    @Override
    public final void showAsDropDown(View view, int xOffset, int yOffset, int gravity) {
        // Registers a RecyclerLayoutRefresher as a global layout listener on the recycler before
        // the popup is shown.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(new RecyclerLayoutRefresher(this));
            }
        }
        super.showAsDropDown(view, xOffset, yOffset, gravity);
    }
}
