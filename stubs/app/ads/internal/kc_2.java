// Stand-in for the maps library's camera update: it wraps the object the maps delegate returned.
package app.ads.internal;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class kc_2 {
   public final IObjectWrapper wrapper;

   public kc_2(IObjectWrapper wrapper) {
      this.wrapper = wrapper;
   }
}
