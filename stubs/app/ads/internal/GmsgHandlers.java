// Stand-in for the ads SDK's table of shared gmsg handlers. The SDK's own default handler is not
// part of this build: this one ignores the message.
package app.ads.internal;

public final class GmsgHandlers {
   public static final GmsgHandler<GmsgTarget> DEFAULT_HANDLER = (target, params) -> {
   };

   private GmsgHandlers() {
   }
}
