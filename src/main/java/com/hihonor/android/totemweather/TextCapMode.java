/*
 * Three capitalization choices for text; none leaves capitalization unforced.
 */
package com.hihonor.android.totemweather;

public enum TextCapMode {
    none,

    /*强制开启大写*/
    forceCap,

    /*强制关闭大写*/
    forceNotCap;
}
