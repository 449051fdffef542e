/*
 * Tests a throwable, returning a boolean, and inherits the Disposable2 contract.
 */
package com.hihonor.android.totemweather;

public interface ThrowableFilter extends Disposable2 {
    boolean test(Throwable th);
}
