// Stand-in for the media library's seek table: sample positions and their byte offsets.
package app.ads.internal;

public final class SeekTable {
   public final long[] positions;
   public final long[] offsets;
   public final int kind;

   public SeekTable(long[] positions, long[] offsets, int kind) {
      this.positions = positions;
      this.offsets = offsets;
      this.kind = kind;
   }
}
