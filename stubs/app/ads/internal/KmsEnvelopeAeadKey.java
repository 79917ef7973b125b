// Stand-in for the crypto library's KMS envelope AEAD key message, read from its protocol-buffer
// wire form: field 1 is the version (a varint); field 2, the parameters (bytes), is skipped like
// any other field, as nothing here reads it.
package app.ads.internal;

public final class KmsEnvelopeAeadKey implements ProtoMessage {
   private final int version;

   private KmsEnvelopeAeadKey(int version) {
      this.version = version;
   }

   // The version that the key's parameters carry: the one number the key manager checks.
   public int getParams() {
      return version;
   }

   // Throws IllegalArgumentException for bytes that are not a well-formed message.
   public static KmsEnvelopeAeadKey parseFrom(SerializedBytes serialized, ParseRegistry registry) {
      byte[] bytes = serialized.toByteArray();
      int[] position = {0};
      int version = 0;
      while(position[0] < bytes.length) {
         long tag = readVarint(bytes, position);
         int field = (int)(tag >>> 3);
         switch((int)tag & 7) {
         case 0:
            long value = readVarint(bytes, position);
            if(field == 1) {
               version = (int)value;
            }
            break;
         case 1:
            skip(bytes, position, 8);
            break;
         case 2:
            long length = readVarint(bytes, position);
            if(length > Integer.MAX_VALUE) {
               throw new IllegalArgumentException("Invalid length in key message");
            }
            skip(bytes, position, (int)length);
            break;
         case 5:
            skip(bytes, position, 4);
            break;
         default:
            throw new IllegalArgumentException("Invalid wire type in key message");
         }
         if(field == 0) {
            throw new IllegalArgumentException("Invalid field number in key message");
         }
      }
      return new KmsEnvelopeAeadKey(version);
   }

   private static long readVarint(byte[] bytes, int[] position) {
      long result = 0;
      for(int shift = 0; shift < 64; shift += 7) {
         if(position[0] >= bytes.length) {
            throw new IllegalArgumentException("Truncated key message");
         }
         byte b = bytes[position[0]++];
         result |= (long)(b & 0x7F) << shift;
         if((b & 0x80) == 0) {
            return result;
         }
      }
      throw new IllegalArgumentException("Malformed varint in key message");
   }

   private static void skip(byte[] bytes, int[] position, int count) {
      if(count > bytes.length - position[0]) {
         throw new IllegalArgumentException("Truncated key message");
      }
      position[0] += count;
   }
}
