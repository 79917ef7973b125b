package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.NoticeList;

import adinit.InitStatus;
import adinit.InitCompleteListener;

/**
 * Implements InitCompleteListener for NoticeList. The constructor keeps no reference to the activity.
 */
public class NoticeListCallback implements InitCompleteListener {
    public NoticeListCallback(NoticeList activity) {
    }

    @Override
    public void onInitComplete(InitStatus response) {
    }
}
