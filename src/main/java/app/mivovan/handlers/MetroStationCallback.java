package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.MetroStationReal;

import adinit.InitStatus;
import adinit.InitCompleteListener;

/**
 * Implements InitCompleteListener for MetroStationReal. The constructor keeps no reference to the activity.
 */
public class MetroStationCallback implements InitCompleteListener {
    public MetroStationCallback(MetroStationReal activity) {
    }

    @Override
    public void onInitComplete(InitStatus response) {
    }
}
