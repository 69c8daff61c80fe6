package tsou.lib.bean;

import java.util.List;

/** What a background load hands to a view: the list it got and a message (the list's type). */
public class AsyncResult<T> {
	public enum ResultType { SUCCESS, FAILED }

	public List<T> list;
	public String msg;
}
