package com.hihonor.android.totemweather;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** 运行时有效
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeRetained2 {

}
