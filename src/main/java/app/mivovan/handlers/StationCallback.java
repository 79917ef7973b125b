package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.StationReal;

import adinit.InitStatus;
import adinit.InitCompleteListener;

/**
 * Implements InitCompleteListener for StationReal. The constructor keeps no reference to the activity.
 */
public class StationCallback implements InitCompleteListener {
    public StationCallback(StationReal activity) {
    }

    @Override
    public void onInitComplete(InitStatus response) {
    }
}
