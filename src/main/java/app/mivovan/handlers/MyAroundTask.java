package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.MyAround;

import ads.AdEventListener;
import ads.LoadError;

/**
 * Extends AdEventListener for MyAround. The constructor keeps no reference to the activity.
 */
public class MyAroundTask extends AdEventListener {
    public MyAroundTask(MyAround activity) {
    }

    /**
     * Reads event.code and the static status, and changes neither.
     */
    @Override
    public void onLoadFailed(LoadError event) {
        int code = event.code;
        int status = MyAround.status;
    }

    @Override
    public void onLoaded() {
        int status = MyAround.status;
    }
}
