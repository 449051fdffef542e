/*
 * Builds and runs a sub tab bar. The widget keeps a SubTabItem list and a SlidingTabStrip inside
 * an HnSubTabViewContainer, whose children are added and cleared in step, so a position means the
 * same tab in both. Selection changes go through selectSubTab. It records the item, then either
 * animates from the old tab with startTransition or defers placement to a pre-draw listener, and
 * refreshTabs then sets the final alpha, selected state and indicator. Package-level static
 * accessors hand this state to the listener classes that drive these steps.
 */
package com.hihonor.android.totemweather.hnsubtab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.android.totemweather.SubTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub tab bar: a horizontally scrolling row of {@link SubTabView}s, one per {@link SubTabItem}, with an
 * underline under the selected tab. Selecting a tab, by click or from code, scrolls it into view, cross-fades
 * the old and new tab and tells the {@link SubTabSelectedListener}.
 */
public class HnSubTabWidget extends LinearLayout {
    /** Paint flags of the tab titles. */
    public static final int SUB_TAB_FLAGS = Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG;

    /**
     * Alpha of a tab that is not selected; the selected tab has 1.
     */
    private static final float DIM_ALPHA = 0.85f;

    private static final long TRANSITION_DURATION = 200L;

    private static final int SCROLL_STATE_IDLE = 0;

    /**
     * scrollState holds SETTLING from the start of a transition until its end listener runs, and
     * IDLE otherwise.
     */
    private static final int SCROLL_STATE_SETTLING = 2;

    final HnSubTabViewContainer scrollView;

    private final HnSubTabViewContainer.SlidingTabStrip tabStrip;

    private final View.OnClickListener clickListener = new SubTabClickListener(this);

    private final List<SubTabItem> subTabs = new ArrayList<>();

    private SubTabItem selectedTab;

    private SubTabSelectedListener subTabSelectedListener;

    private ValueAnimator transitionAnimator;

    private int scrollState = SCROLL_STATE_IDLE;

    /**
     * True between attaching to and detaching from the window.
     */
    private boolean ready;

    public HnSubTabWidget(Context context) {
        this(context, null);
    }

