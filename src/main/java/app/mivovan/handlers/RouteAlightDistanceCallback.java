package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.RouteAlightDistance;

import adinit.InitStatus;
import adinit.InitCompleteListener;

/**
 * Implements InitCompleteListener for RouteAlightDistance. The constructor keeps no reference to the activity.
 */
public class RouteAlightDistanceCallback implements InitCompleteListener {
    public RouteAlightDistanceCallback(RouteAlightDistance activity) {
    }

    @Override
    public void onInitComplete(InitStatus response) {
    }
}
