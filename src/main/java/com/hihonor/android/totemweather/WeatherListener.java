/*
 * Callback that receives a weather result code with its JSON, or a loaded list.
 */
package com.hihonor.android.totemweather;

import java.util.List;

public interface WeatherListener {
    void onResult(String resultCode, String weatherJson);

    void onListLoaded(List items);
}
