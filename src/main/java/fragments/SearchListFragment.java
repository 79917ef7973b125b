package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravitra.agplove53.y2014.mivovan.R;
import com.bravitra.agplove53.y2014.mivovan.StationReal;

import java.util.ArrayList;

import adapter.StopListAdapter;
import db.StopDatabase;
import model.StopInfo;

/** A search page of MainActivity: the rows of the local database that match the search box. */
public abstract class SearchListFragment extends Fragment {

	public StopListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_search_list, container, false);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new StopListAdapter(getContext(), new ArrayList<StopInfo>());
		adapter.onRowClick = StopListAdapter.opening(getContext(), screen());
		list.setAdapter(adapter);
		return list;
	}

	/** The screen that a tapped row opens: a stop's arrivals. */
	protected Class<?> screen() {
		return StationReal.class;
	}

	/** The rows of the database that match the text ("" matches every row). */
	protected abstract ArrayList<StopInfo> find(StopDatabase db, String text);

	public void search(String query) {
		adapter.m(find(StopDatabase.getInstance(getContext()), query));
	}

	/** Empties the list, or with showAll lists every row. */
	public void resetSearch(boolean showAll) {
		adapter.m(showAll ? find(StopDatabase.getInstance(getContext()), "") : new ArrayList<StopInfo>());
	}
}
