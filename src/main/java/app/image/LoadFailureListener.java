/*
 * Shows the internet-required message in a toast on the given activity whenever the task it
 * listens to fails, ignoring the exception.
 */
package app.image;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.gartatix.rosasdeamor.R;

public final class LoadFailureListener implements OnFailureListener {
    public final Activity activity;

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception it) {
        Activity activity = this.activity;
        // Duration 1 is the value of Toast.LENGTH_LONG.
        Toast.makeText(activity, activity.getString(R.string.internet_required), 1).show();
    }

    public LoadFailureListener(Activity activity) {
        this.activity = activity;
    }
}
