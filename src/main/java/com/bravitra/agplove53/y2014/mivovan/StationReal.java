/*
 * Shows one station's arrivals, loaded by BusApi through loadRows, with a favourites toggle, a
 * distance readout and a shortcut dialog. The station comes whole from the "VO" extra or, for a
 * pinned shortcut, from the database with its ids overwritten from the extras. The bookmark button
 * reads the saved favourites, adds or removes this station by stationId and saves the whole list
 * back. The location button asks for consent until "B_LOCATION_USE" is set, then requests one
 * network fix, asking permission first; onLocationChanged shows the metres to the station.
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.mivovan.handlers.LocationConsentDialogListener;
import app.mivovan.handlers.StationCallback;
import app.mivovan.handlers.StationCancelClickListener;
import app.mivovan.handlers.StationLocationAgreeListener;
import app.mivovan.handlers.StationShortcutClickListener;
import app.mivovan.handlers.StationToastTask;
import db.StopDatabase;
import model.StopInfo;
import transit.bus.BusApi;
import util.BusTextUtils;
import xb.PrefsStore;

/** One station and the arrivals of every route that stops there. */
public class StationReal extends ArrivalListActivity implements LocationListener {

	public static Toast toast = null;
	/**
	 * Stays an empty StopInfo when the intent has neither a "VO" extra nor SHORTCUT "Y".
	 */
	public StopInfo stationInfo = new StopInfo();
	public TextView distanceView;
	public Button bookmarkButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		BusTextUtils.applyTheme(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_station_real);
		// Replaced on every onCreate, so the static toast belongs to the newest instance.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		Intent intent = getIntent();
		if (intent.hasExtra("VO")) {
			this.stationInfo = intent.getParcelableExtra("VO");
		} else if ("Y".equals(intent.getStringExtra("SHORTCUT"))) {
			// A pinned shortcut carries only the ids; the rest of the station comes from the database.
			this.stationInfo = StopDatabase.getInstance(this).findStationById(intent.getStringExtra("STATION_ID"));
			// findStationById answers an empty StopInfo when no row matches, so the ids are set
			// from the extras afterwards; the list and the bookmark check then still have the
			// station id.
			this.stationInfo.region = intent.getStringExtra("REGION");
			this.stationInfo.stationId = intent.getStringExtra("STATION_ID");
			this.stationInfo.stationIdSub = intent.getStringExtra("STATION_ID_SUB");
		}

		setupList();
		titleView.setText(stationInfo.stationName);
		this.distanceView = findViewById(R.id.tvDistance);
		findViewById(R.id.btnLocation).setOnClickListener(this);
		this.bookmarkButton = findViewById(R.id.btnBookmark);
		bookmarkButton.setOnClickListener(this);
		// The first label depends on whether this station is already saved.
		showBookmark(bookmarkIndex(PrefsStore.loadBookmarks(this)) >= 0);

		initAds(new StationCallback(this));
		adView = loadAd(new StationToastTask(this));
	}

	@Override
	public ArrayList<StopInfo> loadRows() throws Exception {
		// The routes passing this station, looked up by stationId alone.
		return BusApi.getStopRoutesWithFallback(this, stationInfo.stationId);
	}

	/** Where the stop shown stands in the favourites, -1 when it is not one. */
	private int bookmarkIndex(ArrayList<StopInfo> bookmarks) {
		// A linear scan that compares stationId only; TextUtils.equals treats two nulls as equal.
		// For saved stops [A, B, C] and station B it returns 1.
		for (int i = 0; i < bookmarks.size(); i++) {
			if (TextUtils.equals(bookmarks.get(i).stationId, stationInfo.stationId)) {
				return i;
			}
		}
		return -1;
	}

	/** The button's word says what a tap does: add the stop to the favourites or remove it. */
	private void showBookmark(boolean saved) {
		bookmarkButton.setText(saved ? R.string.bookmark_remove : R.string.bookmark_add);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBookmark) {
			ArrayList<StopInfo> bookmarks = PrefsStore.loadBookmarks(this);
			int at = bookmarkIndex(bookmarks);
			// Not saved yet, so it is appended; otherwise the saved entry at its index is removed.
			if (at < 0) {
				bookmarks.add(stationInfo);
			} else {
				bookmarks.remove(at);
			}
			// The whole changed list is written back, so the next loadBookmarks sees it.
			PrefsStore.save(this, bookmarks, PrefsStore.BOOKMARKS);
			// at < 0 means the stop was just added, so the button now offers removal; e.g. at = 1
			// was a removal, so it offers adding.
			showBookmark(at < 0);
		} else if (v.getId() != R.id.btnLocation) {
			super.onClick(v);
		} else if (getSharedPreferences("app_pref", Context.MODE_PRIVATE).getBoolean("B_LOCATION_USE", false)) {
			// Request code 2 returns in onRequestPermissionsResult, which passes it back here.
			requestLocation(2);
		} else {
			showLocationConsent();
		}
	}

	/** Asks for the user's consent to location use: the terms and the age box must both be checked. */
	public void showLocationConsent() {
		View view = getLayoutInflater().inflate(R.layout.dialog_location_agree, null);
		CheckBox agreeBox = view.findViewById(R.id.cbLocationAgree);
		CheckBox ageBox = view.findViewById(R.id.cbLocationAge);
		view.findViewById(R.id.tvLocationTerms).setOnClickListener(new StationLocationAgreeListener(this));

		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.location_use_title)
				.setView(view)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
		// The buttons get no listeners here; the dialog and both boxes go to
		// LocationConsentDialogListener once the dialog shows.
		dialog.setOnShowListener(new LocationConsentDialogListener(this, dialog, agreeBox, ageBox));
		dialog.show();
	}

	/** Asks Android's location service for one position; the request code is used if permission must be asked first. */
	public void requestLocation(int requestCode) {
		// Only fine location is checked, though both fine and coarse are requested.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
			return;
		}
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// One network fix, delivered on the main thread to this activity's onLocationChanged.
		lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.getMainLooper());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is read; on a grant the request is retried with the same code and
		// now passes the check, while a denial does nothing.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			requestLocation(requestCode);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		float[] meters = new float[1];
		// distanceBetween writes the metres into meters[0]; for example 1234.6 m is shown as 1235.
		Location.distanceBetween(location.getLatitude(), location.getLongitude(), stationInfo.latitude, stationInfo.longitude, meters);
		distanceView.setText(getString(R.string.station_distance, Math.round(meters[0])));
		// The distance view becomes visible only after the first fix.
		distanceView.setVisibility(View.VISIBLE);
	}

	/**
	 * The remaining LocationListener callbacks are left empty.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void showShortcutDialog() {
		EditText nameText = new EditText(this);
		// The station name is only a hint; StationShortcutClickListener receives the EditText to
		// read the name typed.
		nameText.setHint(stationInfo.stationName);
		new AlertDialog.Builder(this)
				.setTitle(R.string.arrivals_shortcut_name)
				.setView(nameText)
				.setPositiveButton(android.R.string.ok, new StationShortcutClickListener(this, nameText))
				.setNegativeButton(android.R.string.cancel, new StationCancelClickListener(this))
				.show();
	}
}
