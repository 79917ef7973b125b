package com.bravitra.agplove53.y2014.mivovan.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import com.bravitra.agplove53.y2014.mivovan.R;
import com.bravitra.agplove53.y2014.mivovan.RouteRealMain;
import com.bravitra.agplove53.y2014.mivovan.StationReal;

import model.StopInfo;
import xb.PrefsStore;

/**
 * Bookmark widget. WidgetStationSettingColor builds its views; its list, reload button and title
 * broadcast ACTION_LIST5, ACTION_RELOAD5 and ACTION_START5 back here.
 */
public class WidgetBookMark extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		final int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		final String action = intent.getAction();
		final StopInfo stored = (StopInfo) PrefsStore.load(context, "widget_pref_" + widgetId);

		if ("example.busdev.y2014.mivovan.widget.ACTION_RELOAD5".equals(action)) {
			AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widgetId, R.id.list);
		} else if ("example.busdev.y2014.mivovan.widget.ACTION_LIST5".equals(action) && stored != null && intent.hasExtra("bundle")) {
			final StopInfo row = (StopInfo) intent.getBundleExtra("bundle").getParcelable("VO");
			if (TextUtils.isEmpty(row.routeId)) {
				Toast.makeText(context, R.string.msg_route_info_no, Toast.LENGTH_SHORT).show();
			} else {
				row.station = stored;
				start(context, RouteRealMain.class, row);
			}
		} else if ("example.busdev.y2014.mivovan.widget.ACTION_START5".equals(action) && stored != null) {
			start(context, StationReal.class, stored);
		}
		super.onReceive(context, intent);
	}

	private void start(Context context, Class<?> screen, StopInfo vo) {
		final Intent startActivity = new Intent(context, screen);
		startActivity.setAction(Intent.ACTION_MAIN);
		startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity.putExtra("VO", (Parcelable) vo);
		context.startActivity(startActivity);
	}
}
