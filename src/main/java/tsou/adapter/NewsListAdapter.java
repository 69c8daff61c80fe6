/*
 * Turns the news beans in the inherited mData list into list rows, and picks the row builder from
 * mTypeID. There are single-item rows with a title, a trimmed time and an optional logo, and
 * two-item grid rows. For one app id there are also full-width picture rows whose text comes from
 * a per-row JSON request. getCount and getView must agree: only the grid type halves the row
 * count. Grid taps come back to onClick, which reads an item index from the view tag and opens
 * that news item through Skip. Sizes are given in 640-wide design units and scaled to the screen
 * width by lengthConvert.
 */
package tsou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import luki.base.AppException;

import tsou.activity.zhangshangtansuolvyouwang.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;

/**
 * The adapter itself is the click listener passed to setOnClickListener below, so taps on grid and
 * large rows all land in onClick.
 */
public class NewsListAdapter extends TsouAdapter<NewsListBean> {

    /**
     * mContext, mData, mType and mTypeID are not declared in this class, so they come from
     * TsouAdapter.
     */
    public NewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // 两列显示时每行两个条目
        if (TypeConstant.ID_1.equals(mTypeID)) {
            // In the grid layout each row holds two items, so the count is the item count halved
            // and rounded up: 5 items give 5/2+1 = 3 rows, and 4 items give 2.
            return mData.size() % 2 == 0 ? mData.size() / 2 : mData.size() / 2 + 1;
        } else {
            // Every other layout has one row per item, including the rows built by getViewDes.
            return mData.size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // ID_2 uses the description layout only when TsouConfig.APP_CID is "2560". Otherwise ID_2,
        // like any unknown type, falls back to the plain getView0 row.
        if (TypeConstant.ID_0.equals(mTypeID)) {
            return getView0(position, convertView, parent);
        } else if (TypeConstant.ID_1.equals(mTypeID)) {
            return getView1(position, convertView, parent);
        }else if (TypeConstant.ID_2.equals(mTypeID)&&TsouConfig.APP_CID.equals("2560")) {
            return getViewDes(position, convertView, parent);
        }else {

            return getView0(position, convertView, parent);
        }
    }

