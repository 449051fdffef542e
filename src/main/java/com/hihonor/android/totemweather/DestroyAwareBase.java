/*
 * Gives ImageTarget subclasses an empty final onDestroy that they cannot override.
 */
package com.hihonor.android.totemweather;

public abstract class DestroyAwareBase implements ImageTarget {
   @Override
   public final void onDestroy() {
   }
}
