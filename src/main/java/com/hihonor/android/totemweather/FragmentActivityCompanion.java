package com.hihonor.android.totemweather;

/**
 * Companion object of BaseFragmentActivity. It holds no state; callers only read
 * BaseFragmentActivity.Companion so that the activity class is initialized first.
 */
public final class FragmentActivityCompanion {
}
