// Stand-in for a merged static holder of the ads SDK: a clamp of a float into [min, max].
package app.ads.internal;

public final class ck1 {
   private ck1() {
   }

   public static float j(float value, float min, float max) {
      return Math.max(min, Math.min(value, max));
   }
}
