/*
 * Keeps weak references to a card view and a text view and reports each one's vertical position in
 * its window. The getters return -99999 when nothing was set or the view has been collected, so
 * callers must treat that value as absent.
 */
package com.dorbebex.mage.weather;

import android.view.View;

import com.hihonor.android.widget.HwTextView;

import java.lang.ref.WeakReference;

public class MageViewHelper {

    private final String TAG = "MageViewHelper";
    private static MageViewHelper _instance = new MageViewHelper();

    /**
     * Weak references let the views be collected, because the static singleton would otherwise
     * keep them alive.
     */
    private WeakReference<View> _weatherCardView  = null;
    private WeakReference<HwTextView> _weatherTextView = null;

    private MageViewHelper() {
    }

    public static MageViewHelper getInstance() {
        if (_instance == null) {
            _instance = new MageViewHelper();
        }
        return _instance;
    }

    public void setCardView(View cardView) {
        _weatherCardView = new WeakReference<>(cardView);

    }

    public void setTextView(HwTextView textView) {
        _weatherTextView = new WeakReference<>(textView);
    }

    public float getCardViewLocation() {
        float cardViewLocation = -99999.0f;
        if (_weatherCardView != null && _weatherCardView.get() != null ) {
            final int[] location = new int[2];
            _weatherCardView.get().getLocationInWindow(location);
            // Only the y coordinate, location[1], is returned, so a view 240 px below the window
            // top gives 240.0f.
            cardViewLocation = location[1] * 1.0f;
        }
        return cardViewLocation;
    }

    public float getTextViewLocation() {
        float textViewLocation = -99999.0f;
        if (_weatherTextView != null && _weatherTextView.get() != null ) {
            final int[] location = new int[2];
            _weatherTextView.get().getLocationInWindow(location);
            textViewLocation = location[1] * 1.0f;
        }
        return textViewLocation;
    }
}
