/*
 * Converts audio buffers in several input encodings into two-byte samples. getOutputFormat decides
 * whether conversion applies: encoding 2 gives NOT_SET, the five handled encodings map to a format
 * with the same rate and channel count and encoding 2, and any other encoding throws. convert
 * sizes the output from the input byte count, rewrites every sample, marks all input consumed and
 * flips the output for reading.
 */
package app.ads.internal;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmConverter extends AudioConverter {
   @Override
   public final void convert(ByteBuffer input) {
      int position = input.position();
      int limit = input.limit();
      int size = limit - position;
      // The output size follows from the bytes each sample gains or loses. Encoding 3 doubles it,
      // encodings 4 and 805306368 halve it, and 268435456 keeps it. Encoding 536870912 keeps two
      // bytes of three, so for example 300 input bytes become 200.
      switch(inputAudioFormat.encoding) {
      case 3:
         size += size;
         break;
      case 4:
         size /= 2;
         break;
      case 536870912:
         size = size / 3 * 2;
         break;
      case 805306368:
         size /= 2;
         break;
      case 268435456:
         break;
      default:
         throw new IllegalStateException();
      }

      ByteBuffer output = this.createBuffer(size);
      switch(inputAudioFormat.encoding) {
      case 3:
         while(position < limit) {
            output.put((byte)0);
            // Each byte becomes a zero byte followed by the byte minus 128, so 0xFF gives 127 and
            // 0x00 gives -128.
            output.put((byte)((input.get(position) & 255) - 128));
            ++position;
         }
         break;
      case 4:
         for(; position < limit; position += 4) {
            // Each float is clamped to [-1, 1], scaled by 32767 and written low byte first. For
            // example, 0.5 becomes 16383.
            short sample = (short)(int)(MediaUtil.constrainValue(input.getFloat(position), -1.0F, 1.0F) * 32767.0F);
            output.put((byte)(sample & 255));
            output.put((byte)(sample >> 8 & 255));
         }
         break;
      case 536870912:
         while(position < limit) {
            // Drops the first byte of each 3-byte sample and keeps the next two.
            output.put(input.get(position + 1));
            output.put(input.get(position + 2));
            position += 3;
         }
         break;
      case 268435456:
         while(position < limit) {
            // Swaps the two bytes of each sample.
            output.put(input.get(position + 1));
            output.put(input.get(position));
            position += 2;
         }
         break;
      case 805306368:
         while(position < limit) {
            // Keeps the last two bytes of each 4-byte sample.
            output.put(input.get(position + 2));
            output.put(input.get(position + 3));
            position += 4;
         }
         break;
      default:
         throw new IllegalStateException();
      }

      ((Buffer)input).position(input.limit());
      ((Buffer)output).flip();
   }

   @Override
   public final AudioFormat getOutputFormat(AudioFormat format) throws UnhandledAudioFormatException {
      int encoding = format.encoding;
      if(encoding != 3) {
         if(encoding == 2) {
            return AudioFormat.NOT_SET;
         }
         if(encoding != 268435456 && encoding != 536870912 && encoding != 805306368 && encoding != 4) {
            throw new UnhandledAudioFormatException(format);
         }
      }
      return new AudioFormat(format.sampleRate, format.channelCount, 2);
   }
}
