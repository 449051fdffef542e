/*
 * Package-private abstract subtype of AbstractLoader that adds no members.
 */
package com.hihonor.android.totemweather;

abstract class BaseLoader extends AbstractLoader {
}
