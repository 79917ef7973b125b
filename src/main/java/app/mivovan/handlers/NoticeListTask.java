package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.NoticeList;

import ads.AdEventListener;
import ads.LoadError;

/**
 * Extends AdEventListener for NoticeList. The constructor keeps no reference to the activity.
 */
public class NoticeListTask extends AdEventListener {
    public NoticeListTask(NoticeList activity) {
    }

    /**
     * Reads event.code and the static status, and changes neither.
     */
    @Override
    public void onLoadFailed(LoadError event) {
        int code = event.code;
        int status = NoticeList.status;
    }

    @Override
    public void onLoaded() {
        int status = NoticeList.status;
    }
}
