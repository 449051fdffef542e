/*
 * FrameLayout that fronts a NaviPointEffect for creating and editing dots and minor balls. The
 * effect is created only on SDK 33 or later. On older versions it stays null, and most public
 * methods then do nothing and return false, or -1 for createDot. Each editing method delegates to
 * the effect and then calls refresh, while visibility changes only pause or resume the effect
 * without refreshing.
 */
package com.dorbebex.vieweffect.hnfusioneffect;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.android.totemweather.ConfigMarker;
import com.hihonor.android.totemweather.NaviPointEffect;

public class HnFusionView extends FrameLayout {
    private static final String TAG = "HnFusionView";
    /**
     * Declared as ConfigMarker and cast to NaviPointEffect at each use; null below SDK 33.
     */
    private ConfigMarker mNaviPointEffect;

    public HnFusionView(Context context, AttributeSet attributeSet) {
        // Delegates to the three-argument constructor with defStyleAttr 0.
        this(context, attributeSet, 0);
    }

    public boolean removeMinorBall(int id) {
        ConfigMarker configMarker = this.mNaviPointEffect;
        // The effect's own success flag is captured before refresh and returned after it.
        if (configMarker != null) {
            boolean removed = ((NaviPointEffect) configMarker).removeMinorBallById(id);
            ((NaviPointEffect) this.mNaviPointEffect).refresh();
            return removed;
        }
        return false;
    }

    /**
     * Coordinates go to the effect unchanged. False means either that there is no effect or that
     * the effect reported failure.
     */
    public boolean updateMinorBallPosition(float x, float y, int id) {
        ConfigMarker configMarker = this.mNaviPointEffect;
        if (configMarker != null) {
            boolean updated = ((NaviPointEffect) configMarker).updateMinorBallPositionById(x, y, id);
            ((NaviPointEffect) this.mNaviPointEffect).refresh();
            return updated;
        }
        return false;
    }

    public HnFusionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // SDK 33 is Android 13. Below it, only an error is logged and the effect is never created.
        if (Build.VERSION.SDK_INT < 33) {
            Log.e("HnFusionView", "The SDK version is too low, please upgrade to SDK 33 or later.");
        } else {
            this.mNaviPointEffect = new NaviPointEffect(this);
        }
    }

    /**
     * Same as the id overload, but the ball is looked up by tag.
     */
    public boolean removeMinorBall(String tag) {
        ConfigMarker configMarker = this.mNaviPointEffect;
        if (configMarker != null) {
            boolean removed = ((NaviPointEffect) configMarker).removeMinorBallByTag(tag);
            ((NaviPointEffect) this.mNaviPointEffect).refresh();
            return removed;
        }
        return false;
    }

    /**
     * Tag-based counterpart of the id overload, with the same false result when there is no
     * effect.
     */
    public boolean updateMinorBallPosition(float x, float y, String tag) {
        ConfigMarker configMarker = this.mNaviPointEffect;
        if (configMarker != null) {
            boolean updated = ((NaviPointEffect) configMarker).updateMinorBallPositionByTag(x, y, tag);
            ((NaviPointEffect) this.mNaviPointEffect).refresh();
            return updated;
        }
        return false;
    }

    /**
     * Turns minor ball animation off; recoverMinorBallAnimation turns it back on. Both refresh
     * afterwards.
     */
    public void closeMinorBallAnimation() {
        ConfigMarker configMarker = this.mNaviPointEffect;
        if (configMarker != null) {
            ((NaviPointEffect) configMarker).closeMinorBallAnimation();
            ((NaviPointEffect) this.mNaviPointEffect).refresh();
        }
    }

    public int createDot(float x, float y, float radius, float extra, String tag) {
        ConfigMarker configMarker = this.mNaviPointEffect;
        if (configMarker != null) {
            // The id returned by the effect is passed back to the caller after refresh.
            int dotId = ((NaviPointEffect) configMarker).createDot(x, y, radius, tag);
            ((NaviPointEffect) this.mNaviPointEffect).refresh();
            return dotId;
        }
        // -1 tells the caller that no dot was created because there is no effect.
        return -1;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 8 is View.GONE and 0 is View.VISIBLE. INVISIBLE (4) matches neither branch, so the
        // effect is neither paused nor resumed.
        if (visibility == 8) {
            ConfigMarker configMarker = this.mNaviPointEffect;
            if (configMarker != null) {
                ((NaviPointEffect) configMarker).pauseEffect();
                return;
            }
            return;
        }
        if (visibility == 0) {
            ConfigMarker configMarker2 = this.mNaviPointEffect;
            if (configMarker2 != null) {
                ((NaviPointEffect) configMarker2).resumeEffect();
                return;
            }
            return;
        }
    }

    /**
     * Restores the animation closed by closeMinorBallAnimation, then refreshes.
     */
    public void recoverMinorBallAnimation() {
        ConfigMarker configMarker = this.mNaviPointEffect;
        if (configMarker != null) {
            ((NaviPointEffect) configMarker).recoverMinorBallAnimation();
            ((NaviPointEffect) this.mNaviPointEffect).refresh();
        }
    }

    public void removeAllBall() {
        // Child views are removed even when there is no effect, before the effect's own balls are
        // cleared.
        removeAllViews();
        ConfigMarker configMarker = this.mNaviPointEffect;
        if (configMarker != null) {
            ((NaviPointEffect) configMarker).removeAllBall();
            ((NaviPointEffect) this.mNaviPointEffect).refresh();
        }
    }

    /**
     * Passes color and alpha straight to the effect; setSelectedColorByTag below also passes a
     * tag.
     */
    public void setSelectedColor(int color, float alpha) {
        ConfigMarker configMarker = this.mNaviPointEffect;
        if (configMarker != null) {
            ((NaviPointEffect) configMarker).setSelectedColor(color, alpha);
            ((NaviPointEffect) this.mNaviPointEffect).refresh();
        }
    }

    public void setSelectedColorByTag(int color, float alpha, String tag) {
        ConfigMarker configMarker = this.mNaviPointEffect;
        if (configMarker != null) {
            ((NaviPointEffect) configMarker).setSelectedColorByTag(color, alpha, tag);
            ((NaviPointEffect) this.mNaviPointEffect).refresh();
        }
    }

    /**
     * The flag is forwarded to the effect and followed by refresh, like every editing call.
     */
    public void setShouldRTL(boolean shouldRtl) {
        ConfigMarker configMarker = this.mNaviPointEffect;
        if (configMarker != null) {
            ((NaviPointEffect) configMarker).setShouldRTL(shouldRtl);
            ((NaviPointEffect) this.mNaviPointEffect).refresh();
        }
    }

    /**
     * Unselected counterpart of setSelectedColor, with the same null check and refresh.
     */
    public void setUnselectedColor(int color, float alpha) {
        ConfigMarker configMarker = this.mNaviPointEffect;
        if (configMarker != null) {
            ((NaviPointEffect) configMarker).setUnselectedColor(color, alpha);
            ((NaviPointEffect) this.mNaviPointEffect).refresh();
        }
    }
}
