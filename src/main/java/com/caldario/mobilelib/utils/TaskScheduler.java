package com.caldario.mobilelib.utils;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Background work: database tasks one at a time on their own thread, other tasks on a small
 * pool. Waiting tasks run by priority, higher first, and in order of arrival within a priority.
 */
public class TaskScheduler {
	private static final TaskScheduler INSTANCE = new TaskScheduler();

	private final ThreadPoolExecutor dbExecutor = newExecutor(1);
	private final ThreadPoolExecutor otherExecutor = newExecutor(3);
	private final AtomicLong sequence = new AtomicLong();

	public static TaskScheduler getInstance() {
		return INSTANCE;
	}

	private static ThreadPoolExecutor newExecutor(int threads) {
		return new ThreadPoolExecutor(threads, threads, 0, TimeUnit.SECONDS,
				new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						// Daemon threads, so a waiting pool never keeps the process alive.
						Thread thread = new Thread(r, "TaskScheduler");
						thread.setDaemon(true);
						return thread;
					}
				});
	}

	/** Same as executeOtherTask. */
	public void schedule(Runnable runnable, int priority) {
		executeOtherTask(runnable, priority);
	}

	public void executeDbTask(Runnable runnable, int priority) {
		dbExecutor.execute(new Task(runnable, priority, sequence.getAndIncrement()));
	}

	public void executeOtherTask(Runnable runnable, int priority) {
		otherExecutor.execute(new Task(runnable, priority, sequence.getAndIncrement()));
	}

	private static class Task implements Runnable, Comparable<Task> {
		final Runnable runnable;
		final int priority;
		final long order;

		Task(Runnable runnable, int priority, long order) {
			this.runnable = runnable;
			this.priority = priority;
			this.order = order;
		}

		@Override
		public void run() {
			runnable.run();
		}

		@Override
		public int compareTo(Task other) {
			if (priority != other.priority) {
				return other.priority > priority ? 1 : -1;
			}
			return order < other.order ? -1 : 1;
		}
	}
}
