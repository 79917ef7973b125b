// Stand-in for the ads SDK's connection-failed listener of the ad-cache client: the future fails.
package app.ads.internal;

import java.io.IOException;

public class AdCacheFailedListener {
   public final AdCacheConnection connection;
   public final AdCacheFuture future;

   public AdCacheFailedListener(AdCacheConnection connection, AdCacheFuture future) {
      this.connection = connection;
      this.future = future;
   }

   public void onConnectionFailed() {
      future.completeExceptionally(new IOException("Could not connect to the ad cache service"));
   }
}
