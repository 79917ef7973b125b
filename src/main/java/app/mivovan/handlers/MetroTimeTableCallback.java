package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.MetroTimeTable;

import adinit.InitStatus;
import adinit.InitCompleteListener;

/**
 * Implements InitCompleteListener for MetroTimeTable. The constructor keeps no reference to the activity.
 */
public class MetroTimeTableCallback implements InitCompleteListener {
    public MetroTimeTableCallback(MetroTimeTable activity) {
    }

    @Override
    public void onInitComplete(InitStatus response) {
    }
}
