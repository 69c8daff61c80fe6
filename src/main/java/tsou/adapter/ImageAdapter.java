/*
 * Shows each ImageListBean as one row of the column_classification_item layout, with the item's
 * logo loaded from its URL into an XImageView and its title beside it; the logo-and-title adapters
 * for companies, products, shows, groups and search results all reuse this row as it is.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.activity.zhangshangtansuolvyouwang.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.widget.XImageView;

/** Rows of an item's logo and title; the list screen opens the tapped item. */
public class ImageAdapter extends TsouAdapter<ImageListBean> {

	public ImageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Android passes back a row that scrolled off-screen, so a layout is inflated only when
		// there is none to reuse.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.column_classification_item, null);
		}
		((XImageView) convertView.findViewById(R.id.logo)).setImageURL(mData.get(position).getLogo());
		((TextView) convertView.findViewById(R.id.list_item_title)).setText(mData.get(position).getTitle());
		// Logo and title are set again on every call, so a reused row never keeps the previous
		// item's content.
		return convertView;
	}
}
