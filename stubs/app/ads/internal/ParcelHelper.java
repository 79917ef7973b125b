// Stand-in for the Play-services parcel helper: an interface goes into a parcel as its binder.
package app.ads.internal;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ParcelHelper {
   private ParcelHelper() {
   }

   public static void writeWrapper(Parcel parcel, IObjectWrapper wrapper) {
      parcel.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
   }
}
