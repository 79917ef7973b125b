package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.MyAround;

import x3.c_2;
import x3.i;

/**
 * Extends c_2 for MyAround. The constructor keeps no reference to the activity.
 */
public class MyAroundTask extends c_2 {
    public MyAroundTask(MyAround activity) {
    }

    /**
     * Reads event.a and the static status, and changes neither.
     */
    @Override
    public void c(i event) {
        int code = event.a;
        int status = MyAround.status;
    }

    @Override
    public void e() {
        int status = MyAround.status;
    }
}
