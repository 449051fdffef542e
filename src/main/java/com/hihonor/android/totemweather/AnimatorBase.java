package com.hihonor.android.totemweather;

/**
 * Root of the string helper class chain (AbstractSpringAnimator, StringUtils2); it declares no
 * members of its own.
 */
abstract class AnimatorBase {
}