    public HnSubTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnSubTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // The strip is the container's only child, which is what the container's getTabStrip looks
        // for. Its wrap-content width lets it grow wider than the container and scroll.
        scrollView = new HnSubTabViewContainer(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        tabStrip = new HnSubTabViewContainer.SlidingTabStrip(context);
        tabStrip.setOrientation(HORIZONTAL);
        scrollView.addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Told when a tab becomes the selected one. */
    public interface SubTabSelectedListener {
        void onSubTabSelected(SubTabItem subTab);
    }

    /** The view of one tab: its item's title, dimmed while not selected. */
    public static class SubTabView extends TextView {
        private final SubTabItem subTab;

        public SubTabView(Context context, SubTabItem subTab) {
            super(context);
            this.subTab = subTab;
            setGravity(Gravity.CENTER);
            setPaintFlags(getPaintFlags() | SUB_TAB_FLAGS);
            // The padding is 12 dp at the sides and half that above and below: on a density-3
            // screen, 36 px and 18 px.
            int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding / 2, padding, padding / 2);
            update();
        }

        public SubTabItem getSubTab() {
            return subTab;
        }

        void update() {
            setText(subTab.getTitle());
            // Without a colour state list the view keeps its current text colour.
            if (subTab.getColorStateList() != null) {
                setTextColor(subTab.getColorStateList());
            }
            int iconRes = subTab.getIconRes();
            // An icon id of 0 or less shows no start drawable, and passing 0 also clears an icon
            // shown before.
            setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes > 0 ? iconRes : 0, 0, 0, 0);
        }
    }

    /** Saved position of the selected tab. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SubTabSavedStateCreator();

        int selectedPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel wrote: the superclass state first, then the position.
         */
        SavedState(Parcel parcel) {
            super(parcel);
            selectedPosition = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedPosition);
        }
    }

    public void setSubTabSelectedListener(SubTabSelectedListener listener) {
        this.subTabSelectedListener = listener;
    }

    /** Adds a tab at the end; a selected one becomes the current tab. */
    public void addSubTab(SubTabItem subTab, boolean selected) {
        SubTabView tabView = new SubTabView(getContext(), subTab);
        tabView.setOnClickListener(clickListener);
        tabView.setAccessibilityDelegate(new SubTabFocusAccessibilityDelegate());
        // The item and its view are appended together, which keeps the list index and the child
        // index equal.
        subTabs.add(subTab);
        tabStrip.addView(tabView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // In right-to-left layouts, each added tab registers one more global layout listener on
        // the strip.
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            tabStrip.getViewTreeObserver().addOnGlobalLayoutListener(new SubTabScrollToEndListener(this));
        }
        // The first tab added is selected even without the flag, since no tab is selected yet;
        // otherwise the row is refreshed so the new tab shows dimmed.
        if (selected || selectedTab == null) {
            selectSubTab(subTab);
        } else {
            refreshTabs(false);
        }
    }

    public void removeAllSubTabs() {
        // Cancelling a running transition also fires its end listener, which resets the scroll
        // state and refreshes the tabs while the old ones are still present.
        if (transitionAnimator != null) {
            transitionAnimator.cancel();
        }
        tabStrip.removeAllViews();
        subTabs.clear();
        selectedTab = null;
    }

    /** Makes the given tab the selected one, scrolls it into view and tells the listener. */
    public void selectSubTab(SubTabItem subTab) {
        // indexOf finds the first equal item, so an item added twice always resolves to its first
        // tab.
        int position = subTabs.indexOf(subTab);
        // An item not in the bar, or the one already selected, is ignored, and the listener is not
        // told.
        if (position < 0 || subTab == selectedTab) {
            return;
        }
        SubTabView oldView = selectedTab == null ? null : getTabView(subTabs.indexOf(selectedTab));
        SubTabView newView = getTabView(position);
        // Set before the transition starts so that refreshTabs, run at its end, marks the new tab.
        selectedTab = subTab;
        // Only a laid-out bar with a previous tab animates. The first selection, or one made
        // before layout, hands the position to a pre-draw listener instead.
        if (scrollView.isLaidOut() && oldView != null) {
            startTransition(position, oldView, newView);
        } else {
            scrollView.getViewTreeObserver().addOnPreDrawListener(new SubTabScrollPositionListener(this, position));
        }
        // The listener hears at once, before any animation ends.
        if (subTabSelectedListener != null) {
            subTabSelectedListener.onSubTabSelected(subTab);
        }
    }

    public int getTabCount() {
        return subTabs.size();
    }

    public int getSubTabCount() {
        return getTabCount();
    }

    public SubTabItem getSubTabAt(int position) {
        // Returns null outside 0..size-1, for example for the -1 that is saved when nothing is
        // selected.
        return position >= 0 && position < subTabs.size() ? subTabs.get(position) : null;
    }

    public SubTabItem getTabAt(int position) {
        return getSubTabAt(position);
    }

    public TextView getTabTextView(int position) {
        return getTabView(position);
    }

    /** Shows the item's current title, colours and icon in its tab. */
    public void updateSubTab(SubTabItem subTab) {
        // An unknown item gives index -1 and so no view, and nothing is updated.
        SubTabView tabView = getTabView(subTabs.indexOf(subTab));
        if (tabView != null) {
            tabView.update();
        }
    }

    /** Lays the tabs out again after the item changed. */
    public void notifySubTabChanged(SubTabItem subTab) {
        if (subTabs.contains(subTab)) {
            tabStrip.requestLayout();
            refreshTabs(false);
        }
    }

    /** Marks the selected tab and moves the underline under it. */
    void refreshTabs(boolean animate) {
        // With no selection the index is -1, so every tab is dimmed and the indicator and scroll
        // stay where they are.
        int selectedPosition = subTabs.indexOf(selectedTab);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setSelected(i == selectedPosition);
            child.setAlpha(i == selectedPosition ? 1.0f : DIM_ALPHA);
        }
        if (selectedPosition >= 0) {
            if (animate) {
                scrollView.animateToTab(selectedPosition);
            } else {
                scrollView.setScrollPosition(selectedPosition, 0.0f);
            }
        }
    }

    private SubTabView getTabView(int position) {
        // Null for a position outside the strip or for a child that is not a SubTabView.
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return null;
        }
        View child = tabStrip.getChildAt(position);
        return child instanceof SubTabView ? (SubTabView) child : null;
    }

    private void startTransition(int position, SubTabView oldView, SubTabView newView) {
        if (transitionAnimator != null) {
            transitionAnimator.cancel();
        }
        // The animator runs from the current scroll to the tab's centring target, with the shared
        // interpolator, for 200 ms. Meanwhile animateToTab moves the container's own scroll and
        // indicator over the same time.
        transitionAnimator = ValueAnimator.ofInt(scrollView.getScrollX(), scrollView.getScrollXForTab(position));
        transitionAnimator.setInterpolator(SubTabAnimations.interpolator);
        transitionAnimator.setDuration(TRANSITION_DURATION);
        transitionAnimator.addUpdateListener(new SubTabTransitionListener(this, oldView, newView));
        transitionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end, whether cancelled or finished, alpha, selected state and indicator
                // are set exactly, whatever the update listener left.
                scrollState = SCROLL_STATE_IDLE;
                refreshTabs(false);
            }
        });
        scrollState = SCROLL_STATE_SETTLING;
        transitionAnimator.start();
        scrollView.animateToTab(position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ready = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        ready = false;
        // Cancelled before the superclass detaches, so the end listener's refresh runs while the
        // views are still attached.
        if (transitionAnimator != null) {
            transitionAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // The saved position is -1 when no tab is selected.
        state.selectedPosition = subTabs.indexOf(selectedTab);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Tabs must already be added when the state is restored; a saved position with no tab
        // there selects nothing.
        SubTabItem subTab = getSubTabAt(savedState.selectedPosition);
        if (subTab != null) {
            selectSubTab(subTab);
        }
    }

    static boolean isReady(HnSubTabWidget widget) {
        return widget.ready;
    }

    static HnSubTabViewContainer.SlidingTabStrip getTabStrip(HnSubTabWidget widget) {
        return widget.tabStrip;
    }

    static int getScrollState(HnSubTabWidget widget) {
        return widget.scrollState;
    }

    /** The tab that is being left: fades from selected to dimmed as the fraction goes to 1. */
    static void updateStartTab(HnSubTabWidget widget, float fraction, SubTabView startTab, SubTabView endTab) {
        // The leaving tab's offset runs from 1 to 0. At fraction 0.4 its alpha is 0.85 + 0.15 ×
        // 0.6 = 0.94.
        applyTabTransition(widget, startTab, 1.0f - fraction, null, 0.0f);
    }

    /** The tab that is being selected: brightens as the fraction goes to 1. */
    static void updateEndTab(HnSubTabWidget widget, float fraction, SubTabView startTab, SubTabView endTab) {
        // At fraction 0.4 the entering tab has alpha 0.85 + 0.15 × 0.4 = 0.91.
        applyTabTransition(widget, null, 0.0f, endTab, fraction);
    }

    /**
     * One step of the transition between two tabs: each offset (0 to 1) is how far that tab is selected,
     * shown by its alpha. A null tab is skipped.
     */
    public static void applyTabTransition(HnSubTabWidget widget, SubTabView first, float firstOffset,
            SubTabView second, float secondOffset) {
        // Alpha is linear in the offset: 0.85 at 0 and 1 at 1.
        if (first != null) {
            first.setAlpha(DIM_ALPHA + (1.0f - DIM_ALPHA) * firstOffset);
        }
        if (second != null) {
            second.setAlpha(DIM_ALPHA + (1.0f - DIM_ALPHA) * secondOffset);
        }
    }
}
