/*
 * Rounded GradientDrawable that paints only while its view is both enabled and hovered, as long as
 * the global cursor_animation setting is on; when the setting is off, it paints in every state.
 * The setting is read in the constructor and read again each time the state becomes enabled and
 * hovered. onStateChange maintains the hovered flag that draw checks.
 */
package com.hihonor.android.totemweather;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;

public final class HoveredDrawable extends GradientDrawable {
    private boolean animationEnabled;
    private final Context context;
    private boolean hovered;
    private Rect clipRect = null;

    /**
     * colorId is passed straight to setColor as a color value. A missing setting counts as on. If
     * reading it throws, animationEnabled stays false, so the drawable then paints in every state.
     */
    public HoveredDrawable(Context context, float round, int colorId) {
        this.hovered = false;
        this.context = context;
        setColor(colorId);
        setCornerRadius(round);
        try {
            ContentResolver contentResolver = context.getContentResolver();
            boolean enabled = false;
            if (Settings.Global.getInt(contentResolver, "cursor_animation", 1) == 1) {
                enabled = true;
            }
            this.animationEnabled = enabled;
        } catch (Exception e) {
            CoroutineContextUtils.LogE("HnHoveredDrawable", "HnHoveredDrawable " + e);
        }
    }

    public final void resetHover() {
        this.hovered = false;
    }

    public final void clearClipRect() {
        this.clipRect = null;
    }

    @Override // android.graphics.drawable.GradientDrawable, android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        if (!this.animationEnabled || this.hovered) {
            super.draw(canvas);
        }
    }

    /**
     * 0 is PixelFormat.UNKNOWN.
     */
    @Override // android.graphics.drawable.GradientDrawable, android.graphics.drawable.Drawable
    public final int getOpacity() {
        return 0;
    }

    /**
     * Returning true makes the framework pass state changes to onStateChange.
     */
    @Override // android.graphics.drawable.GradientDrawable, android.graphics.drawable.Drawable
    public final boolean isStateful() {
        return true;
    }

    @Override // android.graphics.drawable.GradientDrawable, android.graphics.drawable.Drawable
    protected final boolean onStateChange(int[] state) {
        boolean isHovered = false;
        boolean isEnabled = false;
        for (int i : state) {
            // android.R.attr.state_enabled
            if (i == 16842910) {
                isEnabled = true;
            }
            // android.R.attr.state_hovered
            if (i == 16843623) {
                isHovered = true;
            }
        }
        // hovered is true only when both states are present; a hovered but disabled view clears
        // it.
        this.hovered = isEnabled && isHovered;
        // The setting is read again only on entering the hovered state, so a change to it takes
        // effect at the next hover. Every path returns true, which asks for a redraw.
        if (!isEnabled || !isHovered) {
            return true;
        }
        try {
            ContentResolver contentResolver = this.context.getContentResolver();
            this.animationEnabled = Settings.Global.getInt(contentResolver, "cursor_animation", 1) == 1;
            return true;
        } catch (Exception e) {
            CoroutineContextUtils.LogE("HnHoveredDrawable", "onStateChange " + e);
            return true;
        }
    }

    /**
     * A non-null clipRect replaces whatever bounds are requested; clearClipRect lets the next call
     * use the requested bounds again.
     */
    @Override // android.graphics.drawable.GradientDrawable, android.graphics.drawable.Drawable
    public final void setBounds(Rect rect) {
        Rect rect2 = this.clipRect;
        if (rect2 != null) {
            super.setBounds(rect2);
        } else {
            super.setBounds(rect);
        }
    }
}
