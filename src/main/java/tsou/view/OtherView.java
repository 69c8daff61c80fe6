/*
 * Builds a home screen with a left slide-out menu, a two-page channel pager, sized content blocks,
 * an ad strip and news and blog sections filled from the network. initView inflates the layout and
 * wires the menu and scan buttons. onDataAttached receives the channel result, builds the pager
 * and sizes each block, then starts the ads through typeAD. The constructor starts two background
 * tasks: their getInfo calls refill the shared list_news and list_blog fields on a worker thread,
 * and their onPostExecute builds views on the UI thread by looking up ids in the inflated layout.
 * Sizes come from a 640-unit-wide design, scaled to the screen by lengthConvert.
 */
package tsou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import luki.base.AppException;

import tsou.activity.zhangshangtansuolvyouwang.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.WeatherUtil;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;
import tsou.zxing.MipcaActivityCapture;

/**
 * Listens to its own buttons and to the slider's callbacks; menu entries only get this listener
 * while the menu is open.
 */
@SuppressLint("ClickableViewAccessibility")
public class OtherView extends BaseView implements View.OnClickListener,
        LeftSliderLayout.OnLeftSliderLayoutStateListener {
	/**
	 * Weather icon set by loadNewWeatherInfo; it stays as laid out until a weather result loads.
	 */
	ImageView mWeatherImage;
	private ImageView[] imageViews0;
	private ImageView[] imageViews;
	private ImageView imageView;
	private Button home;
	private Button search;
	private Button personal;
	private Button map;
	private Button more;
	private Button btn_menu_open;
	private Button btn_sao;
	/**
	 * The slider's open or closed state decides which branch a tap on btn_menu_open takes.
	 */
	private LeftSliderLayout main_slider_layout;
	/**
	 * The menu panel, handed to the slider's init on every tap of btn_menu_open.
	 */
	private View main_menu_bar;
	private MyGallery gallery;
	private ADLayout adLayout;
	/**
	 * Channel list from onDataAttached; items 0 to 7 are split across the two pager pages.
	 */
	private List<ChannelBean> channelBeans;
	/**
	 * Message text from the channel result, handed to adapters through setType; it stays null
	 * until onDataAttached runs.
	 */
	private String type;
	private XImageView img_logo_bg, img_user_logo;
	private RelativeLayout rl_logo;

	/**
	 * Key for setTag(int, Object), which needs an application resource id or it throws; a layout
	 * id meets that rule.
	 */
	private static final int GALLERY_TAG = R.layout.other_view;
	LinearLayout ll_group;
	/**
	 * Overlay shown while the menu is open; tapping it closes the menu the same way the menu
	 * button does.
	 */
	LinearLayout home_cover;

	private ViewGroup main;

	private TextView text_username;

	private ViewGroup group;

	/**
	 * Avatar request prefix; the current userId is appended to it.
	 */
	private String url_head;

	private ViewPager viewpage;

	private ArrayList<View> listview;

	LinearLayout ll1;
	RelativeLayout rl2;
	LinearLayout ll2;
	LinearLayout ll3;
	LinearLayout ll4;
	/**
	 * These lists are created once and refilled in place with clear and addAll, so adapters that
	 * hold them see new contents without being rebuilt.
	 */
	private List<ImageListBean> list_company;
	private List<ImageListBean> list_company2;
	private List<NewsListBean> list_news;
	private List<BlogBean> list_blog;
	private ImageView tab1, tab2, tab3;
	private Skip skip;

	/**
	 * Avatar as Base64 text from UserImgInfo; null means nothing has been fetched for the current
	 * user.
	 */
	private String loadImg = null;
	private boolean isUserImgLoad = false;
	private float downX = 0, upX = 0;
	private ArrayList<Float> moveX = new ArrayList<Float>();

	/**
	 * The lists are created before the tasks start, because the tasks' background work calls clear
	 * and addAll on them.
	 */
	public OtherView(Context context) {
		super(context);
		skip = new Skip(context);
		list_company = new ArrayList<ImageListBean>();
		list_company2 = new ArrayList<ImageListBean>();
		list_news = new ArrayList<NewsListBean>();
		list_blog = new ArrayList<BlogBean>();

		// CompanyInfo fills list_news and adds a news grid to ll2; CompanyInfo2 fills list_blog
		// and binds three blog tiles.
		new CompanyInfo().execute();
		new CompanyInfo2().execute();
	}

	/** 新的天气信息 */
	private void loadNewWeatherInfo() {
		// The callback turns the logo name from the weather result into an image. If any step
		// throws, including a missing view or field, the exception is printed and the icon keeps
		// its previous visibility.
		WeatherUtil.loadNewWeatherInfo(mContext, new WeatherUtil.CallBack() {
			@Override
			public void back(WeatherJsonBean weatherJsonBean) {
				// 获取天气对应图片索引
				try {
					// Resolves the logo name to a raw resource id at run time; a name with no
					// matching resource gives 0.
					int id = mContext.getResources().getIdentifier(
							weatherJsonBean.getWeather0().getLogo(), "raw",
							mContext.getPackageName());
					// Uses an android.resource URI so the ImageView loads the raw file by package
					// and id.
					Uri uri = Uri.parse("android.resource://"
							+ mContext.getPackageName() + "/" + id);
					mWeatherImage.setImageURI(uri);
					mWeatherImage.invalidate();
					// Visibility is set only after the image is assigned, so a failed lookup above
					// leaves the icon hidden or unchanged.
					mWeatherImage.setVisibility(VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Inflates other_view into mContainer, picks up the menu views and sizes them against the
	 * 640-unit design. It shows a cached avatar if a user is logged in.
	 */
	@Override
	protected void initView() {
		// 加载布局文件
		mContainer = inflate(R.layout.other_view, null);
		// 获取ADLayout对象，用于设置广告位
		adLayout = (ADLayout) mContainer.findViewById(R.id.adlayout);
		main_slider_layout = (LeftSliderLayout) mContainer
				.findViewById(R.id.main_slider_layout);

		home = (Button) mContainer.findViewById(R.id.home);
		search = (Button) mContainer.findViewById(R.id.search);
		personal = (Button) mContainer.findViewById(R.id.personal);
		map = (Button) mContainer.findViewById(R.id.map);
		more = (Button) mContainer.findViewById(R.id.more);
		// Only the menu and scan buttons get listeners here; the menu entries are wired when the
		// menu opens.
		btn_menu_open = (Button) mContainer.findViewById(R.id.btn_menu_open);
		btn_menu_open.setOnClickListener(this);
		btn_sao = (Button) mContainer.findViewById(R.id.btn_sao);
		btn_sao.setOnClickListener(this);

		main_menu_bar = mContainer.findViewById(R.id.main_menu_bar);
		ll_group = (LinearLayout) main_menu_bar.findViewById(R.id.ll_group);

		home_cover = (LinearLayout) mContainer.findViewById(R.id.home_cover);
		// Looked up through this view rather than mContainer, unlike the other views here.
		mWeatherImage = (ImageView) findViewById(R.id.wimg);

		url_head = NetworkConstant.sPortServe() + "User_Logo?id=";// 个人logo路径的头部

		// One LayoutParams instance is shared by all five menu buttons, so a later change to one
		// button's params changes all of them. For example, at sWidth 720 they are 720*446/640 =
		// 501 by 720*137/640 = 154 pixels.
		ViewGroup.LayoutParams lp = home.getLayoutParams();

		lp.width = lengthConvert(446);
		lp.height = lengthConvert(137);
		home.setLayoutParams(lp);
		personal.setLayoutParams(lp);
		map.setLayoutParams(lp);
		more.setLayoutParams(lp);
		search.setLayoutParams(lp);

		// MATCH_PARENT and WRAP_CONTENT are negative, so setParams passes them through unscaled.
		setParams(main_menu_bar, 446, ViewGroup.LayoutParams.MATCH_PARENT);
		setParams(mContainer.findViewById(R.id.rl_logo), 446,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setParams(ll_group, 446, ViewGroup.LayoutParams.WRAP_CONTENT);
		img_user_logo = (XImageView) mContainer.findViewById(R.id.img_user_logo);
		img_logo_bg = (XImageView) mContainer.findViewById(R.id.img_logo_bg);
		setParams(img_user_logo, 130, 130);
		setParams(img_logo_bg, 130, 130);

		text_username = (TextView) mContainer.findViewById(R.id.text_username);
		rl_logo = (RelativeLayout) mContainer.findViewById(R.id.rl_logo);
		// Places the avatar view and the username label in static fields of StaticConstant, where
		// code outside this class can reach them.
		StaticConstant.currentImageLogo = img_user_logo;
		StaticConstant.currentUser = text_username;
		// The inner if has no braces and belongs to this one, so decoding runs only when logged in
		// and loadImg is non-empty. Base64.decode throws on malformed text. decodeByteArray
		// returns null for bytes that are not an image, which clears the avatar.
		if (isLoggedIn())// 设置用户图片
			if (loadImg != null && !loadImg.equals("")) {
				byte[] bit0 = Base64.decode(loadImg, Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bit0, 0,
						bit0.length);
				img_user_logo.setImageBitmap(bitmap);
			}

	}

	/**
	 * Dispatches on view id. The six menu entries reach this method only while the menu is open,
	 * because the close paths remove their listeners.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Does the same as the close branch of btn_menu_open; if either one changes, the other has
		// to change with it.
		case R.id.home_cover:
			main_slider_layout.close();
			
			home_cover.setOnClickListener(null);
			home_cover.setVisibility(GONE);
			home.setOnClickListener(null);
			search.setOnClickListener(null);
			personal.setOnClickListener(null);
			map.setOnClickListener(null);
			more.setOnClickListener(null);
			img_user_logo.setOnClickListener(null);
			break;
		// Opens the QR scanner with a back button.
		case R.id.btn_sao:// 跳转到二维码扫描界面
			Intent intentsao = new Intent(mContext, MipcaActivityCapture.class);
			intentsao.putExtra("ExtraHasBack", true);
			startActivity(intentsao);
			break;

		// Closes the menu first, so returning from the next screen shows the menu already shut.
		case R.id.img_user_logo:
			main_slider_layout.close();
			if (isLoggedIn()) {
				// The avatar is fetched only when nothing is cached, off the UI thread. The
				// btn_menu_open branch clears loadImg on logout so the next user refetches.
				if (loadImg == null)
					new UserImgInfo().execute(url_head + AppShareData.userId);
				// Opens the personal center with the my_material title.
				Intent intent = new Intent(mContext,
						PersonalCenterActivity.class);
				intent.putExtra("ExtraTitle", mContext.getString(R.string.my_material));
				intent.putExtra("ExtraHasBack", true);
				startActivity(intent);
			} else {
				// A logged-out user goes to login with TASK_HOME; request code 0 lets a result
				// come back.
				Intent intent = new Intent(mContext, LoadOrRegister.class)
						.putExtra("Extra",
								LoadOrRegister.TASK_HOME).putExtra(
								"ExtraHasBack", true);
				startActivityForResult(intent, 0);
			}
			break;
		// Home only closes the menu, because this screen is already the home screen.
		case R.id.home:
			main_slider_layout.close();

			break;
		case R.id.search:
			Intent intent1 = new Intent(mContext, MainSearchActivity.class);
			intent1.putExtra("ExtraHasBack", true);
			this.startActivity(intent1);
			main_slider_layout.close();
			break;
		// Unlike the avatar branch, this one starts an avatar fetch every time, even when loadImg
		// is already set.
		case R.id.personal:
			if (isLoggedIn()) {
				new UserImgInfo().execute(url_head + AppShareData.userId);

				Intent intent = new Intent(mContext,
						PersonalCenterActivity.class);
				intent.putExtra("ExtraHasBack", true);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, LoadOrRegister.class)
						.putExtra("Extra",
								LoadOrRegister.TASK_SPECIAL_PERSONAL)
						.putExtra("ExtraHasBack", true);
				startActivityForResult(intent, 0);
			}
			main_slider_layout.close();
			break;
		case R.id.map:
			Intent intentMAP = new Intent(mContext, MainHomeActivity.class);
			intentMAP.putExtra("Extra", "map");
			intentMAP.putExtra("ExtraHasBack", true);
			this.startActivity(intentMAP);
			main_slider_layout.close();
			break;
		case R.id.more:
			this.startActivity(new Intent(mContext, MainSettingActivity.class));
			main_slider_layout.close();
			break;
		// Re-initialises the slider with the menu panel on every tap, then toggles it.
		case R.id.btn_menu_open:
			main_slider_layout.init(main_menu_bar);
			// When logged out, resets the avatar and label and clears loadImg, so the next login
			// fetches a fresh avatar.
			if (!isLoggedIn()) {
				img_user_logo.setImageResource(R.drawable.default_icon2);// 设置图片
				text_username.setText("登录/注册");// 设置文字
				loadImg = null;
			}
			if (main_slider_layout.isOpen()) {
				main_slider_layout.close();
				
				home_cover.setOnClickListener(null);
				home_cover.setVisibility(GONE);
				home.setOnClickListener(null);
				search.setOnClickListener(null);
				personal.setOnClickListener(null);
				map.setOnClickListener(null);
				more.setOnClickListener(null);
				img_user_logo.setOnClickListener(null);
			}

			else {
				// Opening attaches listeners to the cover and every menu entry, which makes them
				// tappable only while the menu is shown.
				main_slider_layout.open();
				home_cover.setOnClickListener(this);
				home_cover.setVisibility(VISIBLE);
				home.setOnClickListener(this);
				search.setOnClickListener(this);
				personal.setOnClickListener(this);
				map.setOnClickListener(this);
				more.setOnClickListener(this);
				img_user_logo.setOnClickListener(this);
			}
			break;
		}

	}

	/**
	 * Logged in means userId is not the empty string; equals is called on userId itself, so it
	 * must not be null.
	 */
	public boolean isLoggedIn() {
		if (!AppShareData.userId.equals(""))
			return true;
		else
			return false;
	}

	/**
	 * The same test done through HelpClass.isEmpty; what that helper counts as empty is set there.
	 */
	protected boolean isUserLogin() {
		return !HelpClass.isEmpty(AppShareData.userId);
	}

	/**
	 * Inflates one pager page: a count-column grid bound to bean[start, end), with the image0
	 * header hidden. The end index must not exceed the list size, or subList throws. GridAdapter
	 * takes height before width, and both arrive scaled. For example, 160 by 177 at sWidth 640
	 * stays 160 by 177 pixels.
	 */
	@SuppressLint("NewApi")
	private View getview(int count, int start, int end,
			final AsyncResult<? extends TsouBean> result, int width,
			int height, List bean) {
		View view = View.inflate(mContext, R.layout.multi_recommend_item0, null);
		MyGridView mGridView = (MyGridView) view.findViewById(R.id.gv_normal);
		LinearLayout ll_mygrid = (LinearLayout) view.findViewById(R.id.ll_mygrid);
		XImageView image = (XImageView) view.findViewById(R.id.image0);
		// A BitmapDrawable with no bitmap draws nothing, so pressed cells show no highlight.
		mGridView.setSelector(new BitmapDrawable(mContext.getResources()));
		mGridView.setNumColumns(count);
		image.setVisibility(View.INVISIBLE);
		mGridView.setAdapter(new GridAdapter(getContext(), bean.subList(start,
				end), lengthConvert(height), lengthConvert(width)).setType(
				result.msg, ""));
		return view;
	}

	/**
	 * Scales a length in 640-unit design space to pixels, multiplying before dividing to keep
	 * precision; integer division truncates. For example, sWidth 1080 and 446 give 481680/640 =
	 * 752.
	 */
	private int lengthConvert(int length) {
		return StaticConstant.sWidth * length / 640;
	}

	/**
	 * Positive sizes are scaled. Zero and the negative MATCH_PARENT and WRAP_CONTENT pass through
	 * unchanged. The view must already have LayoutParams.
	 */
	private void setParams(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width > 0 ? lengthConvert(width) : width;
		params.height = height > 0 ? lengthConvert(height) : height;
		view.setLayoutParams(params);
	}


	/**
	 * Varargs form that applies the same width and height rule to each view given.
	 */
	private void setParams(int width, int height, View... view) {
		for (View v : view) {
			ViewGroup.LayoutParams params = v.getLayoutParams();
			params.width = width > 0 ? lengthConvert(width) : width;
			params.height = height > 0 ? lengthConvert(height) : height;
			v.setLayoutParams(params);
		}
	}

	/**
	 * Arguments run top, bottom, left, right. The cast requires the view's parent to be a
	 * LinearLayout. The margins change in place without setLayoutParams, so they apply on the next
	 * layout pass.
	 */
	private void setLLMargins(View view, int top, int bottom, int left,
			int right) {
		((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}

	/**
	 * Same as setLLMargins, but for views whose parent is a RelativeLayout.
	 */
	private void setRLMargins(View view, int top, int bottom, int left,
			int right) {
		((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}

	/**
	 * Takes top, bottom, left, right and reorders them into Android's left, top, right, bottom.
	 */
	private void setPadding(View view, int top, int bottom, int left, int right) {
		view.setPadding(lengthConvert(left), lengthConvert(top),lengthConvert(right), lengthConvert(bottom));
	}

	/**
	 * Stores the channel list and message, sizes the header buttons, builds the two-page channel
	 * pager and its indicators, sizes each content block, then requests the ads. Exceptions from
	 * typeAD propagate to the caller.
	 */
	@Override
	protected void onDataAttached(final AsyncResult<? extends TsouBean> result)
			throws Exception {
		channelBeans = (List<ChannelBean>) result.list;
		type = result.msg;

		setParams(btn_menu_open, 64, 56);
		setParams(btn_sao, 40, 40);

		// This local and the later listview and ll1 to ll4 locals shadow the fields of the same
		// names, and those fields stay unassigned here.
		ViewPager viewpage = (ViewPager) findViewById(R.id.viewPager);
		setParams(viewpage
				, 640
				, 177
				);
		List<View> listview = new ArrayList<View>();
		// Page one shows channels 0 to 3 and page two shows 4 to 7, four columns each, so the list
		// needs at least eight entries.
		listview.add(getview(4, 0, 4, result, 160, 177, channelBeans));
		listview.add(getview(4, 4, 8, result, 160, 177, channelBeans));
		ViewPagerAdapter mPager = new ViewPagerAdapter(listview);
		viewpage.setAdapter(mPager);
		viewpage.setCurrentItem(0);

		final ImageView tb1 = (ImageView) findViewById(R.id.tb1);
		final ImageView tb2 = (ImageView) findViewById(R.id.tb2);
		setParams(
				13,
				13,
				tb2,tb1
				);

		viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// Swaps the two drawables between the indicators. On page 0, tb1 shows tb2 and tb2
				// shows tb1; with only two pages, any other position is page 1 and gets the
				// reverse.
				if (position == 0) {
					tb1.setImageResource(R.drawable.tb2);
					tb2.setImageResource(R.drawable.tb1);
				} else {
					tb1.setImageResource(R.drawable.tb1);
					tb2.setImageResource(R.drawable.tb2);
				}
			}

		});

		final LinearLayout ll1 = (LinearLayout) findViewById(R.id.ll1);
		final LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll2);
		final LinearLayout ll3 = (LinearLayout) findViewById(R.id.ll3);
		final LinearLayout ll4 = (LinearLayout) findViewById(R.id.ll4);
		LinearLayout ll5 = (LinearLayout) findViewById(R.id.ll5);

		RelativeLayout lltitle = (RelativeLayout) findViewById(R.id.lltitle);
		// Block heights in design units: title 496, then 193, 380, 188, 300 and 76.
		setParams(lltitle, 640, 496);
		setParams(ll1, 640, 193);
		setParams(ll2, 640, 380);
		setParams(ll3, 640, 188);
		setParams(ll4, 640, 300);
		setParams(ll5, 640, 76);
		// Gives ll4 20 units of padding on its left and right only.
		setPadding(ll4, 0, 0, 20, 20);

		RelativeLayout ll4_1 = (RelativeLayout) findViewById(R.id.ll4_1);
		setParams(ll4_1, 400, 300);
		// A right margin of 20 separates the large tile from the two 180 by 140 tiles beside it.
		setLLMargins(ll4_1, 0, 0, 0, 20);
		RelativeLayout ll4_2 = (RelativeLayout) findViewById(R.id.ll4_2);
		setParams(ll4_2, 180, 140);
		RelativeLayout ll4_3 = (RelativeLayout) findViewById(R.id.ll4_3);
		setParams(ll4_3, 180, 140);
		// Requested last, once the surrounding blocks have their sizes.
		typeAD();
	}

	@Override
	public void OnLeftSliderLayoutStateChanged(boolean bIsOpen) {

	}

	/**
	 * Returns false in every case.
	 */
	@Override
	public boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev) {
		return false;
	}

	/**
	 * Channel grid cell. The constructor takes height, then width, both already in pixels, and
	 * getView applies them without scaling again.
	 */
	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;

		private int width;

		private int height;

		public GridAdapter(Context context, List<T> list, int height, int width) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new cell is inflated and sized once; a recycled cell keeps its size and only gets
			// rebound through the holder stored in its tag.
			HolderView holder = null;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
				params.height = height;
				params.width = width;
				holder.imageView.setLayoutParams(params);
				convertView.setTag(holder);
			}

			else {
				holder = (HolderView) convertView.getTag();
			}
			holder.imageView
					.setImageURL(getItem(position).getLogo());

			// A new listener is made on each bind so it captures this call's position, which keeps
			// a recycled cell from opening a stale item.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					new Skip(mContext).skipToListActivity(getItem(position));
				}

			});
			return convertView;
		}

	}

	/**
	 * Holder shared by several adapters; each one fills only the fields its layout has.
	 */
	class HolderView {
		XImageView imageView;
		XImageView imageView2;
		TextView tvView1;
		TextView tvView2;
		TextView tvView3;
		RelativeLayout llContent;
		RelativeLayout llContent2;
		LinearLayout bg_box;
	}

	/**
	 * Product cell. The constructor takes width, then height, in design units, and getView scales
	 * them.
	 */
	public class GridAdapter_product<T extends ImageListBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;

		private int width;

		private int height;

		public GridAdapter_product(Context context, List<T> list, int width,
				int height) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Any exception during binding is caught and dropped, and whatever convertView holds
			// at that point is returned.
			try {
				HolderView holder = null;
				if (convertView == null) {
					holder = new HolderView();
					convertView = View.inflate(mContext,
							R.layout.product_hot, null);
					holder.imageView = (XImageView) convertView
							.findViewById(R.id.item_image);
					holder.tvView1 = (TextView) convertView
							.findViewById(R.id.item_title);
					holder.llContent = (RelativeLayout) convertView
							.findViewById(R.id.rl_img);

					ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
					params.height = lengthConvert(height);
					params.width = lengthConvert(width);
					holder.imageView.setLayoutParams(params);
					setParams(holder.tvView1, 292, 66);
					convertView.setTag(holder);
				}

				else {
					holder = (HolderView) convertView.getTag();
				}
				holder.imageView
						.setImageURL(getItem(position)
								.getLogo());
				holder.tvView1.setText(getItem(position)
						.getTitle());
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the product page by the item's iid and passes the item itself in
						// both trailing arguments.
						new Skip(mContext).skipToProductContentActivity(
								getItem(position).getIid(),
								TypeConstant.PRODUCT,
								TypeConstant.ID_0,
								"",
								getItem(position),
								getItem(position));

					}
				});
			} catch (Exception ex) {
				ex.toString();
			}
			return convertView;
		}
	}

	/**
	 * Gallery adapter that reports Integer.MAX_VALUE items, so the gallery seems endless, and maps
	 * each position onto the data with a modulo.
	 */
	public class GridAdapterImage<T extends ChannelBean> extends TsouAdapter<T> {

		private int w, h;

		public GridAdapterImage(Context context, List<T> list, int w, int h) {
			super(context, list);
			this.w = w;
			this.h = h;
		}
		
		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				holder.imageView = new XImageView(mContext);
                convertView = holder.imageView;
				
				
				// Gallery cells need Gallery.LayoutParams; each is 278 by 199 design units.
				Gallery.LayoutParams params = new Gallery.LayoutParams(lengthConvert(278), lengthConvert(199));
				convertView.setLayoutParams(params);
				
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				 convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// With 5 items, position 12 gives pos 2 and the drawable channel3. The list must not
			// be empty, or the modulo throws ArithmeticException.
			final int pos = position % mData.size();
			// The picture comes from a drawable named channel plus the 1-based index, not from the
			// bean. The cast below requires that drawable to exist and to be a BitmapDrawable.
			int rid = mContext.getResources().getIdentifier("channel" + (pos + 1), "drawable", mContext.getPackageName());
			holder.imageView.setImageResource(rid);
			((BitmapDrawable) holder.imageView.getDrawable()).setAntiAlias(true);
			// Stores the bean under GALLERY_TAG so code that holds the view can read the item
			// back.
			convertView.setTag(GALLERY_TAG, getItem(pos));
			return convertView;

		}

	}

	/**
	 * News card with its own HolderView, which hides the outer one. Card sizes are fixed design
	 * units: a 290 by 380 body, a 290 by 220 image, a 290 by 112 text area and a 290 by 46 bottom
	 * strip.
	 */
	public class GridAdapter_Company<T extends NewsListBean> extends TsouAdapter<T> {

		class HolderView {
			XImageView imageView;
			TextView title;
			TextView time;
			LinearLayout ll_content;
			ImageView buttom;
		}

		private LayoutInflater inflater;

		private int width;

		private int height;

		public GridAdapter_Company(Context context, List<T> list, int height,
				int width) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holder = null;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext,
						R.layout.product_hot, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.item_title);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				holder.time = (TextView) convertView.findViewById(R.id.txt_tel);
				holder.buttom = (ImageView) convertView.findViewById(R.id.news_buttom);

				holder.ll_content = (LinearLayout) convertView
						.findViewById(R.id.ll_content);
				// The card's margins need ll_content to sit in a LinearLayout.
				setLLMargins(holder.ll_content, 0, 0, 10, 10);
				setParams(holder.ll_content, 290, 380);
				setPadding(convertView.findViewById(R.id.item_text), 3, 0, 10, 10);
				setParams(convertView.findViewById(R.id.item_text), 290, 112);
				setParams(holder.buttom, 290, 46);
				setLLMargins(holder.buttom,3,0,0,0);
				setParams(holder.imageView, 290, 220);
				convertView.setTag(holder);
			}

			else {
				holder = (HolderView) convertView.getTag();
			}

			holder.imageView
					.setImageURL(getItem(position).getLogo());
			holder.title
					.setText(getItem(position).getTitle());
			// Shows the first 19 characters of regtime; a shorter one shows whole, a missing one not
			// at all.
			String regtime = getItem(position).getRegtime();
			holder.time.setText(regtime == null ? "" : regtime.subSequence(0, Math.min(19, regtime.length())));
			
			// Only the bottom strip opens the article; the rest of the card has no listener.
			holder.buttom.setOnClickListener(new View.OnClickListener(){
				
				@Override
				public void onClick(View view) {
					new Skip(mContext).skipToNewsContentActivity(
							getItem(position).getIid(),
							TypeConstant.NEWS,
							TypeConstant.ID_0,
							"",
							getItem(position));
				}
			});
			return convertView;
		}
	}

	/**
	 * Point-of-interest cell. Its width and height are design units handed to setParams, which
	 * scales them.
	 */
	public class GridAdapter_Company2<T extends ImageListBean> extends TsouAdapter<T> {

		class HolderView {
			XImageView imageView;
			TextView title;
			LinearLayout ll_content;
		}

		private LayoutInflater inflater;

		private int width;

		private int height;

		public GridAdapter_Company2(Context context, List<T> list, int height,
				int width) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}
 
		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holder = null;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext,
						R.layout.viewpoint_hot, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.item_title);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				holder.ll_content = (LinearLayout) convertView
						.findViewById(R.id.ll_content);

				setParams(holder.title, 279,61);
				setParams(holder.imageView, width, height);
				convertView.setTag(holder);
			}

			else {
				holder = (HolderView) convertView.getTag();
			}

			holder.imageView
					.setImageURL(getItem(position).getLogo());
			holder.title.setText(getItem(position).getTitle());
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Opens the company page by iid and passes the item in both trailing
					// arguments.
					new Skip(mContext).skipToCompanyContentActivity(
							getItem(position).getIid(),
							TypeConstant.COMPANY,
							TypeConstant.ID_0,
							"", getItem(position), getItem(position));

				}
			});

			return convertView;
		}
	}
	
	/**
	 * Endless adapter bound to the first three entries of list_news: position 7 gives 7 % 3 = 1,
	 * the second entry. list_news needs at least three items, or get throws.
	 */
	public class ImageAdapter extends BaseAdapter {
        private Context context;  

        public ImageAdapter(Context c) {
            this.context = c;
        } 

        public int getCount() {
            return Integer.MAX_VALUE;
        }

        /**
         * The item and its id are both just the position.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }
        class HolderView2{
			XImageView item_image;
			LinearLayout ll_first;
			TextView item_txt;
			TextView item_title;
			TextView item_price1;
			TextView item_price2;
		}
		
		@SuppressLint("ViewHolder")
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageAdapter.HolderView2 holder = null;
			if (convertView == null) {
				holder = new HolderView2();
				convertView = View.inflate(mContext, R.layout.image_home_item, null);
				holder.ll_first=(LinearLayout) convertView.findViewById(R.id.ll_main);
				holder.item_image=(XImageView) convertView.findViewById(R.id.imageViewList);
				holder.item_txt=(TextView) convertView.findViewById(R.id.textViewList);
				setParams(holder.ll_first, 270, 338);
				setParams(holder.item_image, 270, 270);
				setParams(holder.item_txt, 270, 68);
				setPadding(holder.item_txt, 0, 0, 15, 15);
				convertView.setTag(holder);
			} else {
				holder = (HolderView2) convertView.getTag();
			}
			holder.item_image.setImageURL(list_news.get(position % 3).getLogo());
			holder.item_txt.setText(list_news.get(position % 3).getTitle());
			// The listener sits on ll_first and resolves position % 3 at click time, from whatever
			// list_news holds then.
			holder.ll_first.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					new Skip(mContext).skipToNewsContentActivity(
							list_news.get(position % 3).getIid(),
							TypeConstant.NEWS,
							TypeConstant.ID_0,
							"", list_news.get(position % 3));
				}
			});

            return convertView;
        }
   }

	/**
	 * Single-column news row. The constructor takes width, then height, in design units, and the
	 * row is 160 units tall with a divider.
	 */
	public class GridAdapter_News<T extends NewsListBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;

		private int width;

		private int height;

		public GridAdapter_News(Context context, List<T> list, int width,
				int height) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			try {
				HolderView holder = null;
				if (convertView == null) {
					holder = new HolderView();
					convertView = View.inflate(mContext,
							R.layout.news_guanzhu, null);
					holder.imageView = (XImageView) convertView
							.findViewById(R.id.news_item_image);
					holder.imageView2 = (XImageView) convertView
							.findViewById(R.id.news_item_cover);
					holder.tvView1 = (TextView) convertView
							.findViewById(R.id.news_item_title);
					holder.tvView2 = (TextView) convertView
							.findViewById(R.id.news_item_time);
					holder.llContent = (RelativeLayout) convertView
							.findViewById(R.id.llContent2);

					ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
					params.height = lengthConvert(height);
					params.width = lengthConvert(width);
					holder.imageView.setLayoutParams(params);
					// The cover image shares the main image's params object, so the two always
					// have the same size.
					holder.imageView2.setLayoutParams(params);

					params = holder.llContent.getLayoutParams();
					params.height = lengthConvert(160);
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					holder.llContent.setLayoutParams(params);
					setPadding(holder.llContent, 20, 20, 22, 22);

					setParams(convertView
						.findViewById(R.id.item_line),
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
					convertView.setTag(holder);
				}

				else {
					holder = (HolderView) convertView.getTag();
				}
				String imgurl = getItem(position).getLogo();
				String txttitle = getItem(position).getTitle();
				String txttime = getItem(position)
						.getRegtime();
				// Drops the last two characters of regtime. A null value, or one shorter than two
				// characters, throws, and the catch below swallows it.
				txttime = txttime.substring(0, txttime.length() - 2);
				holder.imageView.setImageURL(imgurl);
				holder.tvView1.setText(txttitle);
				holder.tvView2.setText(txttime);


				// Hides the divider under the last row, comparing against list_news rather than
				// the adapter's own list; NewsInfo passes that same list.
				if (position == list_news.size() - 1) {
					ImageView item_line=(ImageView) convertView
							.findViewById(R.id.item_line);
					item_line.setVisibility(GONE);
				}
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new Skip(mContext).skipToNewsContentActivity(
								list_news.get(position).getIid(),
								TypeConstant.NEWS,
								TypeConstant.ID_0,
								"",
								list_news.get(position));
					}
				});
			} catch (Exception ex) {
				ex.toString();
			}
			return convertView;
		}
	}

	/**
	 * Single-column blog row with a fixed 160-unit square image, a 201-unit-tall row and a divider
	 * inset 16 units on each side.
	 */
	public class GridAdapter_Blog<T extends BlogBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;

		private int width;

		private int height;

		public GridAdapter_Blog(Context context, List<T> list, int width,
				int height) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			try {
				HolderView holder = null;
				if (convertView == null) {
					holder = new HolderView();
					convertView = View.inflate(mContext,
							R.layout.news_guanzhu, null);
					holder.imageView = (XImageView) convertView
							.findViewById(R.id.news_item_image);
					holder.imageView2 = (XImageView) convertView
							.findViewById(R.id.news_item_cover);
					holder.tvView1 = (TextView) convertView
							.findViewById(R.id.news_item_title);
					holder.tvView2 = (TextView) convertView
							.findViewById(R.id.news_item_time);
					holder.llContent = (RelativeLayout) convertView
							.findViewById(R.id.llContent2);

					ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
					params.height = lengthConvert(160);
					params.width = lengthConvert(160);
					holder.imageView.setLayoutParams(params);
					holder.imageView2.setLayoutParams(params);

					params = holder.llContent.getLayoutParams();
					params.height = lengthConvert(201);
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					holder.llContent.setLayoutParams(params);
					setPadding(holder.llContent, 20, 20, 16, 16);
					((LinearLayout.LayoutParams) convertView
							.findViewById(R.id.item_line).getLayoutParams())
							.setMargins(lengthConvert(16), 0, lengthConvert(16), 0);
					setParams(convertView
							.findViewById(R.id.item_line),
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					convertView.setTag(holder);
				}

				else {
					holder = (HolderView) convertView.getTag();
				}
				// The logo is a relative name joined onto the upload URL prefix.
				String imgurl = "http://appserver.example/upload/"
						+ getItem(position).getLogo();
				String txttitle = getItem(position).getTitle();
				String txtcontent = getItem(position).getContent();
				holder.imageView.setImageURL(imgurl);
				holder.tvView1.setText(txttitle);
				// The second text line shows the blog's content, not a time.
				holder.tvView2.setText(txtcontent);


				// Hides the divider under the last blog row.
				if (position == list_blog.size() - 1) {
					ImageView item_line=(ImageView) convertView
							.findViewById(R.id.item_line);
					item_line.setVisibility(GONE);
				}
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new Skip(mContext).skipToBlogContentActivity(
								list_blog.get(position).getIid(),
								TypeConstant.BLOG,
								TypeConstant.ID_0,
								"",
								list_blog.get(position),
								list_blog.get(position));
					}


				});
			} catch (Exception ex) {
				ex.toString();
			}
			return convertView;
		}
	}
	
	
	
