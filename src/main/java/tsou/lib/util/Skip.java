/*
 * Builds intents from the given context and starts them. A channel opens TsouListActivity with its
 * type, type id, chid and title. Every content method funnels into openPage, which needs only the
 * type, the iid and the bean, and opens WebViewShow on the server's Content_Page for that item.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;

/** Opens a channel's list or an item's page. */
public class Skip {
	private final Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	public void skipToListActivity(ChannelBean channel) {
		Intent intent = new Intent(mContext, TsouListActivity.class);
		// TsouListView reads ExtraType, ExtraTypeID and ExtraChid back from this intent.
		intent.putExtra("ExtraType", channel.getType());
		intent.putExtra("ExtraTypeID", channel.getTypeid());
		intent.putExtra("ExtraChid", channel.getChid());
		intent.putExtra("ExtraTitle", channel.getTitle());
		intent.putExtra("ExtraHasBack", true);
		mContext.startActivity(intent);
	}

	public void skipToContentActivity(String type, String typeId, TsouBean bean) {
		// Takes the iid from the bean itself; the other content methods get it passed in.
		openPage(type, bean.getIid(), bean);
	}

	public void skipToNewsContentActivity(String iid, String type, String typeId, String extra, TsouBean bean) {
		openPage(type, iid, bean);
	}

	public void skipToBlogContentActivity(String iid, String type, String typeId, String extra, TsouBean bean,
			BlogBean blog) {
		openPage(type, iid, bean);
	}

	public void skipToProductContentActivity(String iid, String type, String typeId, String extra, TsouBean bean,
			ImageListBean item) {
		openPage(type, iid, bean);
	}

	public void skipToCompanyContentActivity(String iid, String type, String typeId, String extra, TsouBean bean,
			ImageListBean item) {
		openPage(type, iid, bean);
	}

	/** Shows the server's page of the item iid in WebViewShow, titled with the item. */
	private void openPage(String type, String iid, TsouBean bean) {
		Intent intent = new Intent(mContext, WebViewShow.class);
		// Example: type "news" and iid "5" give sPortServe() + "Content_Page?type=news&id=5"; the
		// type goes in as given, not capitalised.
		intent.putExtra("ExtraWebUrl", ServersPort.getInstance().Content_Page(type, iid));
		intent.putExtra("ExtraTitle", bean.getTitle());
		intent.putExtra("ExtraHasBack", true);
		mContext.startActivity(intent);
	}
}
