/*
 * Keeps an app-wide record of live activities so that code without its own activity reference can
 * find, finish or exit them. register installs a lifecycle callback: a weak reference is pushed on
 * create, the entry is removed on destroy, and the last started activity is saved in sTopActivity.
 * The public static methods read or pop that shared stack and finish activities through a validity
 * check.
 */
package com.evmelix.dfggcashier.utlis;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evmelix.common.utils.ContextUtils;
import com.evmelix.common.utils.LogcatUtilsKt;

import java.lang.ref.WeakReference;
import java.util.Stack;

public final class ActivityStackManager {
    private static final String TAG = "ActivityStackManager";
    /**
     * Holds weak references in creation order, oldest at index 0, so stored activities can still
     * be garbage-collected.
     */
    private static final ActivityStack STACK = new ActivityStack();
    /**
     * Set on every start and cleared on every destroy, even when the destroyed activity is not the
     * one stored here.
     */
    public static WeakReference<Activity> sTopActivity;

    /**
     * Must run before any activity is created, because activities created earlier are never
     * pushed.
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new OnActivityLifeCycleCallBack());
    }

    public static void pop() {
        // Returns null when the stack is empty or the referent was collected, so finish can
        // receive null.
        Activity activity = STACK.popFromStack();
        finish(activity);
    }

    public static void removeWithOutRunningActivity(String runningActivity) {
        Activity tempActivity = null;
        // Pops top to bottom: non-matching activities are finished; a later-popped match replaces
        // an earlier one, so only the match nearest the bottom survives.
        while (!STACK.isEmpty()) {
            Activity activity = STACK.popFromStack();
            if (activity != null) {
                if (activity.getClass().getSimpleName().equals(runningActivity)) {
                    tempActivity = activity;
                } else {
                    finish(activity);
                }
            }
        }
        if (tempActivity != null) {
            // The one kept activity becomes the only entry left in the stack.
            STACK.pushToStack(tempActivity);
        }
    }

    public static void finishActivity(String activityName) {
        // The search starts at the bottom, and the entry stays in the stack until
        // onActivityDestroyed removes it.
        Activity activity = STACK.findActivity(activityName);
        if (activity != null) {
            finish(activity);
        }
    }

    public static boolean isExist(String activityName) {
        Activity activity = STACK.findActivity(activityName);
        return activity != null;
    }

    private static void finish(Activity activity) {
        if (ContextUtils.isContextValid(activity)) {
            activity.finish();
        }
    }

    public static void exit() {
        // Finishing first lets activities close before the process is ended with status 0.
        finishAll();
        System.exit(0);
    }

    private static void finishAll() {
        while (!STACK.isEmpty()) {
            Activity activity = STACK.popFromStack();
            finish(activity);
        }
    }


    public static Activity peek() {
        Activity peek;
        // The last started activity takes priority; after any destroy clears it, the newest stack
        // entry is used instead.
        if (sTopActivity != null && sTopActivity.get() != null) {
            peek = sTopActivity.get();
        } else {
            peek = STACK.peekFromStack();
        }
        return peek;
    }

    private static class ActivityStack {
        private final Stack<WeakReference<Activity>> activityStack = new Stack<>();

        public boolean isEmpty() {
            return activityStack.isEmpty();
        }

        void pushToStack(Activity activity) {
            activityStack.push(new WeakReference<>(activity));
        }

        Activity popFromStack() {
            if (!activityStack.isEmpty()) {
                return activityStack.pop().get();
            }
            return null;
        }

        Activity peekFromStack() {
            if (!activityStack.isEmpty()) {
                return activityStack.peek().get();
            }
            return null;
        }

        void removeFromStack(Activity activity) {
            // Matches by reference, not equals, and removes only the first hit from the bottom; an
            // entry whose referent was collected never matches.
            int removeIndex = -1;
            int size = activityStack.size();
            for (int i = 0; i < size; i++) {
                WeakReference<Activity> weakReference = activityStack.get(i);
                if (weakReference != null) {
                    Activity a = weakReference.get();
                    if (activity == a) {
                        removeIndex = i;
                        break;
                    }
                }
            }
            if (removeIndex >= 0) {
                activityStack.remove(removeIndex);
            }
        }

        Activity findActivity(String className) {
            // Walks bottom to top and compares simple class names, so two classes with the same
            // simple name in different packages cannot be told apart.
            for (WeakReference<Activity> reference : activityStack) {
                Activity activity = reference.get();

                if (activity != null) {

                    String activityName = activity.getClass().getSimpleName();

                    if (activityName.equals(className))
                        return activity;
                }
            }
            return null;
        }
    }

    private static class OnActivityLifeCycleCallBack implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LogcatUtilsKt.logcat(TAG + "---onActivityCreated---activity=" + activity);
            STACK.pushToStack(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            sTopActivity = new WeakReference<>(activity);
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

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogcatUtilsKt.logcat(TAG + "---onActivityDestroyed---activity=" + activity);
            // Removing here keeps finished activities out of later findActivity and pop results.
            STACK.removeFromStack(activity);
            sTopActivity = null;
        }
    }
}
