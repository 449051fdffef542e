/*
 * Makes paired left and right views of an AdsViewHolder the same height, reaching the holder
 * through a weak reference so a waiting task does not keep it alive. run() first matches the two
 * card views. It then matches the card layouts inside the two small ad views and gives those
 * layouts, and their ad roots, 24 px of padding on the sides that face each other. It reads
 * measured heights, so it needs to run after layout; before that both heights are 0 and nothing
 * changes.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.R;

import java.lang.ref.WeakReference;

public final class HeightRunnable implements Runnable {
    /**
     * Weak so the holder can be collected while this task waits; run() returns quietly once it has
     * been.
     */
    WeakReference holderRef;

    public HeightRunnable(AdsViewHolder holder) {
        holderRef = new WeakReference(holder);
    }

    /**
     * Grows the shorter view to the taller one's measured height by rewriting its layout height,
     * and never shrinks a view; for example left 300 and right 420 sets the left height to 420,
     * while equal heights leave both untouched.
     */
    static void matchHeights(ViewGroup leftChild, ViewGroup rightChild) {
        int leftHeight = leftChild.getHeight();
        int rightHeight = rightChild.getHeight();
        if (rightHeight > leftHeight) {
            ViewGroup.LayoutParams layoutParams = leftChild.getLayoutParams();
            layoutParams.height = rightHeight;
            leftChild.setLayoutParams(layoutParams);
        } else if (rightHeight < leftHeight) {
            ViewGroup.LayoutParams layoutParams = rightChild.getLayoutParams();
            layoutParams.height = leftHeight;
            rightChild.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void run() {
        // Guards against a missing reference here and, below, against a holder that has already
        // been collected.
        if (null == holderRef) {
            return;
        }
        AdsViewHolder adsViewHolder = (AdsViewHolder) holderRef.get();
        if (null == adsViewHolder) {
            return;
        }
        CardView rightCardView = AdsViewHolder.getRightCardView(adsViewHolder);
        CardView leftCardView = AdsViewHolder.getLeftCardView(adsViewHolder);
        // Cards are matched only when both are visible, so a lone card keeps its own height.
        if (leftCardView.getVisibility() == View.VISIBLE
            && rightCardView.getVisibility() == View.VISIBLE) {
            matchHeights(leftCardView, rightCardView);
        }
        View leftAdView = AdsViewHolder.getLeftSmallAdView(adsViewHolder);
        View rightAdView = AdsViewHolder.getRightSmallAdView(adsViewHolder);
        if (leftAdView.getVisibility() == View.VISIBLE
            && rightAdView.getVisibility() == View.VISIBLE) {
            try {
                // The inner layouts are looked up by id; if either card layout is absent, nothing
                // is resized or padded.
                ViewGroup leftCardLayout = (ViewGroup) leftAdView.findViewById(R.id.card_layout);
                ViewGroup leftAdRoot = (ViewGroup) leftAdView.findViewById(R.id.ad_root);
                ViewGroup rightCardLayout = (ViewGroup) rightAdView.findViewById(R.id.card_layout);
                ViewGroup mRightAdRoot = (ViewGroup) rightAdView.findViewById(R.id.ad_root);
                if (leftCardLayout != null && rightCardLayout != null) {
                    matchHeights(leftCardLayout, rightCardLayout);
                    // The 24 px sits on the inner edge of each side, leaving a gap between the
                    // left and right ads.
                    leftCardLayout.setPadding(0, 0, 24, 0);
                    leftAdRoot.setPadding(0, 0, 24, 0);
                    rightCardLayout.setPadding(24, 0, 0, 0);
                    mRightAdRoot.setPadding(24, 0, 0, 0);
                }
            } catch (Throwable t) {
                // Any failure while resizing, including a failed ViewGroup cast, is logged here so
                // the task never throws.
                LogUtils.appendErrorAndWarn(t, new StringBuilder("HeightRunnable run: "), "AdsViewHolder");
            }
        }
    }
}
