/*
 * Abstract AsyncTask base that keeps a Dialog for its subclasses and reports Integer progress. Its
 * pre and post hooks only call the AsyncTask defaults.
 */
package app.main;

import android.app.Dialog;
import android.os.AsyncTask;

public abstract class DialogAsyncTask<A,B> extends AsyncTask<A,Integer,B> {
    public Dialog dialog;


    public DialogAsyncTask(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPostExecute(B b) {
        super.onPostExecute(b);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
