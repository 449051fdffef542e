/*
 * Callable that requests the weather string for the stored name, with argument 1, and wraps it in
 * an Optional that is empty when the parser returns null.
 */
package com.hihonor.android.totemweather;

import java.util.Optional;
import java.util.concurrent.Callable;

public final class OptionalCallable implements Callable {
   final AbstractWeatherParser parser;
   String name;

   public OptionalCallable(AbstractWeatherParser parser, String name) {
      this.parser = parser;
      this.name = name;
   }

   @Override
   public final Object call() {
      return Optional.ofNullable(this.parser.requestWeatherString(this.name, 1));
   }
}
