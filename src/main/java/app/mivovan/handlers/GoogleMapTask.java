package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.GoogleMapView;

import x3.c_2;
import x3.i;

/**
 * Extends c_2 for GoogleMapView. The constructor keeps no reference to the activity.
 */
public class GoogleMapTask extends c_2 {
    public GoogleMapTask(GoogleMapView activity) {
    }

    /**
     * Reads event.a and the static status, and changes neither.
     */
    @Override
    public void c(i event) {
        int code = event.a;
        int status = GoogleMapView.status;
    }

    @Override
    public void e() {
        int status = GoogleMapView.status;
    }
}
