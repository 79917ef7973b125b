// Stand-in for one of the media library's extractors, made with its flags; the extractor's work is
// not part of this build.
package app.ads.internal;

public final class p0_2 implements Extractor {
   public final int flags;

   public p0_2(int flags) {
      this.flags = flags;
   }
}
