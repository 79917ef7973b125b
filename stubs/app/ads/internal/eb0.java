// Stand-in for a merged static holder of the ads SDK; the field is read only to initialise it.
package app.ads.internal;

public final class eb0 {
   public static int Q;

   private eb0() {
   }
}
