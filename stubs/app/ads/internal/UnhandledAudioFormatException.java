// Stand-in for the media library's exception for an input audio format a processor cannot take.
package app.ads.internal;

public final class UnhandledAudioFormatException extends Exception {
   public UnhandledAudioFormatException(AudioFormat format) {
      super("Unhandled input format: " + format);
   }
}
