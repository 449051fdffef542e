/*
 * Names four package-private display sizes, Normal through Large.
 */
package com.hihonor.android.totemweather.common;

enum DisplayMode {
    Normal,
    Small,
    Medium,
    Large
}
