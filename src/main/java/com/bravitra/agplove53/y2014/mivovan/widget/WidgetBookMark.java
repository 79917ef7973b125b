/*
 * A home-screen widget listing the favourite stops. onUpdate builds each widget's views: a remote
 * list fed by WidgetBookMarkService, an empty-state message, and broadcasts for rows, reload and
 * title, all tagged with the widget id. Colours saved per widget under "widget_pref_<id>" tint the
 * title, button and list. onReceive reads the id back: reload asks the list to refetch its rows, a
 * row opens StationReal, and the title opens MainActivity.
 */
package com.bravitra.agplove53.y2014.mivovan.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.widget.RemoteViews;

import com.bravitra.agplove53.y2014.mivovan.MainActivity;
import com.bravitra.agplove53.y2014.mivovan.R;
import com.bravitra.agplove53.y2014.mivovan.StationReal;

import app.mivovan.handlers.IntentHelper;
import model.StopInfo;
import util.BusTextUtils;
import xb.PrefsStore;

/**
 * Bookmark widget: the favourite stops. WidgetStationSettingColor builds its views first; an update
 * builds them again with the colours saved there. Its list, reload button and title broadcast
 * ACTION_LIST5, ACTION_RELOAD5 and ACTION_START5 back here.
 */
public class WidgetBookMark extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
		for (int widgetId : widgetIds) {
			// Null when no colours were saved for this widget, and then the views keep their
			// layout colours.
			final StopInfo stored = (StopInfo) PrefsStore.load(context, "widget_pref_" + widgetId);
			final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.activity_widget_bookmark);
			// tvMessage shows while the list has no rows.
			views.setEmptyView(R.id.list, R.id.tvMessage);
			final Intent service = new Intent(context, WidgetBookMarkService.class);
			IntentHelper.putIntExtraWithUri(service, AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId, 1);
			views.setRemoteAdapter(R.id.list, service);
			// A template: each row fills in its own extras, which onReceive reads as the "bundle"
			// extra.
			views.setPendingIntentTemplate(R.id.list, broadcast(context, widgetId, "example.busdev.y2014.mivovan.widget.ACTION_LIST5"));
			views.setOnClickPendingIntent(R.id.ibReRoad, broadcast(context, widgetId, "example.busdev.y2014.mivovan.widget.ACTION_RELOAD5"));
			views.setOnClickPendingIntent(R.id.tvStationTitle, broadcast(context, widgetId, "example.busdev.y2014.mivovan.widget.ACTION_START5"));
			if (stored != null) {
				// A missing colour falls back to "#00ffffff", which is fully transparent because
				// its alpha byte is 00.
				int titleColor = Color.parseColor(BusTextUtils.hasValue(stored.titleColor) ? stored.titleColor : "#00ffffff");
				views.setInt(R.id.ibReRoad, "setBackgroundColor", titleColor);
				views.setInt(R.id.tvStationTitle, "setBackgroundColor", titleColor);
				views.setInt(R.id.list, "setBackgroundColor",
						Color.parseColor(BusTextUtils.hasValue(stored.contentColor) ? stored.contentColor : "#00ffffff"));
			}
			// Replaces the widget's whole view set, not a partial update.
			manager.updateAppWidget(widgetId, views);
		}
	}

	private PendingIntent broadcast(Context context, int widgetId, String action) {
		final Intent intent = new Intent(context, WidgetBookMark.class).setAction(action);
		IntentHelper.putIntExtraWithUri(intent, AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId, 1);
		// The widget id as request code keeps each widget's PendingIntents apart;
		// FLAG_UPDATE_CURRENT refreshes their extras and FLAG_MUTABLE lets list rows fill in the
		// template.
		return PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts without an id get INVALID_APPWIDGET_ID, so no saved colours are found and the
		// row and title actions are skipped.
		final int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		final String action = intent.getAction();
		final StopInfo stored = (StopInfo) PrefsStore.load(context, "widget_pref_" + widgetId);

		if ("example.busdev.y2014.mivovan.widget.ACTION_RELOAD5".equals(action)) {
			// Makes the list's factory load its rows again; the views themselves are not rebuilt.
			AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widgetId, R.id.list);
		} else if ("example.busdev.y2014.mivovan.widget.ACTION_LIST5".equals(action) && stored != null && intent.hasExtra("bundle")) {
			// A row is a favourite stop: it opens that stop's arrivals.
			final Parcelable row = intent.getBundleExtra("bundle").getParcelable("VO");
			start(context, new Intent(context, StationReal.class).putExtra("VO", row));
		} else if ("example.busdev.y2014.mivovan.widget.ACTION_START5".equals(action) && stored != null) {
			start(context, new Intent(context, MainActivity.class));
		}
		// Runs for every broadcast, so the standard update broadcast still reaches onUpdate.
		super.onReceive(context, intent);
	}

	private void start(Context context, Intent startActivity) {
		startActivity.setAction(Intent.ACTION_MAIN);
		// NEW_TASK is needed because a broadcast receiver's context is not an activity.
		startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(startActivity);
	}
}
