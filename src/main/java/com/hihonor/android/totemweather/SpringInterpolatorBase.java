package com.hihonor.android.totemweather;

import android.view.animation.Interpolator;

/**
 * Interpolator driven by a SpringModel: the animation fraction maps onto the model's settle
 * time, and each sampled position is also written to the target property when there is one.
 */
public class SpringInterpolatorBase implements Interpolator {
    private static final float ONE_SECOND = 1000.0f;
    private static final float THRESHOLD_MULTIPLIER = 0.75f;

    private final Object target;
    private final SpringConfig property;
    private SpringModel model;
    private float valueThreshold = DampedSpringModel.DEFAULT_VALUE_THRESHOLD;

    public SpringInterpolatorBase(FloatHolder holder) {
        this.target = null;
        this.property = new FloatPropertyAdapter2(holder);
    }

    public SpringInterpolatorBase(SpringConfig property, Object target) {
        this.target = target;
        this.property = property;
    }

    public SpringModel getModel() {
        return this.model;
    }

    public SpringInterpolatorBase setModel(SpringModel springModel) {
        this.model = springModel;
        return this;
    }

    public float getValueThreshold() {
        return this.valueThreshold;
    }

    public SpringInterpolatorBase setValueThreshold(float threshold) {
        this.valueThreshold = threshold * THRESHOLD_MULTIPLIER;
        if (this.model != null) {
            this.model.setValueThreshold(this.valueThreshold);
        }
        return this;
    }

    /** Duration of the motion in milliseconds, 0 while no model is set. */
    public float getDuration() {
        if (this.model == null) {
            return 0.0f;
        }
        return this.model.getEstimatedDuration();
    }

    @Override
    public float getInterpolation(float input) {
        if (this.model == null) {
            return input;
        }
        float position = this.model.getPosition((getDuration() * input) / ONE_SECOND);
        if (this.property != null) {
            this.property.setValue(this.target, position);
        }
        float offset = this.model.getEndPosition() - this.model.getStartPosition();
        return offset == 0.0f ? position : position / offset;
    }
}
