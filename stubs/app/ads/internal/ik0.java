// Stand-in for the media library's metadata: its entries.
package app.ads.internal;

public final class ik0 {
   public final Object[] v;

   public ik0(Object... entries) {
      this.v = entries;
   }
}
