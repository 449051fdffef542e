package com.hihonor.android.totemweather;

/**
 * The load listener a second-page ad view is given through setViewLoadListener: told when the
 * view has laid out its ad.
 */
public interface AdItemCallback extends ViewLoadListener {
}
