// Stand-in for the ads SDK's ad-loaded listener.
package app.ads.internal;

public interface AdLoadedListener {
   void onAdLoaded();
}
