package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.MetroStationReal;

import b4.b_2;
import b4.c_2;

/**
 * Implements c_2 for MetroStationReal. The constructor keeps no reference to the activity.
 */
public class MetroStationCallback implements c_2 {
    public MetroStationCallback(MetroStationReal activity) {
    }

    @Override
    public void a(b_2 response) {
    }
}
