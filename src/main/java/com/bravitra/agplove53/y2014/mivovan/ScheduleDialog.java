/*
 * Shows one picked route number on a dialog-styled screen. onCreate sets the layout and ads, then
 * starts loading an interstitial whose loader is given a ScheduleStationOpener. If no interstitial
 * is held yet, it calls the opener's dismissal method itself, so the station list still opens. The
 * list's result comes back to onActivityResult, which writes the route number into routeText.
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import app.mivovan.handlers.ScheduleDialogLoader;
import app.mivovan.handlers.ScheduleDialogObserver;
import app.mivovan.handlers.ScheduleDialogTask;
import app.mivovan.handlers.ScheduleStationOpener;
import base.BaseActivity;
import interstitial.InterstitialHandle;
import model.StopInfo;
import util.BusTextUtils;

/**
 * Shows an interstitial; once it is dismissed ListStationRoute opens (request 100) and the route
 * picked there is shown here.
 */
public class ScheduleDialog extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		BusTextUtils.applyTheme(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_schedule_dialog);
		// Found before anything can return a result, because onActivityResult writes into it.
		routeText = findViewById(R.id.tvRoute);

		initAds(new ScheduleDialogObserver(this));
		loadAd(new ScheduleDialogTask(this));

		ScheduleStationOpener opener = new ScheduleStationOpener(this);
		InterstitialHandle.load(this, getString(R.string.interstitial_unit_id), new AdRequest.Builder().build(), new ScheduleDialogLoader(this, opener));
		// Without a loaded interstitial the station list opens at once.
		if (interstitial != null) {
			interstitial.show(this);
		} else {
			// Calls the dismissal handler directly, so the station list opens just as it would
			// after a dismissed ad.
			opener.onAdDismissedFullScreenContent();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the station list's request with an OK result changes the text; a cancelled pick
		// leaves it as it was.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			StopInfo route = data.getParcelableExtra("VO");
			routeText.setText(route.routeNo);
		}
	}

	public static Toast lastToast = null;
	public InterstitialHandle interstitial;
	public TextView routeText;
}
