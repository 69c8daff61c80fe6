/*
 * Fills a list with NeedsBean rows, using one of two layouts chosen by each item's chid. Chid
 * 95939 or 95940 gets a fixed-size needs_list row, and every other item gets a blog_list_item row.
 * getViewTypeCount and getItemViewType tell the list about both layouts, so a recycled view always
 * carries the holder type its branch casts to. The blog-style row builds its date line as HTML,
 * and imageGetter turns each img src, a drawable resource id, back into a Drawable. Image sizes
 * are scaled from a 640-wide design by screen width.
 */
package tsou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tsou.activity.zhangshangtansuolvyouwang.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NeedsBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;

public class NeedsAdapter extends TsouAdapter<NeedsBean> {

	protected String mNeedsType;

	public NeedsAdapter(Context context) {
		super(context);
	}

	public void setNeedsType(String type) {
		this.mNeedsType = type;
	}

	/**
	 * Html.fromHtml calls this for each img tag. source must be a decimal resource id, as getView0
	 * writes it, or Integer.parseInt throws. Bounds are set to the drawable's intrinsic size
	 * because a drawable with empty bounds draws nothing.
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
			int id = Integer.parseInt(source);
			Drawable drawable = mContext.getResources().getDrawable(id);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			return drawable;
		}
	};

	/** The two row layouts below, so a list recycles each row only into its own layout. */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Items whose chid is 95939 or 95940 use the needs_list layout (1). All others use the blog
	 * item layout (0).
	 */
	@Override
	public int getItemViewType(int position) {
		return HelpClass.isEqual(mData.get(position).getChid(), "95939", "95940") ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Uses the same test as getItemViewType, so the layout built here matches the view type
		// the list recycles into this position.
		if (getItemViewType(position) == 1) {
			view = getView2(position, convertView, parent);
		} else {
			view = getView0(position, convertView, parent);
		}
		return view;
	}

	public View getView0(int position, View convertView, ViewGroup parent) {
		HolderView1 holder = null;
		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.blog_list_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.news_item_title);
			holder.imageView = (XImageView) convertView
					.findViewById(R.id.news_item_image);
			holder.imageViewBg = (XImageView) convertView
					.findViewById(R.id.news_item_image_bg);
			holder.date = (TextView) convertView
					.findViewById(R.id.news_item_time);
			holder.img_arrow = (ImageView) convertView
					.findViewById(R.id.img_arrow);
			holder.rl_img = (RelativeLayout) convertView
					.findViewById(R.id.rl_img);
			convertView.setTag(holder);
		} else {
			holder = (HolderView1) convertView.getTag();
		}
		// Cleared first because the date line is built with append below, and a recycled view
		// still holds the previous row's text.
		holder.date.setText("");
		holder.img_arrow.setVisibility(View.GONE);//图片下的第一个小箭头(▲)去掉
		
		holder.imageViewBg.setVisibility(View.VISIBLE);
		holder.imageViewBg.setVisibility(View.GONE);
		// ID_1 and ID_2 show bundled icons instead of each item's logo; any other type id loads
		// the logo URL.
		if (TypeConstant.ID_1.equals(mTypeID)) {
			holder.imageView.setImageResource(R.drawable.classify28);
		} else if (TypeConstant.ID_2.equals(mTypeID)) {
			holder.imageView.setImageResource(R.drawable.classify29);
		} else {
			holder.imageView.setImageURL(mData.get(position).getLogo());
		}
		UIResize.setRelativeResizeUINew3(holder.imageView, 120, 120);

		// An empty or null title clears the text, so a recycled row shows no stale title.
		if (!TextUtils.isEmpty(mData.get(position).getTitle())) {
			holder.title.setText(mData.get(position).getTitle());
		} else {
			holder.title.setText("");
		}
		// Regtime is only shown when content is non-empty, and it is cut to its first 19
		// characters; a shorter regtime shows whole, and a missing one not at all.
		if (!TextUtils.isEmpty(mData.get(position).getContent())) {
			// The img src is icon_time's resource id in decimal, which imageGetter parses back to
			// put the clock icon in front of the time.
			holder.date.append(Html.fromHtml("<img src='" + R.drawable.icon_time + "'/>",
					imageGetter, null));
			// 截取 2014-10-28 13:13:05 这样的时间格式
			String regtime = mData.get(position).getRegtime();
			if (regtime != null)
				holder.date.append(regtime.subSequence(0,
						Math.min(19, regtime.length())));
		}
		return convertView;
	}

	public View getView2(int position, View convertView, ViewGroup parent) {
		HolderView2 holder = null;
		if (convertView == null) {
			holder = new HolderView2();
			convertView = View.inflate(mContext, R.layout.needs_list, null);
			holder.imageViewList = (XImageView) convertView
					.findViewById(R.id.news_item_image);
			holder.textViewList = (TextView) convertView
					.findViewById(R.id.news_item_title);
			holder.textViewList1 = (TextView) convertView
					.findViewById(R.id.news_item_time);

			ViewGroup.LayoutParams lp = holder.imageViewList
					.getLayoutParams();
			// The image is 120 design units square: on a 720-wide screen, 720*120/640 = 135 pixels
			// each way.
			lp.width = StaticConstant.sWidth * 120 / 640;
			lp.height = StaticConstant.sWidth * 120 / 640;
			holder.imageViewList.setLayoutParams(lp);

			holder.rl = (RelativeLayout) convertView
					.findViewById(R.id.llContent);
			// Text color and size are set once, at inflation, because every row of this layout
			// uses the same style.
			holder.textViewList.setTextColor(Color.BLACK);
			holder.textViewList.setTextSize(18);
			
			ViewGroup.LayoutParams lp3 = holder.rl.getLayoutParams();
			// The content area spans the full screen width and is as tall as the image.
			lp3.width = StaticConstant.sWidth;
			lp3.height = StaticConstant.sWidth * 120 / 640;
			holder.rl.setLayoutParams(lp3);
			convertView.setTag(holder);
		} else {
			holder = (HolderView2) convertView.getTag();
		}
		try {
			String id = mData.get(position).getChid();
			// Chid 103749 and 103750 select bundled icons; for any other chid this method sets no
			// image.
			if (HelpClass.isEqual(id, "103749")) {
				holder.imageViewList.setImageResource(R.drawable.classify28);
			} else if (HelpClass.isEqual(id, "103750")) {
				holder.imageViewList.setImageResource(R.drawable.classify29);
			}
			holder.textViewList.setText(mData.get(position).getTitle());
			holder.textViewList1.setText(mData.get(position).getRegtime());

			// 跳转
			RelativeLayout rl = (RelativeLayout) convertView
					.findViewById(R.id.llContent3);
			// The row position is stored as the tag of the clickable area, so the click handler
			// can look up the item.
			rl.setTag(position);
			rl.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class HolderView2 {
		public XImageView imageViewList;
		public TextView textViewList;
		public TextView textViewList1;
		public RelativeLayout rl;
		public ImageView img_arrow;
	}

	class HolderView {
		TextView gallery_text;
		XImageView img;
		LinearLayout llContent;
		TextView itemtext_info;
	}

	/**
	 * Holds the blog_list_item views that getView0 caches in the row tag.
	 */
	class HolderView1 {
		TextView title;
		TextView date;
		XImageView imageView;
		XImageView imageViewBg;
		LinearLayout llContent;
		RelativeLayout rl_img;
		ImageView img_arrow;
	}

}
