package com.hihonor.android.totemweather;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the app's small popups: a wrap-content, focusable window that a touch outside dismisses.
 * The subclass inflates its content in createContentView and fills it in bindContentView.
 */
public abstract class BasePopupWindow extends PopupWindow {

    public abstract View createContentView();

    public abstract void bindContentView(View view);

    /**
     * Call once from the subclass constructor, after the fields createContentView reads are set.
     */
    protected final void setupContentView() {
        // -2 is WRAP_CONTENT for both dimensions.
        setWidth(-2);
        setHeight(-2);
        setFocusable(true);
        setOutsideTouchable(true);
        View view = createContentView();
        bindContentView(view);
        setContentView(view);
    }
}