/**
 * Fetches news into list_news on a worker thread, then adds a two-column news grid to ll2 on the
 * UI thread.
 */
public class CompanyInfo extends AsyncTask<Void, Void, Void> {
		
		
		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... arg0) {
			getInfo4();//获取数据 新闻
			return null;
		}
		@SuppressLint("SimpleDateFormat")
		@Override
		protected void onPostExecute(Void result) {
			View view_building = View.inflate(mContext, R.layout.multi_recommend_item4, null);
			
			MyGridView mGridView = (MyGridView) view_building.findViewById(R.id.gv_normal);
			XImageView image = (XImageView) view_building.findViewById(R.id.image0);
			mGridView.setSelector(new BitmapDrawable(mContext.getResources()));
			mGridView.setNumColumns(2);
			image.setVisibility(View.INVISIBLE);
			mGridView.setPadding(lengthConvert(10), 0, lengthConvert(10), 0);
			// The adapter shares list_news and reads type at whatever value it holds when this
			// runs.
			mGridView.setAdapter(new GridAdapter_Company(getContext(), list_news, 302, 226).setType(type, ""));

			// If ll2 cannot be found or addView fails, the exception is dropped and no grid is
			// shown.
			try{
				LinearLayout ll2 = (LinearLayout)findViewById(R.id.ll2);
				ll2.addView(view_building);				
			}catch(Exception ex){
				ex.toString();
			}
		}
	}

