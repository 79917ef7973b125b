package fragments;

import java.util.ArrayList;

import db.StopDatabase;
import model.StopInfo;
import xb.PrefsStore;

/** MainActivity's favourites page: the stops the user keeps, listed again each time the page shows. */
public class BookMarkFragment extends SearchListFragment {
	@Override
	protected ArrayList<StopInfo> find(StopDatabase db, String text) {
		return PrefsStore.loadBookmarks(getContext());
	}

	@Override
	public void onResume() {
		super.onResume();
		resetSearch(true);
	}
}
