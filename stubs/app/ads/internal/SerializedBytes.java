// Stand-in for the protocol-buffer byte string: an immutable copy of some bytes.
package app.ads.internal;

public final class SerializedBytes {
   private final byte[] bytes;

   public SerializedBytes(byte[] bytes) {
      this.bytes = bytes.clone();
   }

   public byte[] toByteArray() {
      return bytes.clone();
   }
}
