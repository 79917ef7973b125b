/*
 * Lists stations read from StopDatabase by a background StationLoadTask, with a region dialog, a
 * station list and a route list. Tapping a station fills the route list with that station's
 * routes. When the intent carried a widget id, the tap instead stores the station under that
 * widget's preference key, redraws the widget, returns the id and opens the widget's colour
 * screen. Tapping a route returns it as the result under "VO" and closes the screen.
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravitra.agplove53.y2014.mivovan.widget.WidgetStationSettingColor;

import java.util.ArrayList;

import adapter.StopListAdapter;
import app.mivovan.handlers.ListStationRouteCallback;
import app.mivovan.handlers.ListStationRouteCancelListener;
import app.mivovan.handlers.ListStationRouteRegionListener;
import app.mivovan.handlers.ListStationRouteTask;
import base.BaseActivity;
import db.StopDatabase;
import model.StopInfo;
import task.TaskRunner;
import util.BusTextUtils;
import xb.PrefsStore;

/**
 * Stations by region; a picked station lists its routes and a picked route is the result ("VO").
 * Opened as a station widget's configure step, the picked station becomes the widget's station.
 */
public class ListStationRoute extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the window is built with it.
		BusTextUtils.applyTheme(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_list_station_route);
		// INVALID_APPWIDGET_ID marks a plain launch; onStation branches on it.
		widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

		regionTitle = findViewById(R.id.tvRegion);
		regionTitle.setOnClickListener(this);
		progressBar = findViewById(R.id.pbLoading);
		messageText = findViewById(R.id.tvMessage);
		messageText.setText(R.string.msg_dataing);

		stationAdapter = new StopListAdapter(this, new ArrayList<StopInfo>());
		stationAdapter.onRowClick = new StopListAdapter.OnRowClick() {
			@Override
			public void onRowClick(StopInfo row) {
				onStation(row);
			}
		};
		recyclerView = findViewById(R.id.rvStation);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(stationAdapter);

		routeAdapter = new StopListAdapter(this, new ArrayList<StopInfo>());
		routeAdapter.onRowClick = new StopListAdapter.OnRowClick() {
			@Override
			public void onRowClick(StopInfo row) {
				setResult(RESULT_OK, new Intent().putExtra("VO", (Parcelable) row));
				finish();
			}
		};
		RecyclerView routeView = findViewById(R.id.rvRoute);
		routeView.setLayoutManager(new LinearLayoutManager(this));
		routeView.setAdapter(routeAdapter);

		// Starts on the first region label with the spinner on; the load task turns it off.
		setRegionTitle(getResources().getStringArray(R.array.regionareaLabels)[0], true);
		new StationLoadTask().executeOnExecutor(TaskRunner.EXECUTOR);

		initAds(new ListStationRouteCallback(this));
		loadAd(new ListStationRouteTask(this));
	}

	/** The region dialog: an item filters the stations, the button closes it. */
	@Override
	public void onClick(View v) {
		// selectedRegion is the item shown as checked.
		new AlertDialog.Builder(this)
				.setSingleChoiceItems(R.array.regionareaLabels, selectedRegion, new ListStationRouteRegionListener(this))
				.setNegativeButton(android.R.string.cancel, new ListStationRouteCancelListener(this))
				.show();
	}

	/** Shows the region's label; loading shows the spinner until the stations are there. */
	public void setRegionTitle(String title, boolean loading) {
		regionTitle.setText(title);
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	public void onStation(StopInfo station) {
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			// The station list stays shown; the route list is replaced with the routes found by
			// the station's stationId.
			routeAdapter.m(StopDatabase.getInstance(this).getStationRoutes(station.stationId));
			return;
		}
		// The widgets title themselves "name[code label]" from the stored station.
		station.name = station.stationName;
		station.code = station.stationNo;
		station.label = TextUtils.isEmpty(station.directionName) ? "" : " " + station.directionName;
		// Widget 7 is saved under "widget_pref_7".
		PrefsStore.save(this, station, "widget_pref_" + widgetId);

		// The configure step updates the widget itself; the host doesn't for a configured widget.
		WidgetStationSettingColor.redraw(this, widgetId);

		// An app widget host keeps a configured widget only if its configure activity returns
		// RESULT_OK with the widget id.
		setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
		startActivity(new Intent(this, WidgetStationSettingColor.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
		finish();
	}

	public static int status = 0;

	public ArrayList<StopInfo> stationList;
	public int selectedRegion;
	public int widgetId;

	public TextView messageText, regionTitle;
	public ProgressBar progressBar;
	public StopListAdapter stationAdapter, routeAdapter;
	public RecyclerView recyclerView;

	public class StationLoadTask extends TaskRunner<String, String, ArrayList<StopInfo>> {

		@Override
		public ArrayList<StopInfo> doInBackground(String... params) {
			return StopDatabase.getInstance(ListStationRoute.this).getStations();
		}

		@Override
		public void onPostExecute(ArrayList<StopInfo> result) {
			stationList = result;
			// An empty result shows the no-data message; otherwise the message is hidden and
			// blanked.
			messageText.setVisibility(result.size() > 0 ? View.GONE : View.VISIBLE);
			messageText.setText(result.size() > 0 ? "" : getString(R.string.msg_no_data));
			// The adapter gets a copy, so replacing or changing its rows leaves stationList
			// holding the full list.
			stationAdapter.m(new ArrayList<>(result));
			// Passes the current label back only to hide the spinner.
			setRegionTitle(regionTitle.getText().toString(), false);
		}
	}
}
