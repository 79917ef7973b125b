package fragments;

import java.util.ArrayList;

import db.StopDatabase;
import model.StopInfo;

/** MainActivity's stop page: the stops of the local database that match the search box. */
public class StationSearchFragment extends SearchListFragment {
	@Override
	protected ArrayList<StopInfo> find(StopDatabase db, String text) {
		return db.searchStations(text);
	}
}
