package app.mivovan.handlers;

import android.view.View;

import com.bravitra.agplove53.y2014.mivovan.MainActivity;

import store.UpdateInfo;


/**
 * Binds one UpdateInfo item to a view when the listener is created.
 */
public class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final UpdateInfo item;

    public MainActivityClickListener(MainActivity activity, UpdateInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The click passes that bound item, not the view, to MainActivity.handleItemClick.
        MainActivity.handleItemClick(activity, item);
    }
}
