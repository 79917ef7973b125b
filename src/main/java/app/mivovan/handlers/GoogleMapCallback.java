package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.GoogleMapView;

import adinit.InitStatus;
import adinit.InitCompleteListener;

/**
 * Implements InitCompleteListener for GoogleMapView. The constructor keeps no reference to the activity.
 */
public class GoogleMapCallback implements InitCompleteListener {
    public GoogleMapCallback(GoogleMapView activity) {
    }

    @Override
    public void onInitComplete(InitStatus response) {
    }
}
