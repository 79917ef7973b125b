package fragments;

import com.bravitra.agplove53.y2014.mivovan.RouteRealMain;

import java.util.ArrayList;

import db.StopDatabase;
import model.StopInfo;

/** MainActivity's route page: the routes of the local database that match the search box. */
public class RouteSearchFragment extends SearchListFragment {
	@Override
	protected ArrayList<StopInfo> find(StopDatabase db, String text) {
		return db.searchRoutes(text);
	}

	@Override
	protected Class<?> screen() {
		return RouteRealMain.class;
	}
}
