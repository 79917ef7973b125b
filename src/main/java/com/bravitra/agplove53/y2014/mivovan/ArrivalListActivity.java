package com.bravitra.agplove53.y2014.mivovan;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import adapter.StopListAdapter;
import base.BaseActivity;
import exception.ApiException;
import model.StopInfo;
import task.TaskRunner;
import util.BusTextUtils;
import util.LocaleWrapper;
import util.MessageUtil;

/**
 * The part the arrival screens share: a list of rows loaded off the main thread, a message when
 * there are none or the server can't be read, a refresh button and the banner ad.
 */
public abstract class ArrivalListActivity extends BaseActivity implements View.OnClickListener {

	public StopListAdapter adapter;
	public ListLoadTask loadTask;
	public TextView titleView;
	public TextView messageView;
	public AdView adView;

	/** The rows to show; runs on a background thread. An ApiException's code becomes the message. */
	public abstract ArrayList<StopInfo> loadRows() throws Exception;

	/** Finds the views that every arrival layout has, then starts the first load. */
	public void setupList() {
		RecyclerView bodyList = findViewById(R.id.rvBodyList);
		bodyList.setLayoutManager(new LinearLayoutManager(this));
		this.adapter = new StopListAdapter(this, new ArrayList<StopInfo>());
		bodyList.setAdapter(this.adapter);

		this.titleView = findViewById(R.id.actvTitle);
		this.messageView = findViewById(R.id.tvMessage);
		findViewById(R.id.btnRefresh).setOnClickListener(this);
		findViewById(R.id.btnShortcut).setOnClickListener(this);
		reloadData();
	}

	/** Cancels a running load first, so an older result cannot overwrite a newer one. */
	public void reloadData() {
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new ListLoadTask();
		loadTask.executeOnExecutor(TaskRunner.EXECUTOR);
	}

	public abstract void showShortcutDialog();

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRefresh) {
			reloadData();
		} else if (v.getId() == R.id.btnShortcut) {
			showShortcutDialog();
		}
	}

	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleWrapper.wrap(newBase, BusTextUtils.getLanguage(newBase)));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
	}

	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null)
			adView.destroy();
		super.onDestroy();
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	public class ListLoadTask extends TaskRunner<String, String, ArrayList<StopInfo>> {
		private String message;

		@Override
		public void onPreExecute() {
			messageView.setText(R.string.msg_dataing);
			messageView.setVisibility(View.VISIBLE);
		}

		@Override
		public ArrayList<StopInfo> doInBackground(String... params) {
			try {
				ArrayList<StopInfo> rows = loadRows();
				if (rows.size() == 0) {
					message = getString(R.string.msg_no_data);
				}
				return rows;
			} catch (Exception e) {
				e.printStackTrace();
				message = e instanceof ApiException ? MessageUtil.clean(e.getMessage()) : getString(R.string.msg_no_data);
				return new ArrayList<StopInfo>();
			}
		}

		@Override
		public void onPostExecute(ArrayList<StopInfo> result) {
			if (isFinishing()) {
				return;
			}
			messageView.setText(message);
			messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
			adapter.m(result);
		}
	}
}
