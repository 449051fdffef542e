/*
 * Spring motion over time for a DampedSpringModel, in one of two closed forms chosen by kind: a
 * sum of two exponentials, or an exponentially decaying mix of cosine and sine. The constructor
 * stores four coefficients and calls solve, which fills the inherited duration; getDuration and
 * getMaxValue depend on that having run. getValueAt, getVelocityAt and getAccelerationAt each also
 * store their result in the inherited value, velocity and acceleration fields. getMaxValue and
 * getPeakTime find extremum times and sample getValueAt there.
 */
package com.hihonor.android.totemweather;

final class DampedSpringCurve extends SpringCurve {
    /**
     * Source of the mass, stiffness, damping and velocity threshold that the oscillating kind
     * reads in solve, getMaxValue and getPeakTime.
     */
    final DampedSpringModel spring;
    /**
     * 0: overdamped curve made of two exponential terms;
     * any other value: underdamped oscillating curve.
     */
    public final int kind;

    /**
     * Sets the four coefficients before calling solve, because solve reads them directly and also
     * through getVelocityAt.
     */
    public DampedSpringCurve(DampedSpringModel model, float x, float v, float k, float r, int i) {
        super(model);
        spring = model;
        kind = i;
        if (i != 1) {
            startPosition = x;
            startVelocity = v;
            dampingRate = k;
            decayRate = r;
            solve();
        } else {
            startPosition = x;
            startVelocity = v;
            dampingRate = k;
            decayRate = r;
            solve();
        }
    }

    /**
     * For kind 0, startPosition and startVelocity are the coefficients of the two exponential
     * terms; for the other kind they weight the cosine and sine terms.
     */
    float startPosition;
    float startVelocity;
    /**
     * For kind 0 this is the exponent rate of the first term; for the other kind it is the angular
     * frequency of the cosine and sine.
     */
    float dampingRate;
    /**
     * Exponent rate of the second exponential for kind 0, or of the envelope e^(decayRate·t) that
     * multiplies the oscillation for the other kind.
     */
    float decayRate;

    @Override
    public final float getValueAt(float f) {
        // Kind 0 evaluates startPosition·e^(dampingRate·t) + startVelocity·e^(decayRate·t), so
        // coefficients 1 and -1 give 0 at t = 0. The other kind evaluates
        // e^(decayRate·t)·(startPosition·cos(dampingRate·t) + startVelocity·sin(dampingRate·t)),
        // which equals startPosition at t = 0.
        switch (kind) {
            case 0: {
                float first = startPosition * (float) Math.pow(Math.E, dampingRate * f);
                float second = startVelocity * (float) Math.pow(Math.E, decayRate * f);
                return value = first + second;
            }
            default: {
                double exponent = decayRate * f;
                float decay = (float) Math.pow(Math.E, exponent);
                float cosTerm = startPosition * (float) Math.cos(dampingRate * f);
                float sinTerm = startVelocity * (float) Math.sin(dampingRate * f);
                return value = (cosTerm + sinTerm) * decay;
            }
        }
    }

    @Override
    public final float getAccelerationAt(float f) {
        // Second derivative of getValueAt. For kind 0, each exponential is scaled by its rate
        // squared. For the oscillating kind, the product rule is applied twice: the envelope's
        // second derivative times the oscillation, plus the oscillation's second derivative times
        // the envelope, plus the cross term (envelope derivative times oscillation derivative),
        // which is added twice.
        switch (kind) {
            case 0: {
                float first = startPosition * dampingRate * dampingRate * (float) Math.pow(Math.E, dampingRate * f);
                return acceleration = startVelocity * decayRate * decayRate * (float) Math.pow(Math.E, decayRate * f) + first;
            }
            default: {
                float decay = (float) Math.pow(Math.E, decayRate * f);
                float cos = (float) Math.cos(dampingRate * f);
                float sin = (float) Math.sin(dampingRate * f);
                float positionRate = startPosition * dampingRate;
                float cross = (startVelocity * dampingRate * cos - positionRate * sin) * (decayRate * decay);
                return acceleration = (startPosition * cos + startVelocity * sin) * (decayRate * decayRate * decay)
                        + ((-startVelocity * dampingRate * dampingRate * sin - positionRate * dampingRate * cos) * decay + cross)
                        + cross;
            }
        }
    }

