// Stand-in for the Play-services advertising-id client. Reading the id from Play services is not
// part of this build: the lookup gives the info last read from them (info), and without one counts
// Play services as unavailable. As with the real client, the main thread may not ask.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Objects;

public final class AdvertisingIdClient {
   // The info last read from Play services; null while none has been read.
   public static volatile Info info;

   private AdvertisingIdClient() {
   }

   public static Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
      Objects.requireNonNull(context, "context");
      if(Looper.myLooper() == Looper.getMainLooper()) {
         throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
      }
      Info current = info;
      if(current == null) {
         throw new GooglePlayServicesNotAvailableException(1);
      }
      return current;
   }

   // The advertising id and whether the user limited ad tracking.
   public static final class Info {
      public final String id;
      public final boolean limitAdTrackingEnabled;

      public Info(String id, boolean limitAdTrackingEnabled) {
         this.id = id;
         this.limitAdTrackingEnabled = limitAdTrackingEnabled;
      }
   }
}
