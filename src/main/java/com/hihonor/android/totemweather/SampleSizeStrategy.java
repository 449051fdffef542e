/*
 * A DownsampleStrategy whose mode chooses both the scale factor and the sample size. Mode 2 caps
 * SAMPLE_4's factor at 1, so images are not enlarged. Mode 3 scales to fill the requested box.
 * Mode 4 scales to fit when ENABLED is set, and otherwise shrinks by a power of two. Any other
 * mode keeps the original size.
 */
package com.hihonor.android.totemweather;

/**
 * 采样策略
 *
 */
final class SampleSizeStrategy extends DownsampleStrategy {
    public final int mode;
    
    public SampleSizeStrategy(int newMode) {
        this.mode = newMode;
    }
    
    @Override
    public final int getSampleSize(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        switch (mode) {
            case 2:
                // This returns 2 when the capped factor is exactly 1, and otherwise defers to
                // SAMPLE_4's sample size.
                return getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight) != 1
                    ? SAMPLE_4.getSampleSize(sourceWidth, sourceHeight, requestedWidth, requestedHeight) : 2;
            case 3:
                return 2;
            case 4:
                if (ENABLED) {
                    return 2;
                }
                return 1;
            default:
                return 2;
        }
    }
    
    @Override
    public final float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        switch (mode) {
            case 2:
                return Math.min(1, SAMPLE_4.getScaleFactor(sourceWidth, sourceHeight, requestedWidth,
                    requestedHeight));
            case 3:
                return Math.max(requestedWidth / (float)sourceWidth,
                    requestedHeight / (float)sourceHeight);
            case 4:
                if (ENABLED) {
                    return Math.min(requestedWidth / (float)sourceWidth,
                        requestedHeight / (float)sourceHeight);
                }
                // 取不超过整数缩小倍数的2的幂
                int maxIntegerFactor = Math.max(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
                // Example: a 1000x800 source with a 300x300 request gives max(2, 3) = 3,
                // highestOneBit gives 2, and the factor is 0.5. A source smaller than the request
                // in both dimensions gives 0, so the factor is 1.
                return maxIntegerFactor != 0 ? 1.0f / Integer.highestOneBit(maxIntegerFactor) : 1;
            default:
                return 1;
        }
    }
}
