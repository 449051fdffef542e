/*
 * Kotlin Lazy that computes its value on the first getValue call. The WeatherUtils5.INSTANCE
 * sentinel marks a value not yet computed, so a computed null is still kept and not recomputed.
 */
package com.hihonor.android.totemweather;

import java.io.Serializable;

import kotlin.Lazy;

public final class LazyValue implements Lazy, Serializable {
   private Provider initializer;
   private Object _v;

   public LazyValue(Provider initializer) {
      this.initializer = initializer;
      this._v = WeatherUtils5.INSTANCE;
   }

   @Override
   public final Object getValue() {
      if (this._v == WeatherUtils5.INSTANCE) {
         Provider provider = this.initializer;
         Preconditions.checkNotNull(provider);
         this._v = provider.invoke();
         // Clearing the initializer after its single use releases whatever it captured.
         this.initializer = null;
      }

      return this._v;
   }

   @Override
   public final boolean isInitialized() {
      return this._v != WeatherUtils5.INSTANCE;
   }

   @Override
   public final String toString() {
      return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
   }
}
