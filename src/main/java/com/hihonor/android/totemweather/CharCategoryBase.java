/*
 * Package-private abstract subclass of AbstractCategory that adds no members.
 */
package com.hihonor.android.totemweather;

abstract class CharCategoryBase extends AbstractCategory {
}
