package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.CommonAsyncTask;

/**
 * A screen part built from a layout. It is not a View: the constructor runs initView, which
 * inflates mContainer, and the screen shows getView().
 */
public abstract class BaseView {
	public static final int VISIBLE = View.VISIBLE;
	public static final int GONE = View.GONE;

	protected Context mContext;
	protected View mContainer;
	protected CommonAsyncTask mCommonAsyncTask;

	public BaseView(Context context) {
		mContext = context;
		mCommonAsyncTask = new CommonAsyncTask(context);
		initView();
	}

	/** Inflates the layout into mContainer and finds its views. */
	protected abstract void initView();

	/** Hands data that the screen loaded to the view. */
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
	}

	/** Called by the screen with the data it loaded; a failure in the view is logged. */
	public void attachData(AsyncResult<? extends TsouBean> result) {
		try {
			onDataAttached(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected View inflate(int layout, ViewGroup root) {
		return LayoutInflater.from(mContext).inflate(layout, root);
	}

	public View findViewById(int id) {
		return mContainer.findViewById(id);
	}

	public Context getContext() {
		return mContext;
	}

	public View getView() {
		return mContainer;
	}

	public void startActivity(Intent intent) {
		mContext.startActivity(intent);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		((Activity) mContext).startActivityForResult(intent, requestCode);
	}
}
