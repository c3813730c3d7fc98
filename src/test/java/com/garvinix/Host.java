/*
 * open must run before the activity exists: it publishes the service address, routes AsyncTask
 * work to the shared paused executor and sets up the networks, then builds and settles the
 * activity. settle then drains whatever each user action queued.
 */
package com.garvinix;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import stub.VotingService;

// The phone's part, for the tests and the start command: its network, the ws.url setting, and the app's tasks run to their end.
class Host {
	static final PausedExecutorService tasks = new PausedExecutorService();

	static MainActivity open(VotingService service, boolean online) {
		System.setProperty("ws.url", service.url());
		// Background tasks wait in tasks until runAll, so a test can check the screen between the
		// background step and the main-thread step.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		for (NetworkInfo network : cm.getAllNetworkInfo()) {
			boolean wifi = network.getType() == ConnectivityManager.TYPE_WIFI;
			// Sets what getTypeName returns, which DeviceInfo.getNetWorkType reports.
			ReflectionHelpers.setField(network, "mTypeName", wifi ? "WIFI" : "MOBILE");
			shadowOf(network).setConnectionStatus(wifi && online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
			if (wifi)
				shadowOf(cm).setActiveNetworkInfo(online ? network : null);
		}
		MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return app;
	}

	static void settle() {
		// Tasks run first because their results are posted to the main looper, which idle then
		// runs.
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
