/*
 * Shows the arrivals of one route at one station, loaded by BusApi through loadRows. Both the
 * station and the route are looked up in the database from the intent's ids, then those ids are
 * overwritten from the extras, since a missing row comes back as an empty StopInfo. The route's
 * ids and name are copied onto the station so the shortcut dialog and its listener see both. The
 * title and the shortcut hint are "station - route".
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.mivovan.handlers.StationOnlyShortcutClickListener;
import app.mivovan.handlers.StationRealOnlyMainCallback;
import app.mivovan.handlers.StationRealOnlyMainCancelListener;
import app.mivovan.handlers.StationRealOnlyMainTask;
import db.StopDatabase;
import model.StopInfo;
import transit.bus.BusApi;
import util.BusTextUtils;

/** The arrivals of one route at one station. */
public class StationRealOnlyMain extends ArrivalListActivity {

	public static Toast toast = null;
	public StopInfo stationInfo = new StopInfo();
	public StopInfo routeInfo = new StopInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		BusTextUtils.applyTheme(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_station_real_only_main);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		// The extras carry only ids; the station and the route come from the database.
		Intent intent = getIntent();
		StopDatabase db = StopDatabase.getInstance(this);
		// No "VO" path here: the intent must carry the ids.
		this.stationInfo = db.findStationById(intent.getStringExtra("STATION_ID"));
		this.stationInfo.region = intent.getStringExtra("REGION");
		this.stationInfo.stationId = intent.getStringExtra("STATION_ID");
		this.stationInfo.stationIdSub = intent.getStringExtra("STATION_ID_SUB");

		// An empty stopId means the route is matched by id alone.
		this.routeInfo = db.findRoute("038", intent.getStringExtra("ROUTE_ID"), "");
		this.routeInfo.routeId = intent.getStringExtra("ROUTE_ID");
		this.routeInfo.routeIdSub = intent.getStringExtra("ROUTE_ID_SUB");
		// stationOrder is read from the extras only; the database row does not supply it here.
		this.routeInfo.stationOrder = intent.getStringExtra("STATION_ORDER");

		// The station's shortcut id names the route too, so one station on two routes gets two shortcuts.
		this.stationInfo.routeId = routeInfo.routeId;
		this.stationInfo.routeIdSub = routeInfo.routeIdSub;
		this.stationInfo.routeName = routeInfo.routeName;

		setupList();
		// If either lookup found no row, its name is null and the title shows "null".
		titleView.setText(stationInfo.stationName + " - " + routeInfo.routeName);

		initAds(new StationRealOnlyMainCallback(this));
		adView = loadAd(new StationRealOnlyMainTask(this));
	}

	@Override
	public ArrayList<StopInfo> loadRows() throws Exception {
		// Arrivals at this station filtered by this route's id; the last two arguments are passed
		// empty.
		return BusApi.getStopRoutesByRouteWithFallback(this, stationInfo.stationId, routeInfo.routeId, "", "");
	}

	@Override
	public void showShortcutDialog() {
		EditText nameText = new EditText(this);
		// The shortcut name defaults to the title text; the listener gets the EditText to read
		// what was typed.
		nameText.setHint(stationInfo.stationName + " - " + routeInfo.routeName);
		new AlertDialog.Builder(this)
				.setTitle(R.string.arrivals_shortcut_name)
				.setView(nameText)
				.setPositiveButton(android.R.string.ok, new StationOnlyShortcutClickListener(this, nameText))
				.setNegativeButton(android.R.string.cancel, new StationRealOnlyMainCancelListener(this))
				.show();
	}
}
