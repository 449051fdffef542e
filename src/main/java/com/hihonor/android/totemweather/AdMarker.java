package com.hihonor.android.totemweather;

/**
 * 标记接口
 */
public interface AdMarker {
}
