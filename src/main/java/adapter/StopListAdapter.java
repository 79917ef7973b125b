/*
 * Binds a list of StopInfo rows to a RecyclerView. Each row's title is the first non-empty of
 * station name, route number, route name or departure time. Its detail is the arrival text built
 * by StationThreeViewFactory when the row has a status, else the first non-empty of arrival time,
 * remaining time or station number. Screens set onRowClick, often through opening(), and replace
 * the rows through m(). With setHeaderFooter(true), the list's first and last entries get the
 * padding layout instead of being bound.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravitra.agplove53.y2014.mivovan.R;

import java.util.ArrayList;

import model.StopInfo;
import zb.StationThreeViewFactory;

/**
 * The rows of a StopInfo list: a title (station, route or departure) and a detail line. With
 * setHeaderFooter(true) the first and last rows are blank header and footer rows.
 */
public class StopListAdapter extends RecyclerView.Adapter<StopListAdapter.RowHolder> {
	public interface OnRowClick {
		void onRowClick(StopInfo row);
	}

	public final Context context;
	private ArrayList<StopInfo> items;
	private boolean headerFooter;
	public OnRowClick onRowClick;

	/** Opens screen with the tapped row as its "VO", as the widgets open their screens. */
	public static OnRowClick opening(final Context context, final Class<?> screen) {
		return new OnRowClick() {
			@Override
			public void onRowClick(StopInfo row) {
				// The cast needs the tapped row to be Parcelable at run time, else it throws
				// ClassCastException.
				context.startActivity(new Intent(context, screen).putExtra("VO", (Parcelable) row));
			}
		};
	}

	public StopListAdapter(Context context, ArrayList<StopInfo> items) {
		this.context = context;
		this.items = items;
	}

	public void setHeaderFooter(boolean headerFooter) {
		this.headerFooter = headerFooter;
	}

	/** Replaces the rows. */
	public void m(ArrayList<StopInfo> rows) {
		// Keeps the caller's list itself, not a copy, and redraws every row.
		items = rows;
		notifyDataSetChanged();
	}

	public StopInfo getItem(int position) {
		return items.get(position);
	}

	private boolean isPadding(int position) {
		// The padding rows are entries of items, not extra rows, so getItemCount stays
		// items.size(); with a single entry, position 0 is both header and footer.
		return headerFooter && (position == 0 || position == items.size() - 1);
	}

	@Override
	public int getItemViewType(int position) {
		return isPadding(position) ? 1 : 0;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layout = viewType == 1 ? R.layout.item_stop_padding : R.layout.item_stop;
		return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
	}

	@Override
	public void onBindViewHolder(RowHolder holder, int position) {
		if (isPadding(position)) {
			return;
		}
		final StopInfo row = items.get(position);
		holder.title.setText(first(row.stationName, row.routeNo, row.routeName, row.departureTime));
		// An arrival row (one with a status) reads as the widgets' rows do.
		holder.detail.setText(TextUtils.isEmpty(row.arrivalStatus) ? first(row.arrivalTime, row.remainTime, row.stationNo)
				: StationThreeViewFactory.arrivalText(context, row));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at click time, so a listener set after binding still applies.
				if (onRowClick != null) {
					onRowClick.onRowClick(row);
				}
			}
		});
	}

	/**
	 * Example: first(null, "", "12") gives "12"; all null or empty gives "".
	 */
	private static String first(String... values) {
		for (String value : values) {
			if (!TextUtils.isEmpty(value)) {
				return value;
			}
		}
		return "";
	}

	public static class RowHolder extends RecyclerView.ViewHolder {
		final TextView title, detail;

		RowHolder(View view) {
			super(view);
			title = view.findViewById(R.id.tvRowTitle);
			detail = view.findViewById(R.id.tvRowDetail);
		}
	}
}
