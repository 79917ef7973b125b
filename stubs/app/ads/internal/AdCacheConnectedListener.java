// Stand-in for the ads SDK's connected-listener of the ad-cache client: it keeps the connection,
// the request and the future. The service it would send the request to is not part of this build,
// so it is never connected to.
package app.ads.internal;

public class AdCacheConnectedListener {
   public final AdCacheConnection connection;
   public final AdCacheRequest request;
   public final AdCacheFuture future;

   public AdCacheConnectedListener(AdCacheConnection connection, AdCacheRequest request,
         AdCacheFuture future) {
      this.connection = connection;
      this.request = request;
      this.future = future;
   }
}
