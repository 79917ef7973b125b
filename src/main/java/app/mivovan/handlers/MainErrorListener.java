/*
 * Failure handler for an asynchronous task. It prints the exception, then passes the request code
 * given at construction to MainActivity.onStepFailed, so the activity learns which step failed.
 */
package app.mivovan.handlers;


import com.bravitra.agplove53.y2014.mivovan.MainActivity;

import com.google.android.gms.tasks.OnFailureListener;

public class MainErrorListener implements OnFailureListener {

    public final MainActivity activity;
    public final int requestCode;

    public MainErrorListener(MainActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        MainActivity.onStepFailed(activity, requestCode);
    }
}
