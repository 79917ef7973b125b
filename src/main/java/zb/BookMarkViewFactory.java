package zb;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bravitra.agplove53.y2014.mivovan.R;

import model.StopInfo;
import xb.PrefsStore;

/** Rows of the bookmark widget: the user's favourite stops, each with its stop number. */
public class BookMarkViewFactory extends StationThreeViewFactory {

	public BookMarkViewFactory(Context context, Intent intent) {
		super(context, intent);
	}

	@Override
	public void onDataSetChanged() {
		rows = PrefsStore.loadBookmarks(context);
	}

	@Override
	protected void fill(RemoteViews views, StopInfo row) {
		views.setTextViewText(R.id.tvRowTitle, row.stationName);
		views.setTextViewText(R.id.tvRowDetail, row.stationNo);
	}
}
