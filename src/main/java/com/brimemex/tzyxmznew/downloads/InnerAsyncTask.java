package com.brimemex.tzyxmznew.downloads;

import android.os.AsyncTask;

/**
 * Background task base of the app shell (downloads, asset streaming): the platform's AsyncTask,
 * whose execute / getStatus / cancel / onCancelled its subclasses use.
 */
public abstract class InnerAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
