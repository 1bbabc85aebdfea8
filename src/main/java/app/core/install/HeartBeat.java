/*
 * Sends a heartbeat event through SdkApi.doDotAction every intervalSeconds seconds of foreground
 * time. A single-thread scheduler runs run once per second; ticks that fall while no activity is
 * started are skipped, so the counter counts only foreground seconds. The foreground state follows
 * the ActivityStack listener callbacks that the singleton's constructor registers.
 */
package app.core.install;

import android.app.Activity;

import app.core.ActivityStack;
import com.lib.common.thread.ThreadFactoryBuilder;
import com.to.base.common.Logger;
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartBeat implements ActivityStack.ActivityListener, Runnable {

	private static final int DEFAULT_INTERVAL = 30;

	private int intervalSeconds = DEFAULT_INTERVAL;
	private ScheduledExecutorService executor;

	private boolean isForeground;

	/**
	 * Foreground seconds since start; a heartbeat goes out at each multiple of intervalSeconds,
	 * e.g. at 30, 60 and 90 with the default.
	 */
	private long tickCount;
	private EventParams heartBeatRequest;

	private HeartBeat() {
		isForeground = ActivityStack.getInstance().hasStartedActivities();
		ActivityStack.getInstance().addListener(this);
	}

	public static HeartBeat getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private static class InstanceHolder {
		private static final HeartBeat INSTANCE = new HeartBeat();
	}

	/**
	 * Only the first call takes effect, and later calls keep the first interval; a non-positive
	 * interval falls back to 30.
	 */
	public synchronized void start(int interval) {
		if (executor != null) {
			Logger.logDebug("ToSdk", "ExecutorService already started!");
			return;
		}
		intervalSeconds = interval > 0 ? interval : DEFAULT_INTERVAL;

		executor = new ScheduledThreadPoolExecutor(1,
				new ThreadFactoryBuilder().setNameFormat("heart_beat-pool-%d")
						.build());
		executor.scheduleAtFixedRate(this, 0L, 1000L, TimeUnit.MILLISECONDS);
		Logger.logDebug("ToSdk", "start heart beat, interval = " + interval);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		isForeground = true;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Stays true while another activity is still started, e.g. during a switch between two
		// activities.
		isForeground = ActivityStack.getInstance().hasStartedActivities();
	}

	@Override
	public void run() {
		if (!isForeground) {
			return;
		}
		tickCount++;
		if (tickCount % intervalSeconds == 0) {
			sendHeartBeat();
			Logger.logDebug("ToSdk", "upload heart beat, seconds = " + tickCount);
		}
	}

	private void sendHeartBeat() {
		// Built once with the interval in force at the first send, then reused for every later
		// send.
		if (heartBeatRequest == null) {
			heartBeatRequest = new EventParams.Builder()
					.setEventId("1000000037")
					.setParam1(String.valueOf(intervalSeconds)).build();
		}
		SdkApi.doDotAction("", heartBeatRequest, null);
	}
}
