package adapter;

import java.util.ArrayList;

import model.StopInfo;

/** Hands a loaded list to its adapter on the UI thread. */
public class StopListUpdater implements Runnable {
	private final StopListAdapter adapter;
	private final ArrayList<StopInfo> rows;

	public StopListUpdater(StopListAdapter adapter, ArrayList<StopInfo> rows) {
		this.adapter = adapter;
		this.rows = rows;
	}

	@Override
	public void run() {
		adapter.m(rows);
	}
}
