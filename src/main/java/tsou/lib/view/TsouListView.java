package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tsou.adapter.ListColumnAdapter;
import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.common.LoadListTask;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;

/**
 * The list of the intent's channel, from the server, shown by the adapter that TsouConfig names
 * for its type; a menu channel lists its sub-channels.
 */
public class TsouListView extends BaseView implements AdapterView.OnItemClickListener {
	private static final int LIST_SIZE = 20;

	private ListView mListView;
	private TsouAdapter mAdapter;
	private List<TsouBean> mData = new ArrayList<TsouBean>();
	private String mType;
	private String mTypeID;

	public TsouListView(Context context, Intent intent) {
		super(context);
		mType = intent.hasExtra("ExtraType") ? intent.getStringExtra("ExtraType") : "";
		mTypeID = intent.getStringExtra("ExtraTypeID");
		String chid = intent.getStringExtra("ExtraChid");
		Class<? extends TsouAdapter> adapterClass = adapterClass(mType);
		if (adapterClass == null) {
			return;
		}
		try {
			mAdapter = adapterClass.getConstructor(Context.class).newInstance(context);
		} catch (Exception e) {
			throw new IllegalStateException(adapterClass.getName(), e);
		}
		mAdapter.setType(mType, mTypeID);
		if (mAdapter instanceof ListColumnAdapter && TypeConstant.ID_2.equals(mTypeID)) {
			((ListColumnAdapter) mAdapter).calc2(mListView);
		}
		mListView.setAdapter(mAdapter);
		boolean menu = TypeConstant.MENU.equals(mType);
		String url = menu ? ServersPort.getInstance().Channel_List(chid)
				: ServersPort.getInstance().Type_List(mType, chid, LIST_SIZE);
		new LoadListTask<TsouBean>(context, url, (Class<TsouBean>) beanClass(mType)) {
			@Override
			protected void onLoaded(List<TsouBean> list) {
				mData = list;
				mAdapter.setData(list);
			}
		}.execute();
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.list_view, null);
		mListView = (ListView) findViewById(R.id.list_view);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * Opens the tapped row's item. Rows that hold several items (the adapter counts fewer rows
	 * than items) open them through their own cell listeners instead.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mAdapter.getCount() != mData.size()) {
			return;
		}
		TsouBean bean = mData.get(position);
		if (bean instanceof ChannelBean && !TypeConstant.ID_1.equals(mTypeID)) {
			new Skip(mContext).skipToListActivity((ChannelBean) bean);
		} else {
			new Skip(mContext).skipToContentActivity(mType, mTypeID, bean);
		}
	}

	/** The adapter TsouConfig names for a type, or null for a type that has none. */
	private static Class<? extends TsouAdapter> adapterClass(String type) {
		switch (type) {
		case TypeConstant.MENU: return TsouConfig.ADAPTER_LISTCOLUMN;
		case TypeConstant.NEWS: return TsouConfig.ADAPTER_NEWS;
		case TypeConstant.BLOG: return TsouConfig.ADAPTER_BLOG;
		case TypeConstant.NEEDS: return TsouConfig.ADAPTER_NEEDS;
		case TypeConstant.IMAGE: return TsouConfig.ADAPTER_IMAGE;
		case TypeConstant.COMPANY: return TsouConfig.ADAPTER_COMPANY;
		case TypeConstant.PRODUCT: return TsouConfig.ADAPTER_PRODUCT;
		case TypeConstant.SHOW: return TsouConfig.ADAPTER_SHOW;
		case TypeConstant.GROUP: return TsouConfig.ADAPTER_GROUP;
		default: return null;
		}
	}

	/** The bean class that the server's items of a type are read into. */
	private static Class<? extends TsouBean> beanClass(String type) {
		switch (type) {
		case TypeConstant.MENU: return ChannelBean.class;
		case TypeConstant.NEWS: return NewsListBean.class;
		case TypeConstant.BLOG: return BlogBean.class;
		case TypeConstant.NEEDS: return NeedsBean.class;
		default: return ImageListBean.class;
		}
	}
}
