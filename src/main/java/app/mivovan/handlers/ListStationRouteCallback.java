package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.ListStationRoute;

import adinit.InitStatus;
import adinit.InitCompleteListener;

/**
 * Implements InitCompleteListener for ListStationRoute. The constructor keeps no reference to the activity.
 */
public class ListStationRouteCallback implements InitCompleteListener {
    public ListStationRouteCallback(ListStationRoute activity) {
    }

    @Override
    public void onInitComplete(InitStatus response) {
    }
}
