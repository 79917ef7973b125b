// Stand-in for the ads SDK's connected-listener of the ad-cache client: it keeps the connection,
// the request and the future. The service it would send the request to is not part of this build,
// so it is never connected to.
package app.ads.internal;

public class yi {
   public final aj connection;
   public final si request;
   public final vi future;

   public yi(aj connection, si request, vi future) {
      this.connection = connection;
      this.request = request;
      this.future = future;
   }
}
