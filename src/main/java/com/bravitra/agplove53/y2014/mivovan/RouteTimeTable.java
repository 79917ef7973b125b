/*
 * Shows the stop timetable of one bus route, passed in as a StopInfo extra, for the day type
 * picked in a radio group. reloadData starts a RouteLoadTask. The task reads the checked day,
 * fetches the list through BusApi in the background, and reports loading, done and message states
 * through string progress codes. It then hands the padded list to a StopListUpdater on the UI
 * thread. The lifecycle methods share loadTask: onPause cancels it, onResume restarts it if it was
 * cancelled, and onDestroy cancels and clears it, while the banner ad follows the same pause,
 * resume and destroy calls.
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import adapter.StopListAdapter;
import adapter.StopListUpdater;
import transit.bus.BusApi;
import base.BaseActivity;
import exception.ApiException;
import app.mivovan.handlers.RouteTimeTableObserver;
import app.mivovan.handlers.RouteTimeTableTask;
import util.MessageUtil;
import model.StopInfo;
import data.AppState;
import task.TaskRunner;
import util.BusTextUtils;
import util.DividerDecoration;
import util.LocaleWrapper;

public class RouteTimeTable extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Cancels any load still in flight before starting a fresh one, so loadTask only refers to the
	 * newest request; called from onCreate, each day change, both refresh buttons and onResume
	 * after a cancel.
	 */
	public void reloadData() {
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new RouteLoadTask();
		loadTask.executeOnExecutor(TaskRunner.EXECUTOR);

	}

	@Override
	public void onBackPressed() {
		backHandler.onBackPressed();
		overridePendingTransition(R.anim.b_1_front_in, R.anim.b_2_right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so the inflated views pick
		// up its attributes.
		BusTextUtils.applyTheme(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_route_time_table);
		lastToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

		// Without a VO extra, routeVo keeps the empty StopInfo from its field initializer, so the
		// title and the request below still have an object to read.
		if (this.getIntent().hasExtra("VO")) {
			this.routeVo = this.getIntent().getParcelableExtra("VO");
		}

		this.bodyList = findViewById(R.id.rvBodyList);
		this.bodyList.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		this.bodyList.setLayoutManager(linearLayoutManager);

		this.adapter = new StopListAdapter(this, new ArrayList<StopInfo>());
		this.adapter.setHeaderFooter(true);
		this.bodyList.setAdapter(this.adapter);

		DividerDecoration divider = new DividerDecoration(ContextCompat.getDrawable(this, R.drawable.recyclerview_divider_item_decoration), 1, 2);
		this.bodyList.addItemDecoration(divider);

		this.bodyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Since && binds tighter than ||, the refresh button hides on any downward scroll
				// (dy = 5) and on an upward scroll (dy = -5) only while shown; it comes back once
				// scrolling goes idle.
				if (dy > 0 || dy < 0 && refreshFab.isShown())
					refreshFab.hide();
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE)
					refreshFab.show();
			}
		});

		RadioGroup rg = findViewById(R.id.rgDay);
		rg.setOnCheckedChangeListener(this);

		// The three day buttons must be assigned before reloadData runs, because the background
		// task reads their checked state to pick the day code.
		this.weekdayButton = findViewById(R.id.rbWeekday);
		this.saturdayButton = findViewById(R.id.rbSaturday);
		this.sundayButton = findViewById(R.id.rbSunday);
		RadioButton vacation = findViewById(R.id.rbVacationWeekday);

		this.messageView = findViewById(R.id.tvMessage);
		this.progressBar = findViewById(R.id.pbLoading);
		this.refreshFab = findViewById(R.id.fabRefresh);
		this.refreshFab.setOnClickListener(this);

		findViewById(R.id.btnBefore).setOnClickListener(this);
		findViewById(R.id.btnRefresh).setOnClickListener(this);

		reloadData();

		this.titleLayout = findViewById(R.id.RLTitle);

		titleView = findViewById(R.id.actvTitle);

		titleView.setText(new StringBuilder("[ ").append(this.routeVo.routeName).append(" ] ").append(getString(R.string.routeTimeTable)).toString());

		// Any stored theme other than the default "white" gets a primary-colour title bar with
		// white text; with no stored preference the layout colours stay.
		String theme = getSharedPreferences("app_pref", Context.MODE_PRIVATE).getString("S_APP_THEME", "white");
		String theme2 = "white";
		if (!theme2.equals(theme)) {
			titleLayout.setBackgroundColor(BusTextUtils.getThemeColor(this, R.attr.colorPrimary));
			titleView.setTextColor(ContextCompat.getColor(this, R.color.white));
		}
		// The shared flag lets the MobileAds initialization with this observer happen once;
		// clearing it keeps later openings of this screen from repeating it.
		if (AppState.showInterstitial) {
			MobileAds.initialize(this, new RouteTimeTableObserver(this));
			AppState.showInterstitial = false;
		}
		this.adView = findViewById(R.id.ads);
		this.adView.setAdListener(new RouteTimeTableTask(this));
		AdRequest request = new AdRequest.Builder().build();
		this.adView.loadAd(request);
	}

	@Override
	public void onDestroy() {
		if (adView != null)
			adView.destroy();

		super.onDestroy();

		// Cancelled after super.onDestroy and, unlike in onPause, also cleared, so nothing can
		// restart it.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();

		super.onPause();

		// The cancelled load stays in loadTask, so that onResume starts it again.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
	}

	@Override
	public void attachBaseContext(Context newBase) {
		// Wraps the base context in the locale from the user's language setting, so getString and
		// the layouts resolve in that language.
		super.attachBaseContext(LocaleWrapper.wrap(newBase, BusTextUtils.getLanguage(newBase)));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		reloadData();
	}

	@Override
	public void onClick(View v) {
		String vId = this.getResources().getResourceName(v.getId());
		switch (v.getId()) {
			case R.id.btnBefore:
				Intent intent = new Intent(this, MainActivity.class);
				// CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in the task,
				// finishing the screens above it, instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.b_1_front_in, R.anim.b_2_right_out);
				break;

			case R.id.fabRefresh:
			case R.id.btnRefresh:
				reloadData();
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (adView != null)
			adView.resume();

		// Only a load cancelled by onPause is restarted; right after onCreate the task is still
		// live, and after completion loadTask is null, so neither case starts a second load.
		if (loadTask != null && loadTask.isCancelled())
			reloadData();
	}

	public static Toast lastToast = null;
	public StopInfo routeVo = new StopInfo();

	public StopListAdapter adapter;
	/**
	 * Holds the running or pause-cancelled load; null when none has started or the last one
	 * finished.
	 */
	public RouteLoadTask loadTask;

	public RelativeLayout titleLayout;
	public TextView titleView;
	public AdView adView;
	public ProgressBar progressBar;
	public TextView messageView;
	public RecyclerView bodyList;
	public RadioButton weekdayButton, saturdayButton, sundayButton;
	public FloatingActionButton refreshFab;

	public class RouteLoadTask extends TaskRunner<String, String, ArrayList<StopInfo>> {

		@Override
		public void onPreExecute() {
			publishProgress("2");
		}

		@Override
		public ArrayList<StopInfo> doInBackground(String... params) {
			publishProgress("1");
			ArrayList<StopInfo> tempList = null;

			try {

				// The code defaults to "1" and each checked button overrides it, so when none of
				// these three buttons is checked the weekday timetable is requested.
				String weekDay = "1";
				if (weekdayButton.isChecked()) {
					weekDay = "1";
				}
				if (saturdayButton.isChecked()) {
					weekDay = "2";
				}
				if (sundayButton.isChecked()) {
					weekDay = "3";
				}

				try {
					tempList = BusApi.getBusTimeTable(15, routeVo.routeId, weekDay);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure of the call is rewrapped as ApiException("2004"), so for API
					// errors the outer catch shows MessageUtil.clean of that code.
					throw new ApiException("2004");
				}

				publishProgress("2");

				// If the API returns null, size() throws a NullPointerException, which the outer
				// catch treats as a non-ApiException and reports with msg_no_data.
				if (tempList.size() == 0) {
					publishProgress("3", getString(R.string.msg_no_data));
				}
			} catch (Exception e) {
				publishProgress("2");
				
				// The error path returns an empty list rather than null, so onPostExecute adds no
				// padding and the updater receives an empty list.
				tempList = new ArrayList<StopInfo>();

				String msg = getString(R.string.msg_no_data);
				if (e instanceof ApiException) {
					msg = MessageUtil.clean(e.getMessage());
				}
				
				// The toast is posted to the UI thread because doInBackground runs on a worker; a
				// failure while posting is only logged, so the message state is still published
				// afterwards.
				try {
					final String finalMsg = msg;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(RouteTimeTable.this, finalMsg, Toast.LENGTH_LONG).show();
						}
					});
				} catch(Exception e1) {
					e1.printStackTrace();
				}

				// 에러 시
				publishProgress("3", msg);
			}

			return tempList;
		}

		@Override
		public void onPostExecute(ArrayList<StopInfo> result) {
			// Done: nothing is left for onPause to cancel.
			loadTask = null;
			// A result that arrives after the activity started finishing is dropped, leaving the
			// adapter as it was.
			if (isFinishing()) {
				return;
			}
			// The adapter's own context is cast to BaseActivity to post the StopListUpdater on its
			// UI thread, which relies on the adapter having been built with an activity, as
			// onCreate does.
			StopListAdapter listAdapter = adapter;
			// pad the list with empty entries at both ends
			if (result.size() > 0) {
				// For a list of 5 stops the updater receives 7 entries, the first and last being
				// blank StopInfo objects; an empty list stays empty.
				result.add(0, new StopInfo());
				result.add(new StopInfo());
			}
			((BaseActivity) listAdapter.context).runOnUiThread(new StopListUpdater(listAdapter, result));
		}

		@Override
		public void onProgressUpdate(String... values) {
			if (isFinishing()) {
				return;
			}

			// Codes arrive in the order 2 from onPreExecute, then 1 and 2 from doInBackground; an
			// empty or failed load adds 3 with the text to show, which stays visible until the
			// next 2.
			switch (values[0]) {
				case "1":// 데이터 불러오는중...
					messageView.setText(R.string.msg_dataing);
					messageView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					break;
                
				case "2":// 완료
					messageView.setText("");
					messageView.setVisibility(View.GONE);
					if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
						progressBar.setVisibility(View.GONE);
					}
                    break;
				case "3":// 데이터 없을 때 혹은 에러
					messageView.setText(values[1]);
					messageView.setVisibility(View.VISIBLE);
					break;
			}
		}

		@Override
		public void onCancelled() {
		}
	}
}
