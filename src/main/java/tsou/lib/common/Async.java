/*
 * Lets a background load report to a listener its status, its result and where the data came from;
 * NETWORK is the only source.
 */
package tsou.lib.common;

import tsou.lib.bean.AsyncResult;

/** How background loads report back. */
public class Async {

	public enum LoadedFrom { NETWORK }

	public interface TaskStatusListener<T> {
		void onResult(AsyncResult.ResultType status, T result, LoadedFrom loadedFrom);
	}
}
