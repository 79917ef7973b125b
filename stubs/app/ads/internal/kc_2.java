// Stand-in for the maps library's camera update: it wraps the object the maps delegate returned.
package app.ads.internal;

import binderwrapper.ObjectWrapper;

public final class kc_2 {
   public final ObjectWrapper wrapper;

   public kc_2(ObjectWrapper wrapper) {
      this.wrapper = wrapper;
   }
}
