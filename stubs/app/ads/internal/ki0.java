// Stand-in for a merged lambda class of the ads SDK: the int picks which body it stands for. Only
// its construction is used.
package app.ads.internal;

public final class ki0 {
   public final int kind;

   public ki0(int kind) {
      this.kind = kind;
   }
}
