// Stand-in for the aries common library's FastManager (not served): written from the app's callers.
package com.aries.library.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.aries.library.common.i.HttpRequestControl;
import com.aries.library.common.i.LoadingDialog;
import com.aries.library.common.widget.FastLoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application, follows its activities (the current one hosts loading dialogs), and hands
 * out the shared request control and loading-dialog factory. {@link #init(Application)} is called
 * by the App and again, harmlessly, by every BasisActivity.
 */
public class FastManager {
    private static volatile FastManager sInstance;

    private Application mApplication;
    private final List<Activity> mActivities = new ArrayList<>();
    private final HttpRequestControl mHttpRequestControl = new HttpRequestControl();
    private final LoadingDialog mLoadingDialog = FastLoadDialog::new;

    public static FastManager getInstance() {
        if (sInstance == null) {
            synchronized (FastManager.class) {
                if (sInstance == null) {
                    sInstance = new FastManager();
                }
            }
        }
        return sInstance;
    }

    /** Remembers the application and starts following its activities; again for the same one does nothing. */
    public static synchronized void init(Application application) {
        FastManager manager = getInstance();
        if (application == null || manager.mApplication == application) {
            return;
        }
        manager.mApplication = application;
        manager.mActivities.clear();
        application.registerActivityLifecycleCallbacks(manager.new ActivityTracker());
    }

    public Application getApplication() {
        return mApplication;
    }

    /** The most recently resumed (or created) activity that is not finishing, or null. */
    public Activity getCurrentActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public HttpRequestControl getHttpRequestControl() {
        return mHttpRequestControl;
    }

    public LoadingDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivities.remove(activity);
            mActivities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mActivities.remove(activity);
            mActivities.add(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivities.remove(activity);
        }
    }
}
