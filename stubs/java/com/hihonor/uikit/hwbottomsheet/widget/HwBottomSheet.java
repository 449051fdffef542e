// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import java.util.ArrayList;
import java.util.List;

/**
 * The UI kit bottom sheet: the last child slides up over the content, can be collapsed or hidden.
 */
public class HwBottomSheet extends FrameLayout {
    /** Where the sheet stands. */
    public enum SheetState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    /** Told as the sheet slides and changes state. */
    public interface SheetSlideListener {
        void onSheetSlide(View view, float slideOffset);

        void onSheetStateChanged(View view, SheetState oldState, SheetState newState);
    }

    private static final long SLIDE_DURATION = 250L;

    private final List<SheetSlideListener> listeners = new ArrayList<>();
    private SheetState state = SheetState.EXPANDED;
    private boolean shrinkToBottom;
    private boolean safeHorizontal = true;

    public HwBottomSheet(Context context) {
        super(context);
    }

    public HwBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The sliding sheet: the last child, laid over the others. */
    public View getDragOuterLayoutView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public SheetState getSheetState() {
        return state;
    }

    /** Slides the sheet to the state: fully up, collapsed, or out of sight (hidden, as collapsed if it shrinks to the bottom). */
    public void setSheetState(SheetState requested) {
        SheetState newState = requested == SheetState.COLLAPSED && shrinkToBottom ? SheetState.HIDDEN : requested;
        if (newState == null || newState == state) {
            return;
        }
        View sheet = getDragOuterLayoutView();
        SheetState oldState = state;
        state = newState;
        if (sheet != null) {
            float target = targetTranslation(sheet, newState);
            sheet.animate().translationY(target).setDuration(SLIDE_DURATION)
                    .setUpdateListener(animation -> notifySlide(sheet)).start();
        }
        for (SheetSlideListener listener : new ArrayList<>(listeners)) {
            listener.onSheetStateChanged(this, oldState, newState);
        }
    }

    private float targetTranslation(View sheet, SheetState target) {
        switch (target) {
            case HIDDEN:
                return sheet.getHeight();
            default:
                return 0.0f;
        }
    }

    private void notifySlide(View sheet) {
        float offset = sheet.getHeight() == 0 ? 0.0f : 1.0f - sheet.getTranslationY() / sheet.getHeight();
        for (SheetSlideListener listener : new ArrayList<>(listeners)) {
            listener.onSheetSlide(sheet, offset);
        }
    }

    public void addSheetSlideListener(SheetSlideListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Whether collapsing shrinks the sheet to the bottom, out of sight (then it reports hidden). */
    public void setIsShrinkToBottom(boolean shrink) {
        this.shrinkToBottom = shrink;
    }

    /** Whether the sheet keeps clear of the display's curved sides. */
    public void setEnableSafeHorizontal(boolean enabled) {
        this.safeHorizontal = enabled;
        requestApplyInsets();
    }

    public void setDragViewBackgroundColor(int color) {
        View sheet = getDragOuterLayoutView();
        if (sheet != null) {
            sheet.setBackgroundColor(color);
        }
    }

    /** Lets the window blur what is behind the sheet where the device can. */
    public void setDragViewBlurFlags(Context context, WindowManager.LayoutParams params) {
        if (params != null && HnBlurSwitch.isDeviceBlurAbilityOn(context)) {
            params.flags |= WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (safeHorizontal) {
            Insets cutout = insets.getInsets(WindowInsets.Type.displayCutout());
            setPadding(cutout.left, getPaddingTop(), cutout.right, getPaddingBottom());
        }
        return super.onApplyWindowInsets(insets);
    }

    /** The keyboard showed (with its height) or hid: the sheet is lifted above it. */
    public static void a(HwBottomSheet sheet, int height, boolean shown) {
        sheet.setPadding(sheet.getPaddingLeft(), sheet.getPaddingTop(), sheet.getPaddingRight(), shown ? height : 0);
    }
}
