/*
 * Adjusts a shared-element transition for weather views on top of WidgetSharedTransition. While
 * cityTransitionSkipped is set, the city element skips bundle value capture and gets no animator
 * for one transition, after which createAnimator clears the flag. The temperature view gets its
 * text size and color added to the start values when entering and to the end values when
 * returning, and its animator gets an update listener. On return it also posts a
 * ShareAnimationState to the WeatherTransitionManager live data. scaleDrawableToText decides, per
 * direction and element, whether the snapshot drawable is scaled or moved.
 */
package com.hihonor.android.totemweather;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.hihonor.android.totemweather.view.CurrentTempView;
import com.hihonor.transitionengine.transition.widget.ElementInfo;
import com.hihonor.transitionengine.transition.widget.WidgetSharedTransition;

public final class WeatherSharedTransition extends WidgetSharedTransition {
    public boolean cityTransitionSkipped = false;

    @Override
    protected final void captureValuesFromBundle(TransitionValues values) {
        if ("hn_transition_weather_city".equals(values.view.getTransitionName()) && cityTransitionSkipped) {
            return;
        }
        super.captureValuesFromBundle(values);
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        super.captureEndValues(transitionValues);
        Object tag = transitionValues.view.getTag(R.id.share_element_info);
        // Only the return pass adds the text values to the end state, and only the enter pass adds
        // them to the start state below. Keys missing from the tag Bundle read as 0.0f and 0.
        if (isReturn && (tag instanceof Bundle) && (transitionValues.view instanceof CurrentTempView)) {
            Bundle bundle = (Bundle) tag;
            float f11 = bundle.getFloat("honor.textview_textsize");
            int i11 = bundle.getInt("honor.textview_textcolor");
            transitionValues.values.put("textView_textSize", Float.valueOf(f11));
            transitionValues.values.put("textView_textColor", Integer.valueOf(i11));
        }
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        Object tag = transitionValues.view.getTag(R.id.share_element_info);
        if (!isReturn && (tag instanceof Bundle) && (transitionValues.view instanceof CurrentTempView)) {
            Bundle bundle = (Bundle) tag;
            float f11 = bundle.getFloat("honor.textview_textsize");
            int i11 = bundle.getInt("honor.textview_textcolor");
            transitionValues.values.put("textView_textSize", Float.valueOf(f11));
            transitionValues.values.put("textView_textColor", Integer.valueOf(i11));
        }
    }

    @Override
    public final Animator createAnimator(ViewGroup viewGroup, TransitionValues transitionValues, TransitionValues transitionValues2) {
        Logger2.d("WeatherSharedTransition", "createAnimator===");
        // The base class needs both states and their "position" entries, so a missing one yields
        // no animator.
        if (transitionValues == null || transitionValues2 == null) {
            Logger2.e("WeatherSharedTransition", "createAnimator: startValues == null || endValues == null, return null");
            return null;
        }
        Object obj = transitionValues.values.get("position");
        Object obj2 = transitionValues2.values.get("position");
        if (obj == null || obj2 == null) {
            Logger2.e("WeatherSharedTransition", "createAnimator: startRectObject == null || endRectObject == null, return null");
            return null;
        }
        // When hasRemoteInfo is false, the pending removeSnapshotTask is cancelled and the
        // snapshots are removed right away instead of animating.
        if (!hasRemoteInfo) {
            Logger2.e("WeatherSharedTransition", "createAnimator: mReceived is false, return null");
            handler.removeCallbacks(removeSnapshotTask);
            removeSnapshots();
            return null;
        }
        if (((Activity) activityRef.get()) == null) {
            Logger2.warn("WeatherSharedTransition", "Activity is null! It's impossible to do transition.");
            return null;
        }
        // On return the end view carries the transition name that is checked, and on enter the
        // start view does.
        View view = isReturn ? transitionValues2.view : transitionValues.view;
        if (TextUtils.equals(view.getTransitionName(), "hn_transition_weather_temp")) {
            if (isReturn) {
                // The state is posted before the animator is built, on every return of the
                // temperature view.
                WeatherTransitionManager.getInstance().getLiveData().setValue(new ShareAnimationState());
            }
            ValueAnimator valueAnimatorCreateAnimator = (ValueAnimator) super.createAnimator(viewGroup, transitionValues, transitionValues2);
            if (valueAnimatorCreateAnimator != null) {
                // If the base returns null, control falls through to the final return, which asks
                // the base class again.
                valueAnimatorCreateAnimator.addUpdateListener(new AnimationUpdateListener2());
                return valueAnimatorCreateAnimator;
            }
        } else if (TextUtils.equals(view.getTransitionName(), "hn_transition_weather_city") && cityTransitionSkipped) {
            // Clearing the flag here limits the skip to a single transition.
            cityTransitionSkipped = false;
            return null;
        }
        // falls back to the default animator
        return super.createAnimator(viewGroup, transitionValues, transitionValues2);
    }

    @Override
    protected final void scaleDrawableToText(RoundedBitmapDrawable roundedBitmapDrawable, View view, ElementInfo elementInfo) {
        if (roundedBitmapDrawable == null || view == null) {
            return;
        }
        // On return the drawable is made fully opaque and the real view hidden before base
        // scaling. On enter, only views whose transition name contains hn_transition_weather_unit
        // are scaled; all others are moved with moveDrawableToView.
        if (isReturn) {
            roundedBitmapDrawable.setAlpha(255);
            view.setAlpha(0.0f);
            super.scaleDrawableToText(roundedBitmapDrawable, view, elementInfo);
        } else if (view.getTransitionName() == null || !view.getTransitionName().contains("hn_transition_weather_unit")) {
            moveDrawableToView(roundedBitmapDrawable, view);
        } else {
            super.scaleDrawableToText(roundedBitmapDrawable, view, elementInfo);
        }
    }

    public WeatherSharedTransition(Activity activity) {
        super(activity);
    }
}
