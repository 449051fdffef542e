/*
 * Immutable value that pairs a rain map URL with its update time; equality and hashing both use
 * these two fields.
 */
package com.hihonor.android.totemweather;

public final class WeatherHomeRainMapRefresh extends AbstractMarker {

    private final long updateTime;
    private final String rainMapUrl;

    public WeatherHomeRainMapRefresh(long updateTime, String rainMapUrl) {
        this.updateTime = updateTime;
        this.rainMapUrl = rainMapUrl;
    }

    public final String getRainMapUrl() {
        return rainMapUrl;
    }

    public final long getUpdateTime() {
        return updateTime;
    }

    /**
     * Equal only to another instance with the same update time and URLs that
     * Preconditions.equalsNullable judges equal; the class is final, so no subclass can take part.
     */
    @Override public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WeatherHomeRainMapRefresh)) {
            return false;
        }
        WeatherHomeRainMapRefresh other = (WeatherHomeRainMapRefresh) object;
        if (updateTime != other.updateTime) {
            return false;
        }
        if (!Preconditions.equalsNullable(rainMapUrl, other.rainMapUrl)) {
            return false;
        }
        return true;
    }

    @Override public final int hashCode() {
        // The update time's hash is multiplied by 31 and the URL's hash is added, with 0 for a
        // null URL; for example, update time 1 with a null URL gives 31.
        int result = Long.hashCode(updateTime);
        result = result * 31;
        String url = rainMapUrl;
        result = result + (url == null ? 0 : url.hashCode());
        return result;
    }

    @Override public final String toString() {
        return "WeatherHomeRainMapRefresh(updateTime=" + updateTime + ", rainMapUrl=" + rainMapUrl + ")";
    }
}
