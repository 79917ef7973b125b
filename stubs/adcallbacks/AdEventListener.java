// Stand-in for the ads SDK's listener of ad events: clicks, closes, impressions, leaving the app,
// opens and error codes.
package adcallbacks;

public interface AdEventListener {
   void onAdClicked();

   void onAdClosed();

   void onAdImpression();

   void onAdLeftApplication();

   void onAdOpened();

   void onErrorCode(int errorCode);
}
