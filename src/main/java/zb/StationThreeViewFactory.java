package zb;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bravitra.agplove53.y2014.mivovan.R;

import java.util.ArrayList;

import exception.ApiException;
import model.StopInfo;
import transit.bus.BusApi;
import util.BusTextUtils;
import xb.PrefsStore;

/**
 * Rows of a station widget: one per route arriving at the widget's stored station. Each row's
 * fill-in intent carries "bundle" = {EXTRA_APPWIDGET_ID, "VO" = the row}, which the provider reads.
 */
public class StationThreeViewFactory implements RemoteViewsService.RemoteViewsFactory {

	protected final Context context;
	private final int widgetId;
	protected ArrayList<StopInfo> rows = new ArrayList<>();

	public StationThreeViewFactory(Context context, Intent intent) {
		this.context = context;
		this.widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	}

	@Override
	public void onCreate() {
	}

	/** The host calls this off the main thread, so the arrivals are read here directly. */
	@Override
	@SuppressWarnings("unchecked")
	public void onDataSetChanged() {
		final StopInfo station = (StopInfo) PrefsStore.load(context, "widget_pref_" + widgetId);
		ArrayList<StopInfo> loaded = new ArrayList<>();
		if (station != null && BusTextUtils.hasValue(station.stationId)) {
			try {
				loaded = BusApi.getStopRoutesWithFallback(context, station.stationId);
			} catch (ApiException e) {
				// No source answered: the list stays empty and the widget shows tvMessage.
			}
		}
		rows = loaded;
	}

	@Override
	public void onDestroy() {
		rows.clear();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public RemoteViews getViewAt(int position) {
		final StopInfo row = rows.get(position);
		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.item_widget_row);
		fill(views, row);

		final Bundle bundle = new Bundle();
		bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		bundle.putParcelable("VO", row);
		views.setOnClickFillInIntent(R.id.widgetRow, new Intent().putExtra("bundle", bundle));
		return views;
	}

	/** A row's texts: the route and its arrival. */
	protected void fill(RemoteViews views, StopInfo row) {
		views.setTextViewText(R.id.tvRowTitle, row.routeNo);
		views.setTextViewText(R.id.tvRowDetail, arrivalText(context, row));
	}

	/** Minutes for a live arrival, the source's own text for a start or turn, else "no information". */
	public static String arrivalText(Context context, StopInfo row) {
		if ("OK".equals(row.arrivalStatus) && BusTextUtils.hasValue(row.remainTime)) {
			return context.getString(R.string.widget_arrival_min, row.remainTime);
		}
		if (BusTextUtils.hasValue(row.arrivalMessage)) {
			return row.arrivalMessage;
		}
		return context.getString(R.string.widget_arrival_none);
	}

	@Override
	public RemoteViews getLoadingView() {
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
}
