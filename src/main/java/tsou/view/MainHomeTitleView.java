package tsou.view;

import android.content.Context;

import tsou.activity.zhangshangtansuolvyouwang.R;
import tsou.lib.view.BaseView;

/** The home's title bar with the app's name. */
public class MainHomeTitleView extends BaseView {
	public MainHomeTitleView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.main_home_title, null);
	}
}
