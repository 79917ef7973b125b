// Stand-in for the ads SDK's dependency-injection module that holds the provided environment.
package app.ads.internal;

public final class ServiceModule {
   public static Environment environment;

   private ServiceModule() {
   }
}
