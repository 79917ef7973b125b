package com.bravitra.agplove53.y2014.mivovan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.mivovan.handlers.RouteRealCancelListener;
import app.mivovan.handlers.RouteRealObserver;
import app.mivovan.handlers.RouteRealTask;
import app.mivovan.handlers.ShortcutCreateClickListener;
import db.StopDatabase;
import exception.ApiException;
import model.StopInfo;
import transit.bus.BusApi;
import util.BusTextUtils;

/** The stops of one route, with the live buses on them. */
public class RouteRealMain extends ArrivalListActivity {

	public static Toast lastToast = null;
	public StopInfo routeInfo = new StopInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		BusTextUtils.applyTheme(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_route_real_main);
		lastToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		Intent intent = getIntent();
		StopDatabase db = StopDatabase.getInstance(this);
		if (intent.hasExtra("VO")) {
			// A widget row is an arrival row: it names the route by id and number only, so the
			// route's name and ends come from the database.
			StopInfo row = intent.getParcelableExtra("VO");
			this.routeInfo = db.findRoute("038", row.routeId, "");
			this.routeInfo.routeId = row.routeId;
		} else if ("Y".equals(intent.getStringExtra("SHORTCUT"))) {
			// A pinned shortcut carries only the ids.
			this.routeInfo = db.findRoute("038", intent.getStringExtra("ROUTE_ID"), "");
			this.routeInfo.region = intent.getStringExtra("REGION");
			this.routeInfo.routeId = intent.getStringExtra("ROUTE_ID");
			this.routeInfo.routeIdSub = intent.getStringExtra("ROUTE_ID_SUB");
		}

		setupList();
		titleView.setText(routeInfo.routeName);
		findViewById(R.id.btnTimeTable).setOnClickListener(this);

		initAds(new RouteRealObserver(this));
		adView = loadAd(new RouteRealTask(this));
	}

	@Override
	public ArrayList<StopInfo> loadRows() throws Exception {
		ArrayList<StopInfo> stops;
		try {
			stops = BusApi.getRouteStopList(this, 3, routeInfo.routeId, routeInfo.routeName);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApiException("2004");
		}
		// A stop with a bus on it shows the bus instead of its stop number.
		for (StopInfo stop : stops) {
			if ("true".equals(stop.hasBus)) {
				stop.arrivalTime = getString(R.string.bus_at_stop, stop.plateNo);
			}
		}
		return stops;
	}

	/** The timetable button opens the route's timetable; the other buttons are the list's own. */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnTimeTable) {
			startActivity(new Intent(this, RouteTimeTable.class).putExtra("VO", (Parcelable) routeInfo));
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void showShortcutDialog() {
		EditText nameText = new EditText(this);
		nameText.setHint(routeInfo.routeName);
		new AlertDialog.Builder(this)
				.setTitle(R.string.arrivals_shortcut_name)
				.setView(nameText)
				.setPositiveButton(android.R.string.ok, new ShortcutCreateClickListener(this, nameText))
				.setNegativeButton(android.R.string.cancel, new RouteRealCancelListener(this))
				.show();
	}
}
