/*
 * Feeds a key and a boxed number into a MessageDigest, reusing one ByteBuffer per instance: type 0
 * writes a Long as 8 bytes, and type 1 writes an Integer as 4 bytes.
 */
package com.hihonor.android.totemweather;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

final class ByteDigester implements DigestUpdater {
   public final int type;
   private final ByteBuffer buffer;

   public ByteDigester(int type) {
      this.type = type;
      if (type != 1) {
         this.buffer = ByteBuffer.allocate(8);
         return;
      }
      this.buffer = ByteBuffer.allocate(4);
   }

   @Override
   public final void updateDigest(byte[] keyBytes, Object value, MessageDigest digest) {
      switch(this.type) {
      case 0: {
         Long longValue = (Long) value;
         digest.update(keyBytes);
         // The buffer is shared across calls, so it is locked and rewound to 0 before each put;
         // ByteBuffer's default big-endian order means 1L digests as seven zero bytes followed by
         // 0x01.
         synchronized (this.buffer) {
            ((Buffer) this.buffer).position(0);
            digest.update(this.buffer.putLong(longValue.longValue()).array());
            return;
         }
      }
      default: {
         Integer intValue = (Integer) value;
         // A null Integer adds nothing to the digest, not even the key; in the Long branch, a null
         // value throws NullPointerException on unboxing.
         if (intValue != null) {
            digest.update(keyBytes);
            synchronized (this.buffer) {
               ((Buffer) this.buffer).position(0);
               digest.update(this.buffer.putInt(intValue.intValue()).array());
            }
         }
         return;
      }
      }
   }
}
