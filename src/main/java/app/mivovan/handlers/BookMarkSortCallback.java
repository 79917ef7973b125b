package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.BookMarkSort;

import adinit.InitStatus;
import adinit.InitCompleteListener;

/**
 * Implements InitCompleteListener for BookMarkSort. The constructor keeps no reference to the activity.
 */
public class BookMarkSortCallback implements InitCompleteListener {
    public BookMarkSortCallback(BookMarkSort activity) {
    }

    @Override
    public void onInitComplete(InitStatus response) {
    }
}