    protected final void solve() {
        // Fills the inherited duration. For kind 0, ln(|x·k²| / |v·r²|) / (r − k) is the time at
        // which the two acceleration terms have equal magnitude, and it reaches estimateDuration
        // through c.
        switch (kind) {
            case 0: {
                float logf = (float) Math.log(Math.abs(startPosition * dampingRate * dampingRate));
                float negatedVelocity = -startVelocity;
                float rate = decayRate;
                c(logf - (float) Math.log(Math.abs(negatedVelocity * rate * rate)), decayRate, dampingRate);
                return;
            }
            default: {
                // Derives from the model the damping ratio ζ = √(c²/(4·m·k)), the natural
                // frequency ω0 = √(k/m), the damped frequency ωd = ω0·√(1 − ζ²) and the half
                // period 2π/ωd/2 = π/ωd.
                DampedSpringModel model = spring;
                float dampingRatio = (float) Math.sqrt((model.mDamping * model.mDamping) / (model.mMass * 4.0f * model.mStiffness));
                float naturalFrequency = (float) Math.sqrt(model.mStiffness / model.mMass);
                float dampedFrequency = (float) Math.sqrt(1.0f - (dampingRatio * dampingRatio)) * naturalFrequency;
                float halfPeriod = 6.2831855f / dampedFrequency / 2.0f;
                // atan(v/x) is NaN only when both coefficients are zero (0/0), or when an input is
                // already NaN. In that case the curve is treated as settled and duration becomes
                // 0.
                float phase = (float) Math.atan(startVelocity / startPosition);
                if (!Float.isNaN(phase)) {
                    // The first sample time is (π/2 + phase) mod π divided by dampingRate. It then
                    // moves in half-period steps together with peakTime and elapsed.
                    float time = (((float) Math.acos(0.0d)) + phase) % 3.1415927f / dampingRate;
                    float velocityAt = getVelocityAt(time);
                    float phaseOffset = (float) Math.atan(dampedFrequency / (dampingRatio * naturalFrequency));
                    // First extremum time of the oscillation: (π/2 + phaseOffset + phase) mod π
                    // over ωd, with phaseOffset = atan(ωd/(ζ·ω0)).
                    float peakTime = (((float) Math.acos(0.0d)) + phaseOffset + phase) % 3.1415927f / dampedFrequency;
                    int count = 0;
                    float elapsed = 0.0f;
                    // step by half periods until the velocity is below the threshold
                    while (DampedSpringModel._access$100(model, Math.abs(velocityAt), model.mVelocityThreshold, 0.0f)) {
                        // Gives up after 999 steps, and duration -1 then tells callers that no
                        // settle time was found.
                        if (count++ >= 999.0f) {
                            break;
                        }
                        time += halfPeriod;
                        velocityAt = getVelocityAt(time);
                        elapsed += halfPeriod;
                        peakTime += halfPeriod;
                    }
                    float result = -1.0f;
                    if (count >= 999.0f) {
                        duration = -1.0f;
                        return;
                    }
                    // Chooses the half-period window next to the last extremum and searches it
                    // with findSettleTime. The lower bound of the second window is clamped to 0 so
                    // the search never starts before t = 0. If neither condition holds, duration
                    // stays -1.
                    if ((elapsed <= peakTime && peakTime < time) || elapsed == time) {
                        result = findSettleTime(peakTime, halfPeriod + peakTime);
                    } else if (elapsed < time && time < peakTime) {
                        result = findSettleTime(Math.max(0.0f, peakTime - halfPeriod), peakTime);
                    }
                    duration = result;
                    return;
                }
                duration = 0.0f;
                return;
            }
        }
    }

    /**
     * Turns the log difference into a time by dividing it by the rate gap decay − damping, then
     * hands that time to estimateDuration.
     */
    private void c(float logDifference, float decay, float damping) {
        estimateDuration(logDifference / (decay - damping));
    }

    @Override
    protected final float getDuration() {
        // Both kinds return the value stored by solve. It may be -1 when the oscillating search
        // found no settle time.
        switch (kind) {
            case 0:
                return duration;
            default:
                return duration;
        }
    }

