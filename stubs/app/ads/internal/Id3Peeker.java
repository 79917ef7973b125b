// Stand-in for the media library's ID3 peeker: it reads the ID3v2 tag at the start of an input and
// lists the ids of the frames that the predicate accepts (every frame when it is null). Frame
// contents are not decoded.
package app.ads.internal;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Id3Peeker {
   public final int kind;

   public Id3Peeker(int kind) {
      this.kind = kind;
   }

   // Returns null when the input does not start with a whole ID3v2.2, 2.3 or 2.4 tag.
   public Metadata peekId3Data(ExtractorInput input, fs1 predicate) {
      byte[] header = new byte[10];
      if(!input.peekFully(header, 0, 10) || header[0] != 'I' || header[1] != 'D' || header[2] != '3') {
         return null;
      }
      int major = header[3];
      if(major < 2 || major > 4) {
         return null;
      }
      byte[] tag = new byte[syncSafe(header, 6)];
      if(!input.peekFully(tag, 0, tag.length)) {
         return null;
      }
      // Version 2.2 frames have a 3-byte id and a 3-byte size; later ones a 4-byte id, a 4-byte
      // size (sync-safe in 2.4) and two flag bytes.
      int idLength = major == 2 ? 3 : 4;
      int headerLength = major == 2 ? 6 : 10;
      List<String> ids = new ArrayList<>();
      int position = 0;
      while(position + headerLength <= tag.length && tag[position] != 0) {
         String id = new String(tag, position, idLength, StandardCharsets.ISO_8859_1);
         long size = major == 2 ? bigEndian(tag, position + 3, 3) : major == 3 ? bigEndian(tag, position + 4, 4)
               : syncSafe(tag, position + 4);
         if(size > tag.length - position - headerLength) {
            break;
         }
         if(predicate == null || predicate.evaluate(major, id)) {
            ids.add(id);
         }
         position += headerLength + (int)size;
      }
      return new Metadata(ids.toArray());
   }

   private static int syncSafe(byte[] bytes, int offset) {
      int value = 0;
      for(int i = 0; i < 4; i++) {
         value = (value << 7) | (bytes[offset + i] & 0x7F);
      }
      return value;
   }

   private static long bigEndian(byte[] bytes, int offset, int length) {
      long value = 0;
      for(int i = 0; i < length; i++) {
         value = (value << 8) | (bytes[offset + i] & 0xFF);
      }
      return value;
   }
}
