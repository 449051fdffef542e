/*
 * Immutable wrapper around a single ResultCallback4, whose toString prints it as WaiterEB(waiter).
 */
package com.hihonor.android.totemweather;

final class WaiterEvent {
   public final ResultCallback4 waiter;

   public WaiterEvent(ResultCallback4 waiter) {
      this.waiter = waiter;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("WaiterEB(");
      builder.append(this.waiter);
      builder.append(')');
      return builder.toString();
   }
}
