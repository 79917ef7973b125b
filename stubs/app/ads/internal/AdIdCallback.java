// Stand-in for the ads SDK's callback of an advertising-id lookup: the info, or the error.
package app.ads.internal;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public interface AdIdCallback {
   void onResult(AdvertisingIdClient.Info info);

   void onError(Exception error);
}