    @Override
    protected final float getMaxValue() {
        // Kind 0 returns the absolute curve value at its single velocity-zero point. The
        // oscillating kind takes |value| at the first extremum and at each later extremum, spaced
        // π/ωd apart, while the sample time stays below getDuration. It returns -1 once 999
        // samples are reached.
        switch (kind) {
            case 0:
                return Math.abs(getPeakTime());
            default: {
                DampedSpringModel model = spring;
                float dampingRatio = (float) Math.sqrt((model.mDamping * model.mDamping) / (model.mMass * 4.0f * model.mStiffness));
                float naturalFrequency = (float) Math.sqrt(model.mStiffness / model.mMass);
                float dampedFrequency = (float) (Math.sqrt(1.0f - (dampingRatio * dampingRatio)) * naturalFrequency);
                float phase = (float) Math.atan(startVelocity / startPosition);
                float phaseOffset = (float) Math.atan(dampedFrequency / (dampingRatio * naturalFrequency));
                float firstPeak = (float) ((Math.acos(0.0d) + phaseOffset + phase) % Math.PI);
                float maxValue = Math.abs(getValueAt(firstPeak / dampedFrequency));
                int i = 0;
                while (true) {
                    float time = (float) (i * Math.PI / dampedFrequency + firstPeak / dampedFrequency);
                    float valueAt = Math.abs(getValueAt(time));
                    if (maxValue < valueAt) {
                        maxValue = valueAt;
                    }
                    if (time < getDuration()) {
                        i++;
                        if (i < 999.0f) {
                            continue;
                        }
                    }
                    return i >= 999.0f ? -1.0f : maxValue;
                }
            }
        }
    }

    @Override
    protected final float getPeakTime() {
        // Returns the curve value at the peak, not the peak time. Kind 0 solves
        // startPosition·k·e^(k·t) = −startVelocity·r·e^(r·t) for zero velocity. A negative or
        // infinite result, such as equal rates with unequal magnitudes, is clamped to t = 0.
        switch (kind) {
            case 0: {
                float logf = ((float) Math.log(Math.abs(startPosition * dampingRate))) - ((float) Math.log(Math.abs(-startVelocity * decayRate)));
                float rate = decayRate;
                float time = logf / (rate - dampingRate);
                if (time < 0.0f || Float.isInfinite(time)) {
                    time = 0.0f;
                }
                return getValueAt(time);
            }
            default: {
                // Evaluates the curve at the first extremum time, the same point getMaxValue
                // starts from.
                DampedSpringModel model = spring;
                float dampingRatio = (float) Math.sqrt((model.mDamping * model.mDamping) / (model.mMass * 4.0f * model.mStiffness));
                float naturalFrequency = (float) Math.sqrt(model.mStiffness / model.mMass);
                float dampedFrequency = (float) (Math.sqrt(1.0f - (dampingRatio * dampingRatio)) * naturalFrequency);
                float phase = (float) Math.atan(startVelocity / startPosition);
                float phaseOffset = (float) Math.atan(dampedFrequency / (dampingRatio * naturalFrequency));
                return getValueAt((float) ((Math.acos(0.0d) + phaseOffset + phase) % Math.PI / dampedFrequency));
            }
        }
    }

    @Override
    public final float getVelocityAt(float f) {
        // First derivative of getValueAt. Kind 0 scales each exponential by its own rate. The
        // oscillating kind adds the oscillation's derivative times the envelope to the oscillation
        // times the envelope's derivative, decayRate·e^(decayRate·t).
        switch (kind) {
            case 0: {
                float first = startPosition * dampingRate * ((float) Math.pow(Math.E, dampingRate * f));
                float second = startVelocity * decayRate * ((float) Math.pow(Math.E, decayRate * f));
                return velocity = first + second;
            }
            default: {
                double exponent = decayRate * f;
                float decay = (float) Math.pow(Math.E, exponent);
                float cosTerm = startVelocity * dampingRate * ((float) Math.cos(dampingRate * f));
                float sinTerm = dampingRate * startPosition * ((float) Math.sin(dampingRate * f));
                return velocity = ((cosTerm - sinTerm) * decay) + ((startPosition * ((float) Math.cos(dampingRate * f))) + (startVelocity * ((float) Math.sin(dampingRate * f)))) * (decayRate * decay);
            }
        }
    }
}
