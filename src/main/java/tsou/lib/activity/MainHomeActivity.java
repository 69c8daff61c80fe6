/*
 * Builds the home screen from the view class that TsouConfig.VIEW_OTHER names, then loads the top
 * channels in the background, stores them in AppShareData.channelList and passes them to that view
 * tagged as the menu. With "Extra" set to "map" it shows only the map view.
 */
package tsou.lib.activity;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.LoadListTask;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.view.BaseView;
import tsou.map.MapStandInView;

/**
 * The launcher: shows TsouConfig.VIEW_OTHER and hands it the top channels from the server.
 * Started with "Extra" = "map" it shows the map instead.
 */
public class MainHomeActivity extends TsouProtocolActivity {
	private BaseView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map case returns early, so the screen width, home view and channel load are all
		// skipped.
		if ("map".equals(getIntent().getStringExtra("Extra"))) {
			setContentView(new MapStandInView(this));
			return;
		}
		// Stored before the view is built so it can size itself against the 640-wide design.
		StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
		try {
			// VIEW_OTHER must have a public constructor taking a Context; anything else stops the
			// app with an IllegalStateException.
			mView = TsouConfig.VIEW_OTHER.getConstructor(Context.class).newInstance(this);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		setContentView(mView.getView());
		new LoadListTask<ChannelBean>(this, mServersPort.Channel_List("0"), ChannelBean.class) {
			@Override
			protected void onLoaded(List<ChannelBean> list) {
				// A failed load gives an empty list, which also replaces any channels stored
				// before.
				AppShareData.channelList = list;
				AsyncResult<ChannelBean> result = new AsyncResult<ChannelBean>();
				result.list = list;
				result.msg = TypeConstant.MENU;
				mView.attachData(result);
			}
		}.execute();
	}
}
