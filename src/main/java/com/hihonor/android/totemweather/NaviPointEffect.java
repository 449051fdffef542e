/*
 * Keeps a list of dots and turns it into a shader uniform each time refresh runs. One lazily
 * created animator moves all dots at once. Every dot stores a start and a target, and each
 * animation frame interpolates all of them and refreshes. Pausing stops both the animator and
 * refresh. Colours and the right-to-left flag take effect on the next refresh.
 */
package com.hihonor.android.totemweather;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Fused navigation dots drawn as a render effect on a host view (API 33 and later): every dot is
 * a metaball, so dots that come close melt together. Dots are addressed by the id createDot
 * returns or by their tag; moving a dot glides it to the new place unless the animation is closed.
 * Changes show after refresh().
 */
public class NaviPointEffect implements ConfigMarker {
    /**
     * Must equal the length of the shader's uBalls array. refresh caps the count at this, so a
     * seventeenth dot stays in the list but is never drawn.
     */
    private static final int MAX_BALLS = 16;
    private static final long MOVE_DURATION = 200L;
    /**
     * For each pixel, every dot adds radius² / distance² to a field, with the squared distance
     * floored at 0.0001 to avoid dividing by zero. The pixel is painted where the sum passes about
     * 1, softened by smoothstep over 0.9 to 1.1. For example, a lone dot of radius 10 reaches 1 at
     * distance 10, so it draws at its own radius. Two such dots 15 apart each give about 1.78 at
     * their midpoint, so the gap between them fills.
     */
    private static final String FUSION_SHADER = "uniform shader uContent;\n"
            + "uniform float4 uBalls[16];\n"
            + "uniform int uBallNum;\n"
            + "uniform half4 uSelectedColor;\n"
            + "uniform half4 uUnselectedColor;\n"
            + "half4 main(float2 p) {\n"
            + "    half4 content = uContent.eval(p);\n"
            + "    float field = 0.0;\n"
            + "    float selected = 0.0;\n"
            + "    for (int i = 0; i < 16; i++) {\n"
            + "        if (i >= uBallNum) { break; }\n"
            + "        float4 ball = uBalls[i];\n"
            + "        float d = distance(p, ball.xy);\n"
            + "        float f = ball.z * ball.z / max(d * d, 0.0001);\n"
            + "        field += f;\n"
            + "        selected += f * ball.w;\n"
            + "    }\n"
            + "    float edge = smoothstep(0.9, 1.1, field);\n"
            + "    half4 color = mix(uUnselectedColor, uSelectedColor, clamp(selected / max(field, 0.0001), 0.0, 1.0));\n"
            + "    return mix(content, half4(color.rgb, 1.0), edge * color.a);\n"
            + "}\n";

    private final View mHost;
    private final List<Ball> mBalls = new ArrayList<>();
    private final RuntimeShader mShader = new RuntimeShader(FUSION_SHADER);
    /**
     * Ids only grow, so an id freed by a removal is not handed out again.
     */
    private int mNextId = 0;
    private boolean mAnimationEnabled = true;
    private boolean mPaused = false;
    private boolean mShouldRtl = false;
    private ValueAnimator mMoveAnimator;
    /**
     * RGBA components in 0..1, the form the shader's half4 uniforms take. The unselected default
     * is the same white at 0.4 alpha.
     */
    private float[] mSelectedColor = {1.0f, 1.0f, 1.0f, 1.0f};
    private float[] mUnselectedColor = {1.0f, 1.0f, 1.0f, 0.4f};

    /** One dot: where it is drawn, where it is going, and whether it takes the selected colour. */
    private static final class Ball {
        final int id;
        final String tag;
        final float radius;
        float x;
        float y;
        float fromX;
        float fromY;
        float toX;
        float toY;
        boolean selected;

        /**
         * The target starts at the position. fromX and fromY stay 0 until moveTo copies every
         * dot's current position into them.
         */
        Ball(int id, String tag, float x, float y, float radius) {
            this.id = id;
            this.tag = tag;
            this.radius = radius;
            this.x = x;
            this.y = y;
            this.toX = x;
            this.toY = y;
        }
    }

    public NaviPointEffect(View host) {
        this.mHost = host;
    }

    /** Adds a dot and returns its id. */
    public int createDot(float x, float y, float radius, String tag) {
        Ball ball = new Ball(mNextId++, tag, x, y, radius);
        mBalls.add(ball);
        return ball.id;
    }

    public boolean removeMinorBallById(int id) {
        // Removal does not redraw; the dot disappears on the next refresh.
        return mBalls.removeIf(ball -> ball.id == id);
    }

    public boolean removeMinorBallByTag(String tag) {
        return mBalls.removeIf(ball -> tag != null && tag.equals(ball.tag));
    }

    /**
     * Cancelling first stops further animation frames from refreshing with the list mid-change.
     */
    public void removeAllBall() {
        if (mMoveAnimator != null) {
            mMoveAnimator.cancel();
        }
        mBalls.clear();
    }

    public boolean updateMinorBallPositionById(float x, float y, int id) {
        for (Ball ball : mBalls) {
            if (ball.id == id) {
                moveTo(ball, x, y);
                return true;
            }
        }
        return false;
    }

