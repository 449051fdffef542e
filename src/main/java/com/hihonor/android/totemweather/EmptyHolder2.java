/*
 * Declares an empty package-private class with no members.
 */
package com.hihonor.android.totemweather;

final class EmptyHolder2 {}
