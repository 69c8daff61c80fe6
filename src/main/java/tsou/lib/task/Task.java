/*
 * Runnable work that sorts higher priorities first; run simply calls doTask.
 */
package tsou.lib.task;

/** Work for TaskManager's thread; higher priorities run first. */
public abstract class Task implements Runnable, Comparable<Task> {
	public static final int TASK_PRIORITY_HEIGHT = 10;

	private final int mPriority;

	public Task(int priority) {
		mPriority = priority;
	}

	protected abstract void doTask();

	@Override
	public void run() {
		doTask();
	}

	@Override
	public int compareTo(Task other) {
		// Priority 10 against 3 gives 3 - 10 = -7, so 10 sorts ahead.
		return other.mPriority - mPriority;
	}
}
