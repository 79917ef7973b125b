// Stand-in for the crypto library's wrapped primitive: it keeps the group it wraps.
package app.ads.internal;

public class PrimitiveImpl implements Primitive {
   public final PrimitiveGroup group;

   public PrimitiveImpl(PrimitiveGroup group) {
      this.group = group;
   }
}
