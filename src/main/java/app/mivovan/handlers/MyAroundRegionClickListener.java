/*
 * Filters the MyAround station list by the region picked in a list dialog, refills the adapter,
 * sets the message text and the region title, scrolls to the top and closes the dialog. The click
 * index selects both the value from regionareaValues and the label from the dialog's own list
 * adapter, so both lists must line up. Unlike the route list screen there is no second adapter to
 * clear, and the empty-result message is msg_location_not_load. Any exception is printed and the
 * dialog still closes.
 */
package app.mivovan.handlers;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.bravitra.agplove53.y2014.mivovan.MyAround;
import com.bravitra.agplove53.y2014.mivovan.R;

import java.util.ArrayList;

import model.StopInfo;

public class MyAroundRegionClickListener implements DialogInterface.OnClickListener {
    public final MyAround myAround;

    public MyAroundRegionClickListener(MyAround myAround) {
        this.myAround = myAround;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Without a loaded station list the dialog just closes and the stored region stays
            // unchanged.
            if (myAround.stationList == null) {
                dialog.dismiss();
                return;
            }
            myAround.selectedRegion = which;
            myAround.messageText.setVisibility(View.VISIBLE);
            // Loading text appears first; each branch then hides it or replaces it.
            myAround.messageText.setText(myAround.getString(R.string.msg_dataing));
            String[] regionArray = myAround.getResources().getStringArray(R.array.regionareaValues);
            String region = regionArray[which];
            ArrayList<StopInfo> filtered = new ArrayList<>();
            // An empty region value means no filter: the adapter receives a new list with every
            // station, not stationList itself.
            if (TextUtils.isEmpty(region)) {
                if (myAround.stationList.size() > 0) {
                    myAround.messageText.setVisibility(View.GONE);
                    myAround.messageText.setText("");
                } else {
                    myAround.messageText.setVisibility(View.VISIBLE);
                    myAround.messageText.setText(myAround.getString(R.string.msg_location_not_load));
                }
                myAround.adapter.m(new ArrayList<>(myAround.stationList));
            } else {
                for (StopInfo info : myAround.stationList) {
                    // Exact string match; stations with a null region are left out of any
                    // non-empty filter.
                    if (info.region != null && info.region.equals(region)) {
                        filtered.add(info);
                    }
                }
                if (filtered.size() > 0) {
                    myAround.messageText.setVisibility(View.GONE);
                    myAround.messageText.setText("");
                } else {
                    myAround.messageText.setVisibility(View.VISIBLE);
                    myAround.messageText.setText(myAround.getString(R.string.msg_location_not_load));
                }
                myAround.adapter.m(filtered);
            }
            // The cast needs an androidx AlertDialog; a different type throws ClassCastException,
            // caught below.
            androidx.appcompat.app.AlertDialog dialogInstance = (androidx.appcompat.app.AlertDialog) dialog;
            String selected = dialogInstance.getListView().getAdapter().getItem(which).toString();
            myAround.setRegionTitle(selected, false);
            // Returns the view to the first item of the new list.
            myAround.recyclerView.scrollToPosition(0);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
