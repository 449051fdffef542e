/*
 * Immutable value with five public final parts, made through MediaItemBuilder; a(uri) sets only
 * the URI. Equality compares all five parts, while the hash mixes four, so equal items still hash
 * equally.
 */
package com.hihonor.android.totemweather;

import android.net.Uri;

public final class MediaItem {

    static {
        new MediaItemBuilder().build();
    }

    public final MediaItemKey a;

    public final MediaItemInfo b;

    public final MediaItemSetting c;
    public final MediaItemSource d;

    public final MediaItemExtra e;

    /**
     * Parameter order differs from field order: the source part comes first.
     */
    MediaItem(MediaItemSource d, MediaItemKey a,
              MediaItemInfo b, MediaItemSetting c,
              MediaItemExtra e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    /** Returns a {@link MediaItem} for the given URI. */
    public static MediaItem a(Uri uri) {
        MediaItemBuilder builder = new MediaItemBuilder();
        builder.setUri(uri);
        return builder.build();
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaItem)) {
            return false;
        }

        MediaItem other = (MediaItem) obj;

        if (!java.util.Objects.equals("", "")) {
            return false;
        }
        // d is dereferenced directly, so it must be non-null; the others are compared
        // null-tolerantly.
        return d.equals(other.d)
                && java.util.Objects.equals(a, other.a)
                && java.util.Objects.equals(b, other.b)
                && java.util.Objects.equals(c, other.c)
                && java.util.Objects.equals(e, other.e);
    }

    @Override
    public final int hashCode() {
        // Mixes a, b, d, c in that order with factor 31; reordering changes every hash value.
        int result = 0;
        result = 31 * result + (a != null ? a.hashCode() : 0);
        result = 31 * result + (b.hashCode());
        result = 31 * result + (d.hashCode());
        result = 31 * result + c.hashCode();
        // the extra field adds nothing to the hash
        result = 31 * result;
        return result;
    }
}
