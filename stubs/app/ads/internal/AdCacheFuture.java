// Stand-in for the ads SDK's future of an ad-cache answer, settable by the connection's listeners.
package app.ads.internal;

import java.util.concurrent.CompletableFuture;

public class AdCacheFuture extends CompletableFuture<Object> {
   public final AdCacheConnection connection;

   public AdCacheFuture(AdCacheConnection connection) {
      this.connection = connection;
   }
}
