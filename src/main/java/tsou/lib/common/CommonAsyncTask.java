package tsou.lib.common;

import android.content.Context;

import java.util.List;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

/** The loads that views share. */
public class CommonAsyncTask {
	private final Context mContext;

	public CommonAsyncTask(Context context) {
		mContext = context;
	}

	/**
	 * Fetches the ads of channel chid (all ads for null), fills adLayout with them and then tells
	 * listener SUCCESS; a failed or empty fetch reports FAILED and leaves the layout as it was.
	 */
	public void taskInitAD(final ADLayout adLayout, String chid,
			final Async.TaskStatusListener<AsyncResult<ADBean>> listener) {
		String url = ServersPort.getInstance().AD_List(chid == null ? "" : chid);
		new LoadListTask<ADBean>(mContext, url, ADBean.class) {
			@Override
			protected void onLoaded(List<ADBean> list) {
				AsyncResult<ADBean> result = new AsyncResult<ADBean>();
				result.list = list;
				if (list.isEmpty()) {
					listener.onResult(AsyncResult.ResultType.FAILED, result, Async.LoadedFrom.NETWORK);
					return;
				}
				adLayout.setData(list);
				listener.onResult(AsyncResult.ResultType.SUCCESS, result, Async.LoadedFrom.NETWORK);
			}
		}.execute();
	}
}
