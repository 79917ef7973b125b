package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.GoogleMapView;

import b4.b_2;
import b4.c_2;

/**
 * Implements c_2 for GoogleMapView. The constructor keeps no reference to the activity.
 */
public class GoogleMapCallback implements c_2 {
    public GoogleMapCallback(GoogleMapView activity) {
    }

    @Override
    public void a(b_2 response) {
    }
}