/**
 * Fetches blogs into list_blog, then binds the first three entries to three fixed image and title
 * tiles.
 */
public class CompanyInfo2 extends AsyncTask<Void, Void, Void> {

		
		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... arg0) {
			getInfo3();//获取数据
			return null;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		protected void onPostExecute(Void result) {
			// An empty list does nothing. One entry becomes [A, A, A] and two become [A, B, A], so
			// all three tiles have an entry. This padding changes the shared list_blog that other
			// adapters read.
			if(list_blog.size()>0){
			if(list_blog.size()==1){ list_blog.add(list_blog.get(0)); list_blog.add(list_blog.get(0));}
			else if(list_blog.size()==2){list_blog.add(list_blog.get(0));}
			XImageView img_1=(XImageView)findViewById(R.id.img_1);
			XImageView img_2=(XImageView)findViewById(R.id.img_2);
			XImageView img_3=(XImageView)findViewById(R.id.img_3);
			TextView title1=(TextView)findViewById(R.id.title1);
			TextView title2=(TextView)findViewById(R.id.title2);
			TextView title3=(TextView)findViewById(R.id.title3);
			try{
			// Tile images join each blog's logo name onto the upload URL prefix.
			img_1.setImageURL("http://appserver.example/upload/"+list_blog.get(0).getLogo());
			img_2.setImageURL("http://appserver.example/upload/"+list_blog.get(1).getLogo());
			img_3.setImageURL("http://appserver.example/upload/"+list_blog.get(2).getLogo());
			title1.setText(list_blog.get(0).getTitle());
			title2.setText(list_blog.get(1).getTitle());
			title3.setText(list_blog.get(2).getTitle());
			
 
			// Each tile reads list_blog when clicked, so it opens the entry at that index at click
			// time.
			img_1.setOnClickListener(new View.OnClickListener() {
 				
				@Override
				public void onClick(View v) {
					new Skip(mContext).skipToBlogContentActivity(list_blog.get(0).getIid(),TypeConstant.BLOG,TypeConstant.ID_0, "", list_blog.get(0), list_blog.get(0));

				}
			});
			
			img_2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new Skip(mContext).skipToBlogContentActivity(list_blog.get(1).getIid(),TypeConstant.BLOG,TypeConstant.ID_0, "", list_blog.get(1), list_blog.get(1));

				}
			});
			
			img_3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new Skip(mContext).skipToBlogContentActivity(list_blog.get(2).getIid(),TypeConstant.BLOG,TypeConstant.ID_0, "", list_blog.get(2), list_blog.get(2));

				}
			});
			
			}catch(Exception e){
				e.printStackTrace();
			}
			}
		}
	}
