// Stand-in for the Play-services parcel helper: an interface goes into a parcel as its binder.
package app.ads.internal;

import android.os.Parcel;

import binderwrapper.ObjectWrapper;

public final class ParcelHelper {
   private ParcelHelper() {
   }

   public static void writeWrapper(Parcel parcel, ObjectWrapper wrapper) {
      parcel.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
   }
}
