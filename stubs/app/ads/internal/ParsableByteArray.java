// Stand-in for the media library's parsable byte array: big-endian reads at a position.
package app.ads.internal;

public final class ParsableByteArray {
   public final byte[] data;
   public int position;

   public ParsableByteArray(byte[] data) {
      this.data = data;
   }

   // Skips count bytes; the position must stay within the array.
   public void skipBytes(int count) {
      int target = position + count;
      if(target < 0 || target > data.length) {
         throw new IllegalArgumentException("Position " + target + " outside 0.." + data.length);
      }
      position = target;
   }

   // Reads an unsigned 24-bit integer.
   public int readUnsignedInt24() {
      return (next() << 16) | (next() << 8) | next();
   }

   // Reads a signed 64-bit integer.
   public long readLong() {
      long value = 0;
      for(int i = 0; i < 8; i++) {
         value = (value << 8) | next();
      }
      return value;
   }

   private int next() {
      if(position >= data.length) {
         throw new IndexOutOfBoundsException("Read past the end at " + position);
      }
      return data[position++] & 0xFF;
   }
}
