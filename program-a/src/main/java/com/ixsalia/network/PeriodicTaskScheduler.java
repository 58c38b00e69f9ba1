/*
 * Lazily created singleton that runs a CheckTask on a Timer, first immediately and then at a fixed
 * interval. Call configure before start so the task has a context and the intended period.
 */
package com.ixsalia.network;

import android.content.Context;

import com.ixsalia.util.NetworkUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PeriodicTaskScheduler {

	private Context mContext;// 为CheckTask传递上下文
	private long time;// 定时间隔
	private Timer timer; // 定时器
	public static PeriodicTaskScheduler task = null;

	private PeriodicTaskScheduler() {
		// The default interval is one hour: 1000 ms × 60 × 60 = 3,600,000 ms.
		time = 1000 * 60 * 60;
		com.ixsalia.opentable.common.DeviceHelper.deviceRegister();
	}

	public static PeriodicTaskScheduler getInstance() {
		if (task == null) {
			synchronized (PeriodicTaskScheduler.class) {
				if (task == null) {
					task = new PeriodicTaskScheduler();
					return task;
				}
			}
		}

		return task;
	}

	/**
	 * 定时器启动方法
	 */
	public void start() {
		if (timer == null) {
			timer = new Timer();
		}
		CheckTask checkTask = new CheckTask();
		// Each call schedules another CheckTask on the same Timer, so repeated starts run several
		// tasks side by side.
		timer.schedule(checkTask, 0, time);
	}

	/**
	 * 初始化设置
	 *
	 * @param context
	 * 上下文
	 * @param time
	 * 定时间隔
	 */
	public void configure(Context context, long time) {
		this.mContext = context;
		this.time = time;
	}

	/**
	 * 定时任务
	 */
	class CheckTask extends TimerTask {
		@Override
		public void run() {
			if (!NetworkUtil.isNetworkAvailable(mContext)) {
				return;
			}
		}
	}
}
