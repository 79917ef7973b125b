// Stand-in for the media library's parsable byte array: big-endian reads at a position b.
package app.ads.internal;

public final class je1 {
   public final byte[] data;
   public int b;

   public je1(byte[] data) {
      this.data = data;
   }

   // Skips count bytes; the position must stay within the array.
   public void g(int count) {
      int target = b + count;
      if(target < 0 || target > data.length) {
         throw new IllegalArgumentException("Position " + target + " outside 0.." + data.length);
      }
      b = target;
   }

   // Reads an unsigned 24-bit integer.
   public int q() {
      return (next() << 16) | (next() << 8) | next();
   }

   // Reads a signed 64-bit integer.
   public long u() {
      long value = 0;
      for(int i = 0; i < 8; i++) {
         value = (value << 8) | next();
      }
      return value;
   }

   private int next() {
      if(b >= data.length) {
         throw new IndexOutOfBoundsException("Read past the end at " + b);
      }
      return data[b++] & 0xFF;
   }
}
