// Stand-in for the Facebook Login SDK (com.facebook), as manager/facebook/FBManager.kt and
// common/Navigator.kt call it. It signs in one local account, with no network and no Facebook app;
// see com.facebook.login.LoginManager for where that account comes from.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class GraphRequestAsyncTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable work;
    private volatile boolean cancelled;

    GraphRequestAsyncTask(Runnable work) {
        this.work = work;
        handler.post(work);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        handler.removeCallbacks(work);
        cancelled = true;
        return true;
    }
}
