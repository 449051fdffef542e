package com.hihonor.android.totemweather;

/**
 * Told where the forecast card's hourly and daily temperature lines sit once they are laid out.
 */
public interface ChartLineCallback {
    /**
     * @param hourY vertical position of the hourly temperature line
     * @param dayY vertical position of the daily temperature line
     */
    void setLinePositions(int hourY, int dayY);
}
