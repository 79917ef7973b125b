// Stand-in for the media library's metadata: its entries.
package app.ads.internal;

public final class Metadata {
   public final Object[] entries;

   public Metadata(Object... entries) {
      this.entries = entries;
   }
}
