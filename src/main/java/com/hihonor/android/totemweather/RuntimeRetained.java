/*
 * A marker annotation retained at runtime, so reflection can detect it.
 */
package com.hihonor.android.totemweather;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeRetained {
}
