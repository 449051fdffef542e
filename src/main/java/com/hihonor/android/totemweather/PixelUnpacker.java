/*
 * Holds a byte array and an int array and converts the bytes into 32-bit pixels; setBuffers must
 * be called before unpackPixels.
 */
package com.hihonor.android.totemweather;

final class PixelUnpacker {
   private byte[] bytes;
   private int[] pixels;

   // Packs every four little-endian bytes into one int
   static void unpackPixels(PixelUnpacker unpacker, int count) {
      for (int index = 0; index < count; ++index) {
         int offset = index * 4;
         // For example, bytes 01 02 03 04 give 0x04030201; bytes needs at least count*4 entries
         // and pixels at least count.
         unpacker.pixels[index] = unpacker.bytes[offset] & 255 | (unpacker.bytes[offset + 1] & 255) << 8 | (unpacker.bytes[offset + 2] & 255) << 16 | (unpacker.bytes[offset + 3] & 255) << 24;
      }
   }

   static void setBuffers(PixelUnpacker unpacker, byte[] bytes, int[] pixels) {
      unpacker.bytes = bytes;
      unpacker.pixels = pixels;
   }
}
