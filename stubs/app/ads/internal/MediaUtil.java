// Stand-in for the media library's utilities, as far as PcmConverter goes: a clamp of a float into [min, max].
package app.ads.internal;

public final class MediaUtil {
   private MediaUtil() {
   }

   public static float constrainValue(float value, float min, float max) {
      return Math.max(min, Math.min(value, max));
   }
}
