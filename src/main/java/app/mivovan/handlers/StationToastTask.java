package app.mivovan.handlers;

import android.widget.Toast;

import com.bravitra.agplove53.y2014.mivovan.StationReal;

import x3.c_2;
import x3.i;

/**
 * Extends c_2 for StationReal. The constructor keeps no reference to the activity.
 */
public class StationToastTask extends c_2 {
    public StationToastTask(StationReal activity) {
    }

    /**
     * Reads event.a and the shared static toast, and changes neither.
     */
    @Override
    public void c(i event) {
        int code = event.a;
        Toast t = StationReal.toast;
    }

    @Override
    public void e() {
        Toast t = StationReal.toast;
    }
}
