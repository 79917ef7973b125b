/*
 * Looks up the advertising ID info for a context and hands it to a callback when run. The call
 * goes through getAdvertisingIdInfo, which blocks, so run belongs on a background thread. Success
 * goes to onResult. Any of the four caught failures goes to onError first and is then logged as a
 * warning.
 */
package app.ads.internal;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import adlogging.AdLog;

public final class AdIdFetcher implements Runnable {
   public final AdIdCallback callback;
   public final Context context;

   public AdIdFetcher(Context context, AdIdCallback callback) {
      this.context = context;
      this.callback = callback;
   }

   @Override
   public final void run() {
      try {
         AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
         this.callback.onResult(info);
      } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
         this.callback.onError(e);
         AdLog.warn("Exception while getting advertising Id info", e);
      }
   }
}
