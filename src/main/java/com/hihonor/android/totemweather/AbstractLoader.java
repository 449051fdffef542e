package com.hihonor.android.totemweather;

/**
 * Root supertype of BaseLoader; it declares no members of its own.
 */
abstract class AbstractLoader {
}
