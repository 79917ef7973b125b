// Stand-in for the maps library's LatLngBounds: south-west and north-east corners, the south not
// above the north.
package com.google.android.gms.maps.model;

import java.util.Objects;

public final class LatLngBounds {
   public final LatLng southwest;
   public final LatLng northeast;

   public LatLngBounds(LatLng southwest, LatLng northeast) {
      Objects.requireNonNull(southwest, "southwest must not be null.");
      Objects.requireNonNull(northeast, "northeast must not be null.");
      if(northeast.latitude < southwest.latitude) {
         throw new IllegalArgumentException("southern latitude exceeds northern latitude (" + southwest.latitude + " > "
               + northeast.latitude + ")");
      }
      this.southwest = southwest;
      this.northeast = northeast;
   }
}
