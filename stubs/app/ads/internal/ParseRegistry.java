// Stand-in for the protocol-buffer extension registry; only the empty one is used.
package app.ads.internal;

public final class ParseRegistry {
   private static final ParseRegistry EMPTY = new ParseRegistry();

   private ParseRegistry() {
   }

   public static ParseRegistry emptyRegistry() {
      return EMPTY;
   }
}
