/*
 * Ad event listener for the main screen. A failed load only reads the error code locally, a
 * finished load does nothing, and the activity is not kept.
 */
package app.mivovan.handlers;


import com.bravitra.agplove53.y2014.mivovan.MainActivity;

import ads.AdEventListener;
import ads.LoadError;

public class MainTask extends AdEventListener {

    public MainTask(MainActivity activity) {
        super();
    }

    @Override
    public void onLoadFailed(LoadError result) {
        int code = result.code;
    }

    @Override
    public void onLoaded() {
    }
}
