/*
 * Inflates a grid whose columns, spacing and cell size come from TsouConfig, scaled from 640-wide
 * design units. It then loads the channel list for the activity's ExtraChid and fills the adapter
 * with the slice from GRID_DATA_START to GRID_DATA_END. Each cell is an XImageView of the
 * channel's logo, and a tap opens that channel through Skip.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.LoadListTask;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * The sub-channels of the screen's channel ("ExtraChid") as an icon grid laid out by TsouConfig's
 * GRID_* values; a tap opens that channel's list.
 */
public class MenuView extends BaseView implements AdapterView.OnItemClickListener {
	private TsouAdapter<ChannelBean> mAdapter;

	public MenuView(Context context) {
		// BaseView's constructor runs initView, so mAdapter exists before the load below can
		// deliver.
		super(context);
		String chid = ((Activity) context).getIntent().getStringExtra("ExtraChid");
		new LoadListTask<ChannelBean>(context, ServersPort.getInstance().Channel_List(chid), ChannelBean.class) {
			@Override
			protected void onLoaded(List<ChannelBean> list) {
				// Clamping both ends keeps subList in range. With 5 channels, start 2 and end 8
				// give subList(2, 5). With start 9, start becomes 5 and the grid is empty.
				int end = Math.min(TsouConfig.GRID_DATA_END, list.size());
				int start = Math.min(TsouConfig.GRID_DATA_START, end);
				mAdapter.setData(list.subList(start, end));
			}
		}.execute();
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.menu_view, null);
		GridView grid = (GridView) findViewById(R.id.grid_menu);
		grid.setNumColumns(TsouConfig.GRID_COLUMN);
		grid.setHorizontalSpacing(lengthConvert(TsouConfig.GRID_HORIZONTAL_SPACING_TEMP));
		grid.setVerticalSpacing(lengthConvert(TsouConfig.GRID_VERTICAL_SPACING_TEMP));
		mAdapter = new TsouAdapter<ChannelBean>(mContext) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell keeps its size; only new cells get the scaled GRID_WIDTH by
				// GRID_HEIGHT params.
				XImageView icon = (XImageView) convertView;
				if (icon == null) {
					icon = new XImageView(mContext);
					icon.setLayoutParams(new AbsListView.LayoutParams(lengthConvert(TsouConfig.GRID_WIDTH),
							lengthConvert(TsouConfig.GRID_HEIGHT)));
				}
				icon.setImageURL(getItem(position).getLogo());
				return icon;
			}
		};
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new Skip(mContext).skipToListActivity(mAdapter.getItem(position));
	}

	private static int lengthConvert(int length) {
		return StaticConstant.sWidth * length / 640;
	}
}