    public boolean updateMinorBallPositionByTag(float x, float y, String tag) {
        for (Ball ball : mBalls) {
            if (tag != null && tag.equals(ball.tag)) {
                moveTo(ball, x, y);
                return true;
            }
        }
        return false;
    }

    private void moveTo(Ball ball, float x, float y) {
        ball.fromX = ball.x;
        ball.fromY = ball.y;
        ball.toX = x;
        ball.toY = y;
        // With animation closed the dot jumps, but nothing is redrawn until the caller refreshes.
        if (!mAnimationEnabled) {
            ball.x = x;
            ball.y = y;
            return;
        }
        // Each frame moves every dot, not just this one. Dots that are not being moved have from
        // equal to target, so they stay still.
        if (mMoveAnimator == null) {
            mMoveAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mMoveAnimator.setDuration(MOVE_DURATION);
            mMoveAnimator.addUpdateListener(animation -> {
                float fraction = animation.getAnimatedFraction();
                for (Ball each : mBalls) {
                    each.x = each.fromX + (each.toX - each.fromX) * fraction;
                    each.y = each.fromY + (each.toY - each.fromY) * fraction;
                }
                refresh();
            });
        }
        // Restarting from the drawn positions lets a dot caught mid-glide carry on from where it
        // is. Example: a dot at x=50, halfway from 0 to 100, retargeted to 200 now glides from 50
        // to 200 over 200 ms.
        for (Ball each : mBalls) {
            each.fromX = each.x;
            each.fromY = each.y;
        }
        // Cancel, then start, replaces a running glide and resets the fraction to 0 instead of
        // letting two runs overlap.
        mMoveAnimator.cancel();
        mMoveAnimator.start();
    }

    /** Later moves jump straight to their place; a running glide ends at its target. */
    public void closeMinorBallAnimation() {
        mAnimationEnabled = false;
        if (mMoveAnimator != null) {
            // end jumps to fraction 1 and fires a last update, so dots land on their targets and
            // are redrawn.
            mMoveAnimator.end();
        }
    }

    public void recoverMinorBallAnimation() {
        mAnimationEnabled = true;
    }

    public void pauseEffect() {
        // While paused, refresh returns early, so only resumeEffect's refresh shows changes made
        // in the meantime.
        mPaused = true;
        if (mMoveAnimator != null && mMoveAnimator.isRunning()) {
            mMoveAnimator.pause();
        }
    }

    public void resumeEffect() {
        mPaused = false;
        if (mMoveAnimator != null && mMoveAnimator.isPaused()) {
            mMoveAnimator.resume();
        }
        refresh();
    }

    public void setSelectedColor(int color, float alpha) {
        mSelectedColor = toRgba(color, alpha);
    }

    /** Gives the dot with this tag the selected colour; every other dot goes back to unselected. */
    public void setSelectedColorByTag(int color, float alpha, String tag) {
        mSelectedColor = toRgba(color, alpha);
        for (Ball ball : mBalls) {
            // Selection is a per-dot flag, but the colour is shared, so only one selected colour
            // exists at a time.
            ball.selected = tag != null && tag.equals(ball.tag);
        }
    }

    public void setUnselectedColor(int color, float alpha) {
        mUnselectedColor = toRgba(color, alpha);
    }

    /** Mirrors the dots horizontally in the host for right-to-left layouts. */
    public void setShouldRTL(boolean shouldRtl) {
        mShouldRtl = shouldRtl;
    }

    /** Pushes the dots and colours to the shader and sets it on the host view. */
    public void refresh() {
        if (mPaused) {
            return;
        }
        // A fresh array of four floats per dot: x, y, radius and a selected flag of 1 or 0. Unused
        // slots stay zero, and the shader stops at uBallNum.
        float[] balls = new float[MAX_BALLS * 4];
        int count = Math.min(mBalls.size(), MAX_BALLS);
        for (int i = 0; i < count; i++) {
            Ball ball = mBalls.get(i);
            // Mirroring happens only here, so stored positions stay left-to-right. Example: host
            // width 300 and x 20 draw at 280.
            balls[i * 4] = mShouldRtl ? mHost.getWidth() - ball.x : ball.x;
            balls[i * 4 + 1] = ball.y;
            balls[i * 4 + 2] = ball.radius;
            balls[i * 4 + 3] = ball.selected ? 1.0f : 0.0f;
        }
        mShader.setFloatUniform("uBalls", balls);
        mShader.setIntUniform("uBallNum", count);
        mShader.setFloatUniform("uSelectedColor", mSelectedColor);
        mShader.setFloatUniform("uUnselectedColor", mUnselectedColor);
        // The effect wraps the host's own drawing, bound to uContent, and replaces any render
        // effect set before.
        mHost.setRenderEffect(RenderEffect.createRuntimeShaderEffect(mShader, "uContent"));
    }

    private static float[] toRgba(int color, float alpha) {
        // Channels go from 0..255 to 0..1, for example 0xFF8000 becomes 1.0, about 0.502 and 0.0.
        // The alpha argument is used in place of the colour's own alpha.
        return new float[] {Color.red(color) / 255.0f, Color.green(color) / 255.0f,
            Color.blue(color) / 255.0f, alpha};
    }
}
