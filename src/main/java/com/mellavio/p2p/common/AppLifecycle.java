/*
 * Reports app foreground and background to a single listener by tracking started activities in a
 * set. startObserve registers with the application only when no listener is set, and otherwise
 * just swaps the listener. stopObserve unregisters, empties the set and calls onStop. Foreground
 * fires when the set grows from empty to one entry, and background fires when it becomes empty.
 */
package com.mellavio.p2p.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * 应用前后台监听：最后一个可见的 Activity 停止时进入后台，第一个启动时回到前台
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

	private final Application application;
	/**
	 * A repeated start of the same activity is not counted twice.
	 */
	private final Set<Activity> started = new HashSet<Activity>();
	private AppLifecycleListener listener;

	public AppLifecycle(Context context) {
		this.application = (Application) context.getApplicationContext();
	}

	public void startObserve(AppLifecycleListener listener) {
		// Guards against a second registration, so repeated calls only replace the listener.
		if (this.listener == null) {
			application.registerActivityLifecycleCallbacks(this);
		}
		this.listener = listener;
	}

	public void stopObserve() {
		if (listener != null) {
			application.unregisterActivityLifecycleCallbacks(this);
			started.clear();
			// The listener is cleared before onStop, so a startObserve made from inside onStop
			// registers again.
			AppLifecycleListener l = listener;
			listener = null;
			l.onStop();
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// add returns false for a repeat, so only the first new entry fires. With A started and
		// then B started, only A's start calls onForeground.
		if (started.add(activity) && started.size() == 1 && listener != null) {
			listener.onForeground();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// A stop for an activity not in the set, such as one started before observing began, is
		// ignored.
		if (started.remove(activity) && started.isEmpty() && listener != null) {
			listener.onBackground();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	public interface AppLifecycleListener {
		void onForeground();

		void onBackground();

		void onStop();
	}
}
