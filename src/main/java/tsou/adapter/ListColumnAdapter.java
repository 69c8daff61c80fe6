/*
 * Binds ChannelBean items to a ListView in one of two modes chosen by mTypeID. For ID_2, it packs
 * three items into each image_company_list_item row. For any other id, it shows one logo and title
 * per row. The row count from getCount and the index math in getView2 must agree on three items
 * per row. Grid images carry their data index as a tag, and the adapter handles their clicks
 * itself, opening a screen through Skip. Sizes are given in units of a 640-wide design and scaled
 * to the screen width by lengthConvert.
 */
package tsou.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import tsou.activity.zhangshangtansuolvyouwang.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;

/**
 * 列表适配器
 */

public class ListColumnAdapter extends TsouAdapter<ChannelBean> implements
		View.OnClickListener {
	private ListView father;
	/**
	 * Item width and height in pixels, filled in by calc2.
	 */
	private int width;
	private int height;
	/**
	 * Read once from TsouConfig when the adapter is built. It decides whether grid titles show and
	 * whether the shared grid image height grows by a title's height.
	 */
	private boolean isNeedTitle = TsouConfig.LIST_HAS_COLUMN_TITLE;

	public ListColumnAdapter(Context context) {
		super(context);
	}

	/**
	 * Computes the size of items laid three across in the given list. It also replaces the list's
	 * divider with a transparent one whose height is the vertical spacing.
	 */
	public void calc2(ListView father) {
		int horizontal_spacing = (int) mContext.getResources().getDimension(R.dimen.bianmin_horizontal_spacing);
		int vertical_spacing = (int) mContext.getResources().getDimension(R.dimen.bianmin_vertical_spacing);
		
		//得到图片的宽、高
		width = (StaticConstant.sWidth-father.getPaddingLeft()-father.getPaddingRight()-horizontal_spacing*2)/3;
		// Example: with sWidth 720, no padding and a horizontal spacing of 15, width is (720-30)/3
		// = 230. father.getDividerHeight() still returns the old divider's height here, because
		// the new height is set only after this line.
		height = (int) (width*TsouConfig.BIAN_MIN_SCALE) + vertical_spacing + father.getDividerHeight();
		
		//设置list_divider
		father.setDivider(new BitmapDrawable());//将当前分隔线背景设置为透明
		father.setDividerHeight(vertical_spacing);//设置新的分隔线高度
	}

	@Override
	public int getCount() {
		// ID_2 counts rows of three, rounding up: 7 items give 7/3+1 = 3 rows, and 6 items give 2.
		// Any other type id gives one row per item.
		int count = mData.size();
		if (TypeConstant.ID_2.equals(mTypeID)){
			if (mData.size()%3==0){
				count = mData.size()/3;
			}else{
				count = mData.size()/3+1;
			}
		}else if (TypeConstant.ID_1.equals(mTypeID)) {
			count = mData.size();
		}
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only ID_2 uses grid rows; every other type id, null included, falls through to single
		// rows.
		if (TypeConstant.ID_2.equals(mTypeID)) {
			return getView2(position, convertView, parent);
		} else {
			return getView1(position, convertView, parent);
		}
	}

	private View getView1(int position, View convertView,
			final ViewGroup parent) {
		HolderView holder = null;
		// A new row inflates its layout once and caches its views in a HolderView tag. A recycled
		// row reuses those views, so every value below must be set again for each position.
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext,
					R.layout.column_classification_item, null);
			holder.logo = (XImageView) convertView.findViewById(R.id.logo);
			holder.title = (TextView) convertView.findViewById(R.id.list_item_title);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
		String logo = mData.get(position).getLogo();
		// A logo equal to "0.gif" hides the image with GONE, so the title takes its space. Any
		// other value is loaded as a URL.
		if (!HelpClass.isEqual(logo, "0.gif")) {
			holder.logo.setVisibility(View.VISIBLE);
			holder.logo.setImageURL(logo, true);
		} else {
			holder.logo.setVisibility(View.GONE);
		}
		
		holder.title.setText(mData.get(position).getTitle());
		
		// Per-app logo sizing keyed on APP_CID; at most one of these ids can match.
		if(TsouConfig.APP_CID.equals("1032")){
			UIResize.setRelativeResizeUINew(holder.logo, 95);
		}
		if(TsouConfig.APP_CID.equals("1042")){
			UIResize.setRelativeResizeUINew(holder.logo, 80);
		}
		if(TsouConfig.APP_CID.equals("1092")){
			UIResize.setLinearResizeUINew2(holder.logo, 124, 79);
		}
		if(TsouConfig.APP_CID.equals("1010")){
			UIResize.setLinearResizeUINew2(holder.logo, 70, 40);
		}
		if(TsouConfig.APP_CID.equals("1008")){
			UIResize.setRelativeResizeUINew2(holder.logo, 124, 79);
		}
		// Runs after the per-app branches, so the logo's layout width and height end at 120 by 120
		// design units, scaled by lengthConvert.
		setParams(holder.logo,120,120);
		return convertView;
	}
	private void setParams(View view, int width, int height) {
		ViewGroup.LayoutParams parm = view.getLayoutParams();
		parm.width = width;
		parm.height = height;
		// Zero or negative values, such as ViewGroup.LayoutParams.MATCH_PARENT (-1), are kept
		// unscaled; only positive lengths go through lengthConvert.
		if (width > 0) {
			parm.width = lengthConvert(width);
		}
		if (height > 0) {

			parm.height = lengthConvert(height);
		}
		view.setLayoutParams(parm);
	}
	
	private int lengthConvert(int length) {
		// Scales a length from the 640-wide design to the screen. On a 1080-wide screen, 120
		// becomes 129600/640 = 202, truncated by integer division. Multiplying before dividing
		// keeps precision.
		return (length * StaticConstant.sWidth) / 640;
	}

	/**
	 * 填充Griview列表
	 */
	private View getView2(int position, View convertView,
			final ViewGroup parent) {
		HolderView2 holder = null;
		if (convertView == null) {
			holder = new HolderView2();
			convertView = View.inflate(mContext,
					R.layout.image_company_list_item, null);
			
			// 绑定图片和文字
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
			holder.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);
			holder.textViewList2 = (TextView) convertView.findViewById(R.id.textViewList2);

			// 设置图片的宽、高
			ViewGroup.LayoutParams lp = holder.imageViewList.getLayoutParams();
			// The image is 214 by 243 design units; on a 1080-wide screen these become 361 and 410
			// pixels.
			lp.width = lengthConvert(214);
			lp.height = lengthConvert(243);
			// All three images share this one LayoutParams object, so the title height added below
			// reaches every one of them.
			holder.imageViewList.setLayoutParams(lp);
			holder.imageViewList1.setLayoutParams(lp);
			holder.imageViewList2.setLayoutParams(lp);
			
			//若需要标题
			if (isNeedTitle) {
				//重新计算图片的高
				holder.textViewList.measure(0, 0);
				// measure(0, 0) passes an UNSPECIFIED spec, so the measured height is the title's
				// natural height.
				lp.height += holder.textViewList.getMeasuredHeight();
			}
			convertView.setTag(holder);
		} else {
			holder = (HolderView2) convertView.getTag();
		}

		//设置3列的图片和文字，3个一行
		try {
			// Row position covers data indices position*3 to position*3+2. On the last row,
			// missing indices make mData.get throw. The catch then makes that image and its title
			// INVISIBLE rather than GONE, so the remaining columns keep their places.
			int i = position * 3;
			String url = mData.get(i).getLogo();
			holder.imageViewList.setVisibility(View.VISIBLE);
			holder.imageViewList.setImageURL(url, true);
			// The tag is the item's index in mData, not the row position; onClick reads it back to
			// find the bean.
			holder.imageViewList.setTag(i);
			holder.imageViewList.setOnClickListener(this);
			if (isNeedTitle) {
				holder.textViewList.setVisibility(View.VISIBLE);
				holder.textViewList.setText(mData.get(i).getTitle());
			} else {
				holder.textViewList.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.imageViewList.setVisibility(View.INVISIBLE);
		}
		try {
			int i = position * 3 + 1;
			String url = mData.get(i).getLogo();
			holder.imageViewList1.setVisibility(View.VISIBLE);
			holder.imageViewList1.setImageURL(url, true);
			holder.imageViewList1.setTag(i);
			holder.imageViewList1.setOnClickListener(this);
			if (isNeedTitle) {
				holder.textViewList1.setVisibility(View.VISIBLE);
				holder.textViewList1.setText(mData.get(i).getTitle());
			} else {
				holder.textViewList1.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.imageViewList1.setVisibility(View.INVISIBLE);
			holder.textViewList1.setVisibility(View.INVISIBLE);
		}
		try {
			int i = position * 3 + 2;
			String url = mData.get(i).getLogo();

			holder.imageViewList2.setVisibility(View.VISIBLE);
			holder.imageViewList2.setImageURL(url, true);
			holder.imageViewList2.setTag(i);
			holder.imageViewList2.setOnClickListener(this);
			if (isNeedTitle) {
				holder.textViewList2.setVisibility(View.VISIBLE);
				holder.textViewList2.setText(mData.get(i).getTitle());
			} else {
				holder.textViewList2.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.imageViewList2.setVisibility(View.INVISIBLE);
			holder.textViewList2.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	class HolderView {
		XImageView logo;
		TextView title;
	}

	class HolderView2 {
		public XImageView imageViewList;
		public TextView textViewList;
		public XImageView imageViewList1;
		public TextView textViewList1;
		public XImageView imageViewList2;
		public TextView textViewList2;
		public XImageView imageViewList3;
		public TextView textViewList3;
	}

	@Override
	public void onClick(View v) {
		// getView2 stores the absolute data index as the tag, so the bean is fetched directly. In
		// this class only getView2 registers this listener, so v is one of the grid images.
		int position = (Integer) v.getTag();
		ChannelBean info = mData.get(position);

		Skip skip = new Skip(mContext);
		// ID_2 opens the channel's list screen, and ID_1 opens its content screen with the current
		// type and type id. Any other type id does nothing.
		if(TypeConstant.ID_2.equals(mTypeID)){
			skip.skipToListActivity(info);
		}else if (TypeConstant.ID_1.equals(mTypeID)) {
			skip.skipToContentActivity(mType,mTypeID, info);
		}
	}
}
