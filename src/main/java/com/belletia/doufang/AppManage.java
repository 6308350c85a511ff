/*
 * Tracks the activities that are currently alive. Creation pushes an activity and destruction
 * removes it, so finishAllActivity can close every open screen at once.
 */
package com.belletia.doufang;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * The app's own stack of open activities, fed by App through the activity lifecycle callbacks.
 */
public class AppManage implements Application.ActivityLifecycleCallbacks {
    /**
     * This single instance is the one App registers, so its stack sees every activity in the
     * process.
     */
    private static final AppManage instance = new AppManage();
    /**
     * Activities are held in creation order, from oldest to newest.
     */
    private final Stack<Activity> activities = new Stack<>();

    public static AppManage getInstance() {
        return instance;
    }

    /** Finishes every activity on the stack. */
    public void finishAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // The stack is emptied at once, because finish destroys activities later. The removals in
        // onActivityDestroyed then find nothing left.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
}
