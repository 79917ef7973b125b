package app.mivovan.handlers;

import android.widget.Toast;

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
        Toast toast = MainActivity.lastToast;
    }

    @Override
    public void onLoaded() {
        Toast toast = MainActivity.lastToast;
    }
}
