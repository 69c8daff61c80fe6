package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.protocol.Protocol;

/** Fetches a list of beans from the server off the UI thread and hands it to onLoaded. */
public abstract class LoadListTask<T> extends AsyncTask<Void, Void, List<T>> {
	private final Context mContext;
	private final String mUrl;
	private final Class<T> mType;

	public LoadListTask(Context context, String url, Class<T> type) {
		mContext = context;
		mUrl = url;
		mType = type;
	}

	@Override
	protected List<T> doInBackground(Void... params) {
		try {
			return Protocol.getInstance(mContext).getList(mUrl, mType);
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<T>();
		}
	}

	@Override
	protected void onPostExecute(List<T> list) {
		onLoaded(list);
	}

	/** On the UI thread, with the list; empty when the fetch failed. */
	protected abstract void onLoaded(List<T> list);
}
