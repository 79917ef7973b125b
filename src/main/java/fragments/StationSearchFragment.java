package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravitra.agplove53.y2014.mivovan.R;

import java.util.ArrayList;

import adapter.StopListAdapter;
import db.StopDatabase;
import model.StopInfo;

/** MainActivity's stop page: the stops of the local database that match the search box. */
public class StationSearchFragment extends Fragment {

	public StopListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_search_list, container, false);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new StopListAdapter(getContext(), new ArrayList<StopInfo>());
		list.setAdapter(adapter);
		return list;
	}

	public void search(String query) {
		adapter.m(StopDatabase.getInstance(getContext()).searchStations(query));
	}

	/** Empties the list, or with showAll lists every stop. */
	public void resetSearch(boolean showAll) {
		adapter.m(showAll ? StopDatabase.getInstance(getContext()).searchStations("") : new ArrayList<StopInfo>());
	}
}