    public View getView0(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // chid is read before inflation because the inflate branch uses it too. For chids 103128
        // and 103130 it picks a 160-unit image and two-line text, and a recycled view keeps that
        // text setup.
        String chid = mData.get(position).getChid();
        if (convertView == null) {
            holderView = new HolderView();
            convertView = View.inflate(mContext, R.layout.news_list_new, null);
            holderView.rlContent = (RelativeLayout) convertView.findViewById(R.id.llContent);
            holderView.title = (TextView) convertView.findViewById(R.id.news_item_title);
            holderView.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
            holderView.date = (TextView) convertView.findViewById(R.id.news_item_time);
            holderView.img_arrow = (ImageView) convertView.findViewById(R.id.news_item_clock);
            ImageView img=(ImageView)convertView.findViewById(R.id.item_line);
            img.setImageResource(tsou.lib.R.drawable.line);
            // setParams scales these design units to the real screen width through lengthConvert.
            setParams(holderView.imageView, 120, 120);
            if(HelpClass.isEqual(chid, "103128","103130")){
                setParams(holderView.imageView, 160, 160);
                holderView.title.setSingleLine(false);
                holderView.title.setMaxLines(2);
                holderView.date.setSingleLine(false);
                holderView.date.setMaxLines(2);
            }
            UIResize.setRelativeResizeUINew3(holderView.rlContent, 640, 120);
            holderView.title.setTextColor(Color.BLACK);

            // Storing the holder as the tag lets a recycled view skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        holderView.title.setText(mData.get(position).getTitle());
        String regTime = mData.get(position).getRegtime();
        // Cuts the last two characters off the registration time, so a 10-character value keeps
        // its first 8. A null value throws NullPointerException and a value shorter than two
        // characters throws StringIndexOutOfBoundsException; neither is caught here.
        String newTime = regTime.substring(0, regTime.length() - 2);
        holderView.date.setText(newTime);
        // 有些item的Logo设置
        if (HelpClass.isEqual(chid, "104825", "104826", "104827", "104828", "107759")) {
            // These chids show the bundled classify50 icon and the arrow, whatever getLogo
            // returns.
            holderView.img_arrow.setVisibility(View.VISIBLE);
            holderView.imageView.setImageResource(R.drawable.classify50);
            setParams(holderView.imageView, 120, 120);
        } else if (mData.get(position).getLogo() != null && !mData.get(position).getLogo().equals("0.gif")) {
            holderView.imageView.setImageURL(mData.get(position).getLogo());
            setParams(holderView.imageView, 120, 120);
        } else {
            // A null logo or "0.gif" sets the image width to 0 and keeps the 120-unit height, so
            // the title gets the whole row width.
            setParams(holderView.imageView, 0, 120);
        }


        // This runs after the time was set, so for chids 104872 and 104874 the description
        // replaces the time in the date view.
        if(HelpClass.isEqual(chid, "104872","104874")){
            holderView.date.setText(mData.get(position).getDes());
        }

        return convertView;
    }

    /**
     * Binds title, description and logo into the large layout. The image and the title both carry
     * the item position as their tag and this adapter as their listener, so a tap opens the item
     * through onClick.
     */
    private View getView_large(int position, View convertView, ViewGroup parent) {
        HolderView2 holderView_large;
        if (convertView == null) {
            holderView_large = new HolderView2();
            convertView = View.inflate(mContext, R.layout.news_list_item_large, null);

            // 图片
            holderView_large.imageViewList = (XImageView) convertView.findViewById(R.id.news_item_image);
            // 新闻标题
            holderView_large.textViewList = (TextView) convertView.findViewById(R.id.news_item_title);
            holderView_large.textViewList1 = (TextView) convertView.findViewById(R.id.news_item_des);
            convertView.setTag(holderView_large);
        } else {
            holderView_large = (HolderView2) convertView.getTag();
        }
        // Any exception while binding is swallowed, and the views keep whatever was already set on
        // them.
        try {
            ((View) holderView_large.textViewList.getParent()).setVisibility(View.VISIBLE);
            holderView_large.textViewList.setText(mData.get(position).getTitle());
            holderView_large.textViewList1.setText(mData.get(position).getDes());
            String image_url = mData.get(position).getLogo();

            holderView_large.imageViewList.setImageURL(image_url);
            holderView_large.imageViewList.setTag(position);
            holderView_large.imageViewList.setOnClickListener(this);

            holderView_large.textViewList.setTag(position);
            holderView_large.textViewList.setOnClickListener(this);
        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Builds a full-width picture row whose text comes from a network reply and not from the bean.
     * The title is hidden, and the image is 640 by 320 design units, which is the screen width by
     * half of it.
     */
    private View getViewDes(int position, View convertView, ViewGroup parent) {
        HolderView2 holderView_large;
        if (convertView == null) {
            holderView_large = new HolderView2();
            convertView = View.inflate(mContext, R.layout.news_list_item_large, null);

            // 图片
            holderView_large.imageViewList = (XImageView) convertView.findViewById(R.id.news_item_image);
            // 新闻标题
            holderView_large.textViewList = (TextView) convertView.findViewById(R.id.news_item_title);
            holderView_large.textViewList1 = (TextView) convertView.findViewById(R.id.news_item_des);

            holderView_large.textViewList.setVisibility(View.GONE);
            setParams(holderView_large.imageViewList, 640, 320);
            convertView.setTag(holderView_large);
        } else {
            holderView_large = (HolderView2) convertView.getTag();
        }
        try {

            // DetailInfo takes `iid`, `txtDes`, `txtimg` and `logo` from these fields when it is
            // made, so each task keeps this row's values whatever later binds store.
            holderView_large.textViewList1.setText("");
            // These four assignments must stay ahead of the new DetailInfo() call. Otherwise the
            // task would capture the previous row's views and id. The setText("") above blanks a
            // recycled row until the reply arrives.
            txtDes=holderView_large.textViewList1;
            txtimg=holderView_large.imageViewList;
            iid=mData.get(position).getIid();
            logo=mData.get(position).getLogo();
            // A request starts on every bind, including a rebind when a row scrolls back into
            // view.
            new DetailInfo().execute();
            holderView_large.imageViewList.setTag(position);
            // Null listeners turn off taps for this layout, even though the tags are still set.
            holderView_large.imageViewList.setOnClickListener(null);

            holderView_large.textViewList.setTag(position);
            holderView_large.textViewList.setOnClickListener(null);
            convertView.setOnClickListener(null);
        } catch (Exception e) {

        }
        return convertView;
    }


    /**
     * Fetches one news item's JSON by iid on a background thread. Then, on the main thread, it
     * puts the logo and the extracted content text into the views captured when the task was
     * created.
     */
    public class DetailInfo extends AsyncTask<Void, Void, Void> {
        final TextView txtDes = NewsListAdapter.this.txtDes;
        final XImageView txtimg = NewsListAdapter.this.txtimg;
        final String iid = NewsListAdapter.this.iid;
        final String logo = NewsListAdapter.this.logo;
        /**
         * Stays null when getJsonData throws AppException. onPostExecute then fails inside its try
         * block after setting the image.
         */
        String newsListString;

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // iid is appended as the id query value of the request.
                newsListString = Protocol.getInstance(mContext).getJsonData("http://appserver.example/MobiSoft/News_Json?id="+iid);
            } catch (AppException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                String txtContent = null;
                // The image shows even when the reply is missing or has no content field.
                txtimg.setImageURL(logo);
                // 从返回的JSON文本中取出content字段
                Pattern pattern = Pattern.compile("(?<=\"content\":\").*?(?=\",\")");
                // The pattern matches the text after "content":" up to the first "," sequence, as
                // the lazy quantifier stops there. For {"content":"a\r\nb","id":"7"} it yields
                // a\r\nb, with the escapes still literal.
                Matcher matcher = pattern.matcher(newsListString);
                // The result of find() is not checked. With no match, group() throws
                // IllegalStateException, which is caught below, and the description stays empty.
                matcher.find();
                txtContent = matcher.group();
                // The reply holds the two-character escapes backslash-r and backslash-n, and these
                // become a real carriage return and line feed.
                txtDes.setText(txtContent.replace("\\r\\n", "\r\n"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Html draws an image only after it gets a drawable from this getter, with src treated as a
     * resource id. A src that is not numeric throws NumberFormatException out of getDrawable.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source); // 这里就是取得<img src="10">中src标签内的内容
                Drawable drawable = mContext.getResources().getDrawable(id);
                // A drawable without bounds has zero size and would not show in the text. Using
                // the intrinsic width and height keeps the image at its natural size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                return drawable;
        }
    };



    /**
     * Handoff slots from getViewDes to DetailInfo. Their values matter only at the moment a task
     * is constructed.
     */
    TextView txtDes;
    XImageView txtimg;
    String iid;
    String logo;


    private int lengthConvert(int length) {
        // Scales a length in 640-wide design units to the screen width in StaticConstant.sWidth.
        // Multiplying before dividing keeps precision: a width of 1080 and a length of 120 give
        // 129600/640 = 202 after integer truncation.
        return StaticConstant.sWidth * length / 640;
    }

    /**
     * Edits the view's existing LayoutParams in place, so the view must already have them, as
     * views found inside an inflated layout do.
     */
    private void setParams(View view, int width, int height) {
        ViewGroup.LayoutParams view_lp = view.getLayoutParams();
        view_lp.width = lengthConvert(width);
        view_lp.height = lengthConvert(height);
        view.setLayoutParams(view_lp);
    }

    /**
     * Builds a text-only row with the title and the time cut the same way as in getView0.
     */
    private View getView_nopic(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = View.inflate(mContext, R.layout.news_in, null);
            holderView.title = (TextView) convertView.findViewById(R.id.news_item_title);
            holderView.date = (TextView) convertView.findViewById(R.id.news_item_time);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // 为了去除复用时的bug
        holderView.date.setText("");
        holderView.title.setText(mData.get(position).getTitle());
        String regTime = mData.get(position).getRegtime();
        String newTime = regTime.substring(0, regTime.length() - 2);
        holderView.date.setText(newTime);
        return convertView;
    }

    /**
     * The parameters run top, bottom, left, right. The cast needs a view whose parent is a
     * LinearLayout, or it throws ClassCastException. The margins are changed on the existing
     * params object without calling setLayoutParams.
     */
    private void setLLMargins(View view, int top, int bottom, int left, int right) {
        ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
    }

    /**
     * Builds one grid row showing items position*2 and position*2+1. Each half is bound in its own
     * try block, so a missing right item hides only that half.
     */
    private View getView1(int position, View convertView, ViewGroup parent) {
        HolderView2 holderView;
        if (convertView == null) {
            holderView = new HolderView2();
            convertView = View.inflate(mContext, R.layout.news_list_item_2, null);

            // 图片
            holderView.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
            holderView.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
            holderView.linear_item= (LinearLayout)convertView.findViewById(R.id.linear_item);
            holderView.linear_item1 = (LinearLayout)convertView.findViewById(R.id.linear_item1);
            setParams(holderView.imageViewList, 290, 290);
            setParams(holderView.imageViewList1, 290, 290);
            // 新闻标题
            holderView.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
            holderView.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
            // Both titles get the same LayoutParams object, so they share the 292-unit width, and
            // any later change to that object affects both.
            ViewGroup.LayoutParams lp2 = holderView.textViewList.getLayoutParams();
            lp2.width = lengthConvert(292);
            holderView.textViewList.setLayoutParams(lp2);
            holderView.textViewList1.setLayoutParams(lp2);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView2) convertView.getTag();
        }
        // Row 2 shows items 4 and 5. With 5 items, get(5) throws IndexOutOfBoundsException and the
        // catch hides the right half.
        int index = position * 2;
        try {
            ((View) holderView.textViewList.getParent()).setVisibility(View.VISIBLE);
            holderView.textViewList.setText(mData.get(index).getTitle());
            String image_url = mData.get(index).getLogo();

            holderView.imageViewList.setImageURL(image_url);
            // The tags hold the item index, not the row position, because onClick uses the tag to
            // read mData directly.
            holderView.imageViewList.setTag(index);
            holderView.imageViewList.setOnClickListener(this);

            holderView.textViewList.setTag(index);
            holderView.textViewList.setOnClickListener(this);

        } catch (Exception e) {
            // INVISIBLE, unlike GONE, keeps the empty half's space, so the other item stays in its
            // column.
            try {
                ((View) holderView.textViewList.getParent()).setVisibility(View.INVISIBLE);
            } catch (Exception e1) {

            }

        }
        try {
            ((View) holderView.textViewList1.getParent()).setVisibility(View.VISIBLE);
            holderView.textViewList1.setText(mData.get(index + 1).getTitle());
            String image_url = mData.get(index + 1).getLogo();

            holderView.imageViewList1.setImageURL(image_url);
            holderView.imageViewList1.setTag(index + 1);
            holderView.imageViewList1.setOnClickListener(this);

            holderView.textViewList1.setTag(index + 1);
            holderView.textViewList1.setOnClickListener(this);

        } catch (Exception e) {
            // 奇数个条目时隐藏右侧一项
            try {
                ((View) holderView.textViewList1.getParent()).setVisibility(View.INVISIBLE);
            } catch (Exception e1) {

            }

        }
        return convertView;
    }

    /**
     * Builds a row with an icon or a downloaded logo, and can paint alternating backgrounds. The
     * date view shows the description.
     */
    public View getView2(int position, View convertView, ViewGroup parent) {

        String chid = mData.get(position).getChid();
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = View.inflate(mContext, R.layout.news_list_item_1, null);
            holderView.title = (TextView) convertView.findViewById(R.id.news_item_title);
            holderView.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
            holderView.date = (TextView) convertView.findViewById(R.id.news_item_time);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        // For mType values in LISTVIEW_HAS_ICON_TYPE_ARRAY, the icon comes from ICON_ARRAY indexed
        // by mTypeID parsed as an int. So mTypeID must be numeric and within the array, and the
        // value -1 (a null or empty array) hides the image.
        if (HelpClass.isEqual(mType, TsouConfig.LISTVIEW_HAS_ICON_TYPE_ARRAY)) {
            int drawable_id = -1;
            // logo
            if (TsouRescourse.drawable.ICON_ARRAY != null && TsouRescourse.drawable.ICON_ARRAY.length > 0) {
                drawable_id = TsouRescourse.drawable.ICON_ARRAY[Integer.parseInt(mTypeID)];
            }
            if (drawable_id == -1) {
                holderView.imageView.setVisibility(View.GONE);
            } else {
                // 正常显示
                holderView.imageView.setVisibility(View.VISIBLE);
                holderView.imageView.setImageResource(drawable_id);
            }
        } else {
            // 从网络下载
            holderView.imageView.setVisibility(View.VISIBLE);
            holderView.imageView.setBlogBackgroundURL(mData.get(position).getLogo());
        }
        if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {
            View myView;
            // LISTVIEW_HAS_BG_INCLUDE_ICON decides whether the whole row, icon included, is
            // painted or only the content area.
            if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON) {
                // 包括头像
                myView = convertView;
            } else {
                myView = holderView.llContent;
            }
            int value;
            // The background alternates by parity, so positions 0 and 2 get LIST_VIEW_EVEN_BG and
            // positions 1 and 3 get LIST_VIEW_ODD_BG.
            if (position % 2 == 0) {
                value = TsouRescourse.drawable.LIST_VIEW_EVEN_BG;
            } else {
                value = TsouRescourse.drawable.LIST_VIEW_ODD_BG;
            }
            myView.setBackgroundResource(value);
        }


        holderView.date.setText(mData.get(position).getDes());
        holderView.title.setText(mData.get(position).getTitle());

        return convertView;
    }

    /**
     * Caches the views of one single-item row. Each builder fills only the fields its layout has,
     * and the rest stay null.
     */
    class HolderView {
        RelativeLayout rlContent;
        TextView title;
        TextView date;
        XImageView imageView;
        LinearLayout llContent;
        ImageView img_arrow;

        XImageView imageViewBg;
        RelativeLayout rl_img;
    }

    class HolderView_large {
        public TextView textViewList;
        public TextView textViewList1;
        public XImageView imageViewList;

        public XImageView imageViewList1;

        public LinearLayout linear_item;

        public LinearLayout linear_item1;
    }

    /**
     * textViewList1 is the right item's title in getView1 but the description in the large
     * layouts. The second image and the linear_item slots are filled only by getView1.
     */
    class HolderView2 {

        public TextView textViewList;
        public TextView textViewList1;

        public XImageView imageViewList;

        public XImageView imageViewList1;

        public LinearLayout linear_item;

        public LinearLayout linear_item1;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer item index, as set by getView1 or getView_large; a view
        // without one fails on the cast. The item is then opened through Skip with its iid, the
        // adapter's mType and mTypeID, an empty string and the bean itself.
        int position = (Integer) view.getTag();
        NewsListBean info = mData.get(position);
        new Skip(mContext).skipToNewsContentActivity(info.getIid(), mType, mTypeID, "", info);
    }

}
