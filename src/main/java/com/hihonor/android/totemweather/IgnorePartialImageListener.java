/*
 * Answers ImageDecoder's partial-image callback with false, so a decode error fails the decode
 * instead of yielding a partly decoded image.
 */
package com.hihonor.android.totemweather;

import android.graphics.ImageDecoder;

final class IgnorePartialImageListener implements ImageDecoder.OnPartialImageListener {
  @Override
  public final boolean onPartialImage(ImageDecoder.DecodeException exception) {
    return false;
  }
}