/**
 * getInfo2, getInfo3 and getInfo4 block on the network and parse a JSON array with Gson into the
 * shared list, so callers run them on a worker thread. A null, empty or "[]" reply leaves the list
 * untouched, and an AppException is printed.
 */
public void getInfo2() {
	try {
		String jsonInfo = Protocol.getInstance(mContext).getJsonData(
				ServersPort.getInstance().News_List("104856", 3));
		if (jsonInfo != null && !jsonInfo.equals("")
				&& !jsonInfo.equals("[]")) {
			Type listType = new TypeToken<ArrayList<NewsListBean>>() {
			}.getType();
			Gson gson = new Gson();
			// The list is cleared before the parse runs, so a parse error propagates with the list
			// already empty.
			list_news.clear();
			list_news.addAll((Collection<? extends NewsListBean>) gson
					.fromJson(jsonInfo, listType));
		}
	} catch (AppException e) {
		e.printStackTrace();
	}
	return;
}

/**
 * Same steps as getInfo2, but it fills list_blog from the Blog_List request.
 */
public void getInfo3() {
	try {
		String jsonInfo = Protocol.getInstance(mContext).getJsonData(
				ServersPort.getInstance().Blog_List("107761", 4));
		if (jsonInfo != null && !jsonInfo.equals("")
				&& !jsonInfo.equals("[]")) {
			Type listType = new TypeToken<ArrayList<BlogBean>>() {
			}.getType();
			Gson gson = new Gson();
			list_blog.clear();
			list_blog.addAll((Collection<? extends BlogBean>) gson
					.fromJson(jsonInfo, listType));
		}
	} catch (AppException e) {
		e.printStackTrace();
	}
	return;
}

