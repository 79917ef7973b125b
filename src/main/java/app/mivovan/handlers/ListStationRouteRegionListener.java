/*
 * Filters the ListStationRoute station list by the region picked in a list dialog, refills the
 * station adapter, empties the route adapter, updates the message text and the region title, then
 * closes the dialog. The click index picks both the region value from the regionareaValues array
 * and the label from the dialog's own list adapter, so the two must share order and length. Any
 * exception is printed and the dialog is still dismissed.
 */
package app.mivovan.handlers;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.bravitra.agplove53.y2014.mivovan.ListStationRoute;
import com.bravitra.agplove53.y2014.mivovan.R;

import java.util.ArrayList;

import model.StopInfo;

public class ListStationRouteRegionListener implements DialogInterface.OnClickListener {
    public final ListStationRoute listRoute;

    public ListStationRouteRegionListener(ListStationRoute listRoute) {
        this.listRoute = listRoute;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // With no station list loaded, nothing is filtered or changed and the dialog just
            // closes.
            if (listRoute.stationList == null) {
                dialog.dismiss();
                return;
            }
            listRoute.selectedRegion = which;
            listRoute.messageText.setVisibility(View.VISIBLE);
            // The loading message is shown first; each branch below then hides it or swaps in the
            // no-data message.
            listRoute.messageText.setText(listRoute.getString(R.string.msg_dataing));
            final String[] regionArray = listRoute.getResources().getStringArray(R.array.regionareaValues);
            String region = regionArray[which];
            ArrayList<StopInfo> filtered = new ArrayList<>();
            // An empty region value applies no filter: the adapter gets a new list holding every
            // station rather than stationList itself.
            if (TextUtils.isEmpty(region)) {
                if (listRoute.stationList.size() > 0) {
                    listRoute.messageText.setVisibility(View.GONE);
                    listRoute.messageText.setText("");
                } else {
                    listRoute.messageText.setVisibility(View.VISIBLE);
                    listRoute.messageText.setText(listRoute.getString(R.string.msg_no_data));
                }
                listRoute.stationAdapter.m(new ArrayList<>(listRoute.stationList));
            } else {
                for (StopInfo info : listRoute.stationList) {
                    // Exact string match; stations with a null region never pass a non-empty
                    // filter.
                    if (info.region != null && info.region.equals(region)) {
                        filtered.add(info);
                    }
                }
                if (filtered.size() > 0) {
                    listRoute.messageText.setVisibility(View.GONE);
                    listRoute.messageText.setText("");
                } else {
                    listRoute.messageText.setVisibility(View.VISIBLE);
                    listRoute.messageText.setText(listRoute.getString(R.string.msg_no_data));
                }
                listRoute.stationAdapter.m(filtered);
            }
            // The route list is emptied on every region pick, whether or not a filter applies.
            listRoute.routeAdapter.m(new ArrayList<>());

            // Assumes an androidx AlertDialog; any other dialog type throws ClassCastException,
            // which the catch below handles.
            androidx.appcompat.app.AlertDialog dialogInstance = (androidx.appcompat.app.AlertDialog) dialog;
            String selected = dialogInstance.getListView().getAdapter().getItem(which).toString();
            listRoute.setRegionTitle(selected, false);
            // Returns to the top of the newly filled list.
            listRoute.recyclerView.scrollToPosition(0);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
