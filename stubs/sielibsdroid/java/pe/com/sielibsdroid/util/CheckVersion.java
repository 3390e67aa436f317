/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
/*
 * No app store can be reached here: this check always answers that there is no newer version.
 */
package pe.com.sielibsdroid.util;

import android.app.Activity;
import android.os.AsyncTask;

/** Whether the store holds a newer version of the app; reports to its listener on the UI thread. */
public class CheckVersion extends AsyncTask<Void, Void, CheckVersion.Result> {
    private ITaskComplete listener;

    public interface ITaskComplete {
        void onTaskComplete(Result data);
    }

    public static class Result {
        private final boolean newVersion;

        Result(boolean newVersion) {
            this.newVersion = newVersion;
        }

        public boolean hasNewVersion() {
            return newVersion;
        }
    }

    public CheckVersion(Activity activity) {
    }

    public CheckVersion setOnTaskCompleteListener(ITaskComplete listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        return new Result(false);
    }

    @Override
    protected void onPostExecute(Result result) {
        if (listener != null) listener.onTaskComplete(result);
    }
}
