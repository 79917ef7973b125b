package app.mivovan.handlers;

import android.widget.Toast;

import com.bravitra.agplove53.y2014.mivovan.MetroRouteReal;

import x3.c_2;
import x3.i;

/**
 * Extends c_2 for MetroRouteReal. The constructor keeps no reference to the activity.
 */
public class MetroRouteTask extends c_2 {
    public MetroRouteTask(MetroRouteReal activity) {
    }

    /**
     * Reads event.a and the shared static toast, and changes neither.
     */
    @Override
    public void c(i event) {
        int code = event.a;
        Toast t = MetroRouteReal.toast;
    }

    @Override
    public void e() {
        Toast t = MetroRouteReal.toast;
    }
}
