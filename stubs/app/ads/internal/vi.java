// Stand-in for the ads SDK's future of an ad-cache answer, settable by the connection's listeners.
package app.ads.internal;

import java.util.concurrent.CompletableFuture;

public class vi extends CompletableFuture<Object> {
   public final aj connection;

   public vi(aj connection) {
      this.connection = connection;
   }
}
