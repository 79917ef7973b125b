// Stand-in for the media library's base audio processor: it keeps the configured input format and
// an output buffer that subclasses fill.
package app.ads.internal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class AudioConverter {
   protected AudioFormat inputAudioFormat = AudioFormat.NOT_SET;
   private ByteBuffer outputBuffer = ByteBuffer.allocate(0);

   // Takes the input format and returns the output format the subclass gives for it.
   public final AudioFormat configure(AudioFormat input) throws UnhandledAudioFormatException {
      inputAudioFormat = input;
      return getOutputFormat(input);
   }

   public final ByteBuffer getOutput() {
      return outputBuffer;
   }

   // Returns an empty output buffer of at least size bytes, in native byte order.
   protected ByteBuffer createBuffer(int size) {
      if(outputBuffer.capacity() < size) {
         outputBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
      } else {
         outputBuffer.clear();
      }
      return outputBuffer;
   }

   public abstract void convert(ByteBuffer input);

   public abstract AudioFormat getOutputFormat(AudioFormat input) throws UnhandledAudioFormatException;
}
