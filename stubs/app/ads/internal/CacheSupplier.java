// Stand-in for the dependency-injection provider of the ads SDK's cache.
package app.ads.internal;

public class CacheSupplier implements Provider<Cache> {
   private final Cache cache;

   public CacheSupplier(Cache cache) {
      this.cache = cache;
   }

   @Override
   public Cache get() {
      return cache;
   }
}
