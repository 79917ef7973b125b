package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.NoticeList;

import x3.c_2;
import x3.i;

/**
 * Extends c_2 for NoticeList. The constructor keeps no reference to the activity.
 */
public class NoticeListTask extends c_2 {
    public NoticeListTask(NoticeList activity) {
    }

    /**
     * Reads event.a and the static status, and changes neither.
     */
    @Override
    public void c(i event) {
        int code = event.a;
        int status = NoticeList.status;
    }

    @Override
    public void e() {
        int status = NoticeList.status;
    }
}
