package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.StationReal;

import b4.b_2;
import b4.c_2;

/**
 * Implements c_2 for StationReal. The constructor keeps no reference to the activity.
 */
public class StationCallback implements c_2 {
    public StationCallback(StationReal activity) {
    }

    @Override
    public void a(b_2 response) {
    }
}
