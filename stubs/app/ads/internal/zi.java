// Stand-in for the ads SDK's connection-failed listener of the ad-cache client: the future fails.
package app.ads.internal;

import java.io.IOException;

public class zi {
   public final aj connection;
   public final vi future;

   public zi(aj connection, vi future) {
      this.connection = connection;
      this.future = future;
   }

   public void onConnectionFailed() {
      future.completeExceptionally(new IOException("Could not connect to the ad cache service"));
   }
}
