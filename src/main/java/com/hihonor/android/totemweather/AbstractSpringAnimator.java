/*
 * Abstract subclass of AnimatorBase that adds no members of its own.
 */
package com.hihonor.android.totemweather;

abstract class AbstractSpringAnimator extends AnimatorBase {
}
