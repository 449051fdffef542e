package com.hihonor.android.totemweather;

public interface BaseCallback extends TaggedMarker {
}
