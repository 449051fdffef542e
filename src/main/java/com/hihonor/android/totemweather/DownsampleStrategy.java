/*
 * Holds shared strategy instances built once in the static block, where e is the same object as c,
 * and an Option whose default is e.
 */
package com.hihonor.android.totemweather;

public abstract class DownsampleStrategy
{
    public static final DownsampleStrategy a;

    public static final DownsampleStrategy b;

    public static final DownsampleStrategy c;

    public static final DownsampleStrategy d;

    public static final DownsampleStrategy e;

    public static final Option f;

    static final boolean g;

    static
    {
        a = new SampleSizeStrategy(4);

        b = new SampleSizeStrategy(2);

        c = new SampleSizeStrategy(3);

        d = new SampleSizeStrategy(5);

        // e aliases c rather than creating a fifth instance, so the two compare equal by identity.
        e = c;

        f = Option.of(e, "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy");

        g = true;
    }

    /**
     * Each subclass supplies both calculations from the same four dimensions.
     */
    public abstract int a(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    public abstract float b(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);
}
