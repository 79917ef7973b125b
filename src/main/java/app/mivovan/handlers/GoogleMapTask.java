package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.GoogleMapView;

import ads.AdEventListener;
import ads.LoadError;

/**
 * Extends AdEventListener for GoogleMapView. The constructor keeps no reference to the activity.
 */
public class GoogleMapTask extends AdEventListener {
    public GoogleMapTask(GoogleMapView activity) {
    }

    /**
     * Reads event.code and the static status, and changes neither.
     */
    @Override
    public void onLoadFailed(LoadError event) {
        int code = event.code;
        int status = GoogleMapView.status;
    }

    @Override
    public void onLoaded() {
        int status = GoogleMapView.status;
    }
}
