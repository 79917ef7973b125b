/*
 * Finds the stations within NEAR_METERS of the device's last known position and lists them nearest
 * first. onCreate sets up the list, whose rows open StationReal, then passes lastLocation() to a
 * NearLoadTask. The task filters and sorts StopDatabase's stations off the main thread and hands
 * the result to the list and to stationList. The region label opens a dialog handled by
 * MyAroundRegionClickListener and MyAroundCancelListener.
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import adapter.StopListAdapter;
import app.ads.internal.CommonUtils;
import app.mivovan.handlers.MyAroundCallback;
import app.mivovan.handlers.MyAroundCancelListener;
import app.mivovan.handlers.MyAroundRegionClickListener;
import app.mivovan.handlers.MyAroundTask;
import base.BaseActivity;
import db.StopDatabase;
import model.StopInfo;
import task.TaskRunner;
import util.BusTextUtils;

/** The stations within NEAR_METERS of the device's last known position, nearest first, by region. */
public class MyAround extends BaseActivity implements View.OnClickListener {

	/**
	 * The radius is in metres and inclusive: a station exactly 1000 m away is listed.
	 */
	public static final double NEAR_METERS = 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme goes in before super.onCreate so the window uses it.
		BusTextUtils.applyTheme(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_around);

		regionTitle = findViewById(R.id.tvRegion);
		regionTitle.setOnClickListener(this);
		progressBar = findViewById(R.id.pbLoading);
		messageText = findViewById(R.id.tvMessage);
		messageText.setText(R.string.msg_dataing);

		adapter = new StopListAdapter(this, new ArrayList<StopInfo>());
		// Each tap starts StationReal with the tapped station under "VO".
		adapter.onRowClick = StopListAdapter.opening(this, StationReal.class);
		recyclerView = findViewById(R.id.rvStation);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);

		setRegionTitle(getResources().getStringArray(R.array.regionareaLabels)[0], true);
		// The position is the task's only parameter and may be null.
		new NearLoadTask().executeOnExecutor(TaskRunner.EXECUTOR, lastLocation());

		initAds(new MyAroundCallback(this));
		loadAd(new MyAroundTask(this));
	}

	/** The system's last GPS fix, else its last network fix; null without one or without permission. */
	public Location lastLocation() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// A GPS fix is preferred even if the network fix is newer.
			return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		// selectedRegion marks the checked item in the region dialog.
		new AlertDialog.Builder(this)
				.setSingleChoiceItems(R.array.regionareaLabels, selectedRegion, new MyAroundRegionClickListener(this))
				.setNegativeButton(android.R.string.cancel, new MyAroundCancelListener(this))
				.show();
	}

	public void setRegionTitle(String title, boolean loading) {
		regionTitle.setText(title);
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	public static int status = 0;

	public ArrayList<StopInfo> stationList;
	public int selectedRegion;

	public TextView messageText, regionTitle;
	public ProgressBar progressBar;
	public StopListAdapter adapter;
	public RecyclerView recyclerView;

	public class NearLoadTask extends TaskRunner<Location, String, ArrayList<StopInfo>> {

		/** Null when there is no position, so stationList stays null and the region dialog only closes. */
		@Override
		public ArrayList<StopInfo> doInBackground(Location... here) {
			if (here[0] == null) {
				return null;
			}
			final double lat = here[0].getLatitude(), lon = here[0].getLongitude();
			ArrayList<StopInfo> near = new ArrayList<>();
			for (StopInfo info : StopDatabase.getInstance(MyAround.this).getStations()) {
				// Stations with latitude or longitude exactly 0 are treated as having no position
				// and skipped.
				if (info.latitude != 0 && info.longitude != 0
						&& CommonUtils.distance(lat, lon, info.latitude, info.longitude, "meter") <= NEAR_METERS) {
					near.add(info);
				}
			}
			// Sorts ascending by distance, recomputed for each comparison; for example, a station
			// 300 m away sorts before one 850 m away.
			Collections.sort(near, new Comparator<StopInfo>() {
				@Override
				public int compare(StopInfo a, StopInfo b) {
					return Double.compare(CommonUtils.distance(lat, lon, a.latitude, a.longitude, "meter"),
							CommonUtils.distance(lat, lon, b.latitude, b.longitude, "meter"));
				}
			});
			return near;
		}

		@Override
		public void onPostExecute(ArrayList<StopInfo> result) {
			stationList = result;
			// A null or empty result shows the location message and an empty list.
			boolean found = result != null && result.size() > 0;
			messageText.setVisibility(found ? View.GONE : View.VISIBLE);
			messageText.setText(found ? "" : getString(R.string.msg_location_not_load));
			// The adapter gets a copy, so stationList keeps the full nearby list.
			adapter.m(found ? new ArrayList<>(result) : new ArrayList<StopInfo>());
			// Passes the current label back only to hide the spinner.
			setRegionTitle(regionTitle.getText().toString(), false);
		}
	}
}
