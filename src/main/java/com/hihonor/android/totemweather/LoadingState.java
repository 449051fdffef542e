/*
 * Loading state whose message is always empty; equals, hashCode and toString all go by that
 * message, so any two instances are equal and each prints as Loading(loadMsg=).
 */
package com.hihonor.android.totemweather;

public final class LoadingState extends WeatherBaseHolder {
   private final String loadMsg;

   public LoadingState() {
      this.loadMsg = "";
   }

   @Override
   public final boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof LoadingState) ? false : (Preconditions.equalsNullable(this.loadMsg, ((LoadingState) other).loadMsg) ? true : false);
      }
   }

   @Override
   public final int hashCode() {
      return this.loadMsg.hashCode();
   }

   @Override
   public final String toString() {
      return StringUtils.concat("Loading(loadMsg=", this.loadMsg, ")");
   }
}
