/*
 * Binds BlogBean list items to list rows, picking one of two row layouts by the adapter's type id.
 * For type 1000, a row shows a logo sized from the screen width, a title, and a detail button that
 * opens the content screen for that row's bean through Skip. Other types show a title, an optional
 * logo scaled from a 640-wide design, and a text line that holds either trimmed content or the
 * registration time. Both paths reuse recycled row views through holder objects stored as the view
 * tag, so each bind must overwrite whatever a previous row left behind.
 */
package tsou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tsou.activity.zhangshangtansuolvyouwang.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.TimeView;
import tsou.widget.XImageView;

/**
 * 内容页面 展示的是blog类型
 *
 */
public class BlogAdapter extends TsouAdapter<BlogBean> {

	public BlogAdapter(Context context) {
		super(context);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// mTypeID comes from the TsouAdapter base; every row in one adapter uses the same layout
		// path.
		if(TypeConstant.ID_1000.equals(mTypeID)){
			return getView1000(position, convertView, parent);
		}else{
			return getViewOther(position, convertView, parent);
		}
	}

	// 1000 类型特殊处理 
	private View getView1000(int position, View convertView, ViewGroup parent) {
		final HolderView1000 holder;
		if (convertView == null) {
			holder = new HolderView1000();
			convertView = View.inflate(mContext, R.layout.blog_1000_item, null);

			holder.logo = (XImageView) convertView.findViewById(R.id.logo);
			holder.title = (TextView) convertView.findViewById(um.tsou.share.lib.R.id.title);
			// The logo height is set once when the row is inflated; e.g. sWidth 1080 gives
			// 1080*6/7/2 = 462 pixels after int truncation.
			holder.logo.getLayoutParams().height = (int) (StaticConstant.sWidth * 6f / 7f / 2f);
			holder.tvDes = (TimeView) convertView.findViewById(R.id.tvDes);
			holder.btnDetail = (Button) convertView.findViewById(R.id.btnDetail);
    		convertView.setTag(holder);
			
		} else {
			holder= (HolderView1000) convertView.getTag();
		}

		//每次绑定数据时重新设置位置tag
		convertView.setTag(R.id.logo,Integer.valueOf(position));
		
		final BlogBean bean =  mData.get(position);
    
		// The bean rides on the button's tag so the listener reads the bean bound at click time,
		// not one from an earlier use of this recycled row.
		holder.btnDetail.setTag(bean);
		holder.btnDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final TsouBean tsouBean = (TsouBean) v.getTag();
				new Skip(mContext).skipToContentActivity(mType, mTypeID, tsouBean);
			}
		});
		
		holder.logo.setBlogBackgroundURL(bean.getLogo());
		holder.title.setText(bean.getTitle());			
		
		return convertView;
	}

	class HolderView1000{
		public XImageView logo;
		public TextView title;
		public TimeView tvDes;
		public Button btnDetail;
	}
	
	
	/**
	 * Scales a length from a 640-unit design width to the screen, e.g. sWidth 1080 and 120 give
	 * 129600/640 = 202 after integer division.
	 */
	private int lengthConvert(int length){
		return StaticConstant.sWidth*length/640;
	}
	
	/**
	 * 设置尺寸
	 * 
	 * @param view
	 * @param width
	 * @param height
	 */
	private void setParams(View view, int width, int height) {
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = lengthConvert(width);
		lp.height = lengthConvert(height);
		view.setLayoutParams(lp);
	}
	
	@SuppressLint("NewApi")
	public View getViewOther(int position, View convertView, ViewGroup parent){
		HolderView1 holder;
		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.blog_list_item, null);
			holder.llContent = (RelativeLayout) convertView.findViewById(R.id.llContent);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
			holder.imageViewBg = (XImageView) convertView.findViewById(R.id.news_item_image_bg);
			holder.date = (TextView) convertView.findViewById(R.id.news_item_time);
			holder.img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
			holder.rl_img = (RelativeLayout) convertView.findViewById(R.id.rl_img);
			convertView.setTag(holder);
			// The background image is sized once and hidden along with the arrow; binds never show
			// them again.
			UIResize.setRelativeResizeUINew3(holder.imageViewBg, 0,0);
			holder.imageViewBg.setVisibility(View.GONE);
			holder.img_arrow.setVisibility(View.GONE);
		} else {
			holder = (HolderView1) convertView.getTag();
		}
		// A null, empty or "0.gif" logo collapses the image to zero width, and the background is
		// cleared so a recycled row doesn't keep the previous row's picture.
		if(mData.get(position).getLogo()==null||mData.get(position).getLogo().equals("0.gif")||mData.get(position).getLogo().equals("")){
			setParams(holder.imageView,0, 120);
			holder.imageView.setBackground(null);
		}else{
			holder.imageView.setBlogBackgroundURL(mData.get(position).getLogo());		
			setParams(holder.imageView,120, 120);
		}

		// The text line is filled with append below, so it must be emptied first or recycled rows
		// would pile up text.
		holder.date.setText("");
		if (!TextUtils.isEmpty(mData.get(position).getTitle())) {
			holder.title.setText(mData.get(position).getTitle());
		} else {
			holder.title.setText("");
		}
		if (!TextUtils.isEmpty(mData.get(position).getContent())) {
			// For these two channel ids the text line shows the content on one line, with
			// full-width and ASCII spaces removed; if content is empty the line stays blank for
			// any channel.
			if(mData.get(position).getChid().equals("104876")||mData.get(position).getChid().equals("104877")){
				holder.date.setSingleLine(false);
				holder.date.setMaxLines(1);
				holder.date.append((mData.get(position).getContent().replace("　","").replace(" ", "")));
			}else{
			// Regtime is cut to 19 characters; a shorter one shows whole, and a missing one not at all.
			String regtime = mData.get(position).getRegtime();
			if (regtime != null)
				holder.date.append(regtime.subSequence(0, Math.min(19, regtime.length())));
			}
			} 

		return convertView;
	}
	
	class HolderView{
		LinearLayout llContent;
		TextView title;
		XImageView img;
		TextView time;
	}

	// 有 图片
	class HolderView1{
		RelativeLayout llContent;
		TextView title;
		XImageView imageView;
		XImageView imageViewBg;
		TextView date;
		ImageView img_arrow;
		RelativeLayout rl_img;
	}
	
	/**把资源id字符串解析为Drawable*/
	Html.ImageGetter imageGetter = new Html.ImageGetter() {   
	    // The source string must be a decimal resource id; anything else makes parseInt throw.
	    // Bounds are set to the intrinsic size because Html needs them to lay out the image.
	    public Drawable getDrawable(String source) {   
	        int id = Integer.parseInt(source);
	        Drawable d = mContext.getResources().getDrawable(id);
	        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());   
	        return d;   
	    }  
	};  
}
