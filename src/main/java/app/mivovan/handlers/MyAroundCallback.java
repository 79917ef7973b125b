package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.MyAround;

import b4.b_2;
import b4.c_2;

/**
 * Implements c_2 for MyAround. The constructor keeps no reference to the activity.
 */
public class MyAroundCallback implements c_2 {
    public MyAroundCallback(MyAround activity) {
    }

    @Override
    public void a(b_2 response) {
    }
}
