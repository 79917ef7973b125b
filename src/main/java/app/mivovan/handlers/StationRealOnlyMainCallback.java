package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.StationRealOnlyMain;

import adinit.InitStatus;
import adinit.InitCompleteListener;

/**
 * Implements InitCompleteListener for StationRealOnlyMain. The constructor keeps no reference to the activity.
 */
public class StationRealOnlyMainCallback implements InitCompleteListener {
    public StationRealOnlyMainCallback(StationRealOnlyMain activity) {
    }

    @Override
    public void onInitComplete(InitStatus response) {
    }
}
