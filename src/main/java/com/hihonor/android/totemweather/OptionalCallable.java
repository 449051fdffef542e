package com.hihonor.android.totemweather;

import java.util.Optional;
import java.util.concurrent.Callable;

public final class OptionalCallable implements Callable {
   final SVendorParser parser;
   String name;

   public OptionalCallable(SVendorParser parser, String name) {
      this.parser = parser;
      this.name = name;
   }

   @Override
   public final Object call() {
      // Optional turns a null lookup result into Optional.empty rather than returning null.
      return Optional.ofNullable(SVendorParser.access$3600(this.parser, this.name));
   }
}
