// Stand-in for the ads SDK's ad-cache request (nothing is read from it here).
package app.ads.internal;

public class AdCacheRequest {
}
