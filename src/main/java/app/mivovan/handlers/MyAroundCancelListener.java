/*
 * Cancels the clicked dialog; the MyAround argument is not stored, so every instance acts the
 * same.
 */
package app.mivovan.handlers;

import android.content.DialogInterface;

import com.bravitra.agplove53.y2014.mivovan.MyAround;

public class MyAroundCancelListener implements DialogInterface.OnClickListener {
    public MyAroundCancelListener(MyAround activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
