package app.mivovan.handlers;

import android.widget.Toast;

import com.bravitra.agplove53.y2014.mivovan.BookMarkSort;

import ads.AdEventListener;
import ads.LoadError;

/**
 * Extends AdEventListener for BookMarkSort. The constructor keeps no reference to the activity.
 */
public class BookMarkSortTask extends AdEventListener {
    public BookMarkSortTask(BookMarkSort activity) {
    }

    /**
     * Reads event.code and the shared static toast, and changes neither.
     */
    @Override
    public void onLoadFailed(LoadError event) {
        int code = event.code;
        Toast t = BookMarkSort.toast;
    }

    @Override
    public void onLoaded() {
        Toast t = BookMarkSort.toast;
    }
}