/**
 * Same steps as getInfo2 with a different News_List request; CompanyInfo uses it.
 */
public void getInfo4() {
	try {
		String jsonInfo = Protocol.getInstance(mContext).getJsonData(
				ServersPort.getInstance().News_List("107748", 2));
		if (jsonInfo != null && !jsonInfo.equals("")
				&& !jsonInfo.equals("[]")) {
			Type listType = new TypeToken<ArrayList<NewsListBean>>() {
			}.getType();
			Gson gson = new Gson();
			list_news.clear();
			list_news.addAll((Collection<? extends NewsListBean>) gson
					.fromJson(jsonInfo, listType));
		}
	} catch (AppException e) {
		e.printStackTrace();
	}
	return;
}

private void alignGalleryToLeft(View parent, Gallery gallery) {// 右偏移的处理
	int screenWidth = StaticConstant.sWidth;
	int thirdWidth = StaticConstant.sWidth / 3;
	int offset = 0;
	// Because thirdWidth is screenWidth / 3, screenWidth <= thirdWidth only when sWidth <= 0. For
	// any positive width, offset = screenWidth / 3 + thirdWidth. For example, 720 gives 240 + 240
	// = 480 and a left margin of -480.
	if (screenWidth < thirdWidth || screenWidth == thirdWidth) {
		offset = screenWidth / 2 + thirdWidth;
	} else {
		offset = screenWidth / 3 + thirdWidth;
	}
	// The gallery's parent must supply MarginLayoutParams, or the cast fails. Only the left margin
	// changes.
	ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
	mlp.setMargins(-offset, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
	gallery.setLayoutParams(mlp);
}

/** Fetches the user's avatar text into loadImg. */
public class UserImgInfo extends AsyncTask<String, Void, String> {

	/**
	 * Runs a blocking HTTP GET through Protocol on a worker thread and returns the body text.
	 */
	@Override
	protected String doInBackground(String... url) {
		return Protocol.getInstance(mContext).getHttpGep(url[0]);
	}

	/**
	 * Runs on the UI thread and only stores the text; the avatar picture is redrawn when initView
	 * next decodes it.
	 */
	@Override
	protected void onPostExecute(String result) {
		loadImg = result;
	}
}

public class GalleryInfo extends AsyncTask<Void, Void, Void> {
	
	@SuppressLint("NewApi")
	@Override
	protected Void doInBackground(Void... arg0) {
		// Fills list_blog through getInfo3 on the worker thread.
		getInfo3();//获取数据
	
		return null;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onPostExecute(Void result) {
if(!(list_news.size()>0)){
	return;
}
	}

}

/**
 * Fetches news into list_news, then adds a one-column news list to ll1.
 */
public class NewsInfo extends AsyncTask<Void, Void, Void> {
		
		
		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... arg0) {
			getInfo2();//获取数据 新闻
			return null;
		}
		@SuppressLint("SimpleDateFormat")
		@Override
		protected void onPostExecute(Void result) {
			View view_news = View.inflate(mContext, R.layout.multi_recommend_item4, null);
			MyGridView mGridView = (MyGridView) view_news.findViewById(R.id.gv_normal);
			XImageView image = (XImageView) view_news.findViewById(R.id.image0);
			mGridView.setSelector(new BitmapDrawable(mContext.getResources()));
			mGridView.setNumColumns(1);
			image.setVisibility(View.INVISIBLE);
			mGridView.setAdapter(new GridAdapter_News(getContext(), list_news, 120, 120).setType(type, ""));

			// The lookup is outside the try, but a null ll1 still fails at addView inside it,
			// where the exception is dropped.
			LinearLayout ll1 = (LinearLayout)findViewById(R.id.ll1);
			try{
				ll1.addView(view_news);				
			}catch(Exception ex){
				ex.toString();
			}
		}
	}

/**
 * Fetches blogs into list_blog, then builds a one-column blog grid bound to that list.
 */
public class BlogInfo extends AsyncTask<Void, Void, Void> {
	
	
	@SuppressLint("NewApi")
	@Override
	protected Void doInBackground(Void... arg0) {
		getInfo3();//获取数据 博客
		return null;
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onPostExecute(Void result) {
		View view_news = View.inflate(mContext, R.layout.multi_recommend_item4, null);
		MyGridView mGridView = (MyGridView) view_news.findViewById(R.id.gv_normal);
		XImageView image = (XImageView) view_news.findViewById(R.id.image0);
		mGridView.setSelector(new BitmapDrawable(mContext.getResources()));
		mGridView.setNumColumns(1);
		image.setVisibility(View.INVISIBLE);
		mGridView.setAdapter(new GridAdapter_Blog(getContext(), list_blog, 160, 160).setType(type, ""));

	}
}

	/**
	 * Asks mCommonAsyncTask to load ads into adLayout and styles it in the onResult callback. Any
	 * status other than SUCCESS leaves the layout as loaded. The method returns adLayout itself.
	 */
	public View typeAD() throws Exception {
		mCommonAsyncTask.taskInitAD(adLayout, null,
				new Async.TaskStatusListener<AsyncResult<ADBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<ADBean> result,
							Async.LoadedFrom loadedFrom) {
						// 初始成功
						if (status == AsyncResult.ResultType.SUCCESS) {
							// 根据配置文件TsouConfig兼容表现形式
							if (TsouConfig.AD_COMPATIBLE) {
								// The title, point and navigator flags apply only when
								// AD_COMPATIBLE is set; auto-scroll is checked on its own.
								if (!TsouConfig.AD_HAS_TITLE) {
									adLayout.hideTitle();
								}
								if (!TsouConfig.AD_HAS_POINTS) {
									adLayout.hidePoint();
								}
								if (TsouConfig.AD_NAV_ABLE) {
									adLayout.openNavigator();
								}
								// The point strip's params must be FrameLayout.LayoutParams, and
								// its gravity comes from AD_POINTS_POSITION.
								FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayout
										.getADPointLayout().getLayoutParams();
								params.gravity = TsouConfig.AD_POINTS_POSITION;
							}
							//自动滚动广告
							if(TsouConfig.AD_AUTO_SCROLL)
							{
								adLayout.openAutoScroll();
							}
							
							// Always lifts the points 14 design units off the bottom; at sWidth
							// 720 that is 10080/640 = 15 pixels.
							adLayout.getADPointLayout().setPadding(0, 0, 0, lengthConvert(14));
						}
					}
				});

		return adLayout;
	}
}
