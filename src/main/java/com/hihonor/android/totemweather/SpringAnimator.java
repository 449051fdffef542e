/*
 * Spring-driven animation of a float property that works in offsets. The spring always starts at 0
 * and runs toward targetValue minus currentValue, where currentValue is the property's value when
 * the run starts. animateTo restarts the spring from the live value when idle; while running, it
 * only records the new end in pendingValue, where Float.MAX_VALUE means nothing is pending. reset
 * clears the target and sets the spring to run from 0 to 1.
 */
package com.hihonor.android.totemweather;

public class SpringAnimator extends SpringAnimationBase {
    float currentValue;
    ScrollAnimator spring;
    float pendingValue;
    float targetValue;

    public <K> SpringAnimator(K object, ScrollAnimator scrollAnimator) {
        super(object);
        currentValue = 0.0f;
        targetValue = 0.0f;
        pendingValue = Float.MAX_VALUE;
        spring = scrollAnimator;
        currentValue = SpringAnimationBase.DEFAULT_PROPERTY.getValue(object);
        // The spring takes its value threshold from getValueThreshold and snaps to offset 0.
        spring.setValueThreshold_2(getValueThreshold()).snap(0.0f);
    }

    public SpringAnimator(FloatHolder floatValueHolder, float finalPosition,
                          float dampingRatio) {
        super(floatValueHolder);
        currentValue = 0.0f;
        targetValue = 0.0f;
        pendingValue = Float.MAX_VALUE;
        velocity = 0.0f;
        targetValue = 1.0f;
        currentValue = floatValueHolder.getValue();
        spring = new ScrollAnimator(finalPosition, dampingRatio);
        // The threshold scales with the remaining distance: a holder at 0.25 gives 0.75 times
        // DEFAULT_VALUE_THRESHOLD.
        spring.setValueThreshold_2(Math.abs(1.0f - floatValueHolder.getValue()) * DampedSpringModel.DEFAULT_VALUE_THRESHOLD);
        spring.snap(0.0f);
        // The end offset is 1 minus the start value, so a holder at 0.25 travels 0.75 to reach 1,
        // with zero velocity.
        spring.setEndPosition(1.0f - currentValue, 0.0f, -1L);
    }

    public final void animateTo(float endPosition, float endVelocity) {
        if (listener != null) {
            listener.onAnimateTo(this, true, endPosition, endVelocity);
        }
        // While running, only the end position is queued and endVelocity is not stored.
        if (isRunning()) {
            pendingValue = endPosition;
        } else {
            pendingValue = Float.MAX_VALUE;
            currentValue = targetProperty.getValue(target);
            velocity = endVelocity;
            targetValue = endPosition;
            spring.reset();
            // With the property at 30 and endPosition 100, the spring runs from 0 to 70, starting
            // at endVelocity.
            spring.snap(0.0f).setEndPosition(targetValue - currentValue, endVelocity, -1L);
            startAnimation();
        }
    }

    public final ScrollAnimator getSpring() {
        return spring;
    }

    public void reset() {
        target = null;
        targetProperty = null;
        velocity = 0.0f;
        targetValue = 0.0f;
        currentValue = 0.0f;
        spring.reset();
        spring.snap(0.0f).setEndPosition(1.0f, 0.0f, -1L);
        // Removes this animator from FrameCallbackQueue before listeners are told of the reset.
        FrameCallbackQueue.getInstance().removeCallback(this);
        notifyReset();
    }

    public final <K> void start(K object, SpringConfig property, float stiffness, float dampingRatio, float finalPosition, float startVelocity) {
        setTarget(object, property);
        velocity = startVelocity;
        targetValue = finalPosition;
        Object currentTarget = this.target;
        // Without a target the start value is 0. A missing property is replaced by a
        // FloatPropertyAdapter over a new FloatHolder, and an existing property is set to 0 on the
        // null target.
        if (currentTarget == null) {
            SpringConfig currentProperty = this.targetProperty;
            if (currentProperty == null) {
                FloatHolder holder = new FloatHolder();
                this.targetProperty = new FloatPropertyAdapter(holder, 1);
            } else {
                currentProperty.setValue(currentTarget, 0.0f);
            }
            currentValue = 0.0f;
        } else {
            currentValue = this.targetProperty.getValue(currentTarget);
        }
        spring.reset();
        // start configures stiffness, damping and the end offset but, unlike animateTo, does not
        // call startAnimation.
        spring.setStiffness(stiffness).setDamping(dampingRatio).snap(0.0f).setEndPosition(finalPosition - this.currentValue, startVelocity, -1L);
    }

    void setValueThreshold(float valueThreshold) {
        spring.setValueThreshold_2(valueThreshold);
    }
}
