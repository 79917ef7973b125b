package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.MyAround;

import adinit.InitStatus;
import adinit.InitCompleteListener;

/**
 * Implements InitCompleteListener for MyAround. The constructor keeps no reference to the activity.
 */
public class MyAroundCallback implements InitCompleteListener {
    public MyAroundCallback(MyAround activity) {
    }

    @Override
    public void onInitComplete(InitStatus response) {
    }
}
