package app.mivovan.handlers;

import android.widget.Toast;

import com.bravitra.agplove53.y2014.mivovan.MetroStationReal;

import x3.c_2;
import x3.i;

/**
 * Extends c_2 for MetroStationReal. The constructor keeps no reference to the activity.
 */
public class MetroStationToastTask extends c_2 {
    public MetroStationToastTask(MetroStationReal activity) {
    }

    /**
     * Reads event.a and MetroStationReal's static toast, and changes neither of them.
     */
    @Override
    public void c(i event) {
        int code = event.a;
        Toast t = MetroStationReal.toast;
    }

    @Override
    public void e() {
        Toast t = MetroStationReal.toast;
    }
}
