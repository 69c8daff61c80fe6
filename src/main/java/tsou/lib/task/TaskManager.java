/*
 * Runs submitted Tasks one at a time on one shared worker thread.
 */
package tsou.lib.task;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs Tasks in the background, by priority. */
public class TaskManager {
	private static final TaskManager sInstance = new TaskManager();

	/**
	 * Waiting tasks leave the priority queue in Task order, highest priority first.
	 */
	private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
			new PriorityBlockingQueue<Runnable>());

	public static TaskManager getInstance() {
		return sInstance;
	}

	public void submit(Task task) {
		mExecutor.execute(task);
	}
}
