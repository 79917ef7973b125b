// Stand-in for the maps library's camera update, whose constructor the library keeps to itself: it wraps the
// object the maps delegate returned.
package app.ads.internal;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class CameraUpdate {
   public final IObjectWrapper wrapper;

   public CameraUpdate(IObjectWrapper wrapper) {
      this.wrapper = wrapper;
   }
}
