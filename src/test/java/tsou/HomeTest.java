/*
 * Robolectric tests drive the home screen against the local StubServer by clicking its views and
 * checking which activity each click starts and with which extras. Every test except the last gets
 * its screen from home(), which blocks until the channel pager, the news grid and the first blog
 * title have all loaded. The last test restarts the server with an empty data file and points the
 * http.proxyPort system property at the new port. One test installs a recording ProxySelector to
 * check that no request is made on the main looper thread.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import appserver.StubServer;
import tsou.activity.zhangshangtansuolvyouwang.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.config.StaticConstant;
import tsou.map.MapStandInView;
import tsou.view.LeftSliderLayout;
import tsou.widget.ADLayout;
import tsou.zxing.MipcaActivityCapture;

public class HomeTest extends AppTestBase {

	/**
	 * Waits for three separate loads: the channel pager's adapter, at least one child in ll2 (the
	 * news grid) and non-empty title1 text (the first blog). The tests below read all three, so
	 * without this wait their assertions would race the background fetches.
	 */
	private MainHomeActivity home() {
		MainHomeActivity home = start(MainHomeActivity.class, new Intent());
		waitFor(() -> ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter() != null
				&& ((LinearLayout) home.findViewById(R.id.ll2)).getChildCount() > 0
				&& ((TextView) home.findViewById(R.id.title1)).length() > 0);
		return home;
	}

	/**
	 * Asks the grid's adapter for the cell with a null convertView, so the view is freshly
	 * inflated and not attached to the grid, but it carries the listeners the adapter set and so
	 * can be clicked.
	 */
	private static View cell(View holder, int position) {
		GridView grid = (GridView) holder.findViewById(R.id.gv_normal);
		return grid.getAdapter().getView(position, null, grid);
	}

	/**
	 * Compares drawables by the resource id the Robolectric shadow recorded, not by pixels; the
	 * cast fails if the view is not an ImageView.
	 */
	private static int drawableId(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void channelPagerShowsEightChannelsAndOpensTheirLists() {
		MainHomeActivity home = home();
		// The shared static channel list holds 13 channels, but the pager shows only two pages of
		// four cells each, so 2 × 4 = 8 channels appear.
		assertEquals(13, AppShareData.channelList.size());
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(4, ((GridView) pager.getChildAt(0).findViewById(R.id.gv_normal)).getAdapter().getCount());
		assertEquals(4, ((GridView) pager.getChildAt(1).findViewById(R.id.gv_normal)).getAdapter().getCount());

		// The two page indicators swap drawables with the page: on page 1, tb1 shows tb1 and tb2
		// shows tb2; back on page 0, tb1 shows tb2.
		pager.setCurrentItem(1);
		assertEquals(R.drawable.tb1, drawableId(home.findViewById(R.id.tb1)));
		assertEquals(R.drawable.tb2, drawableId(home.findViewById(R.id.tb2)));
		pager.setCurrentItem(0);
		assertEquals(R.drawable.tb2, drawableId(home.findViewById(R.id.tb1)));

		// The first cell on the second page must open the channel list for chid 70838, with type
		// "menu" and type id "0" passed as strings.
		cell(pager.getChildAt(1), 0).performClick();
		Intent list = started(home);
		assertEquals(TsouListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("70838", list.getStringExtra("ExtraChid"));
		assertEquals("menu", list.getStringExtra("ExtraType"));
		assertEquals("0", list.getStringExtra("ExtraTypeID"));
		assertEquals("酒店住宿", list.getStringExtra("ExtraTitle"));
	}

	@Test
	public void newsGridShowsTwoNewsAndItsBottomBarOpensTheNews() {
		MainHomeActivity home = home();
		View ll2 = home.findViewById(R.id.ll2);
		GridView grid = (GridView) ll2.findViewById(R.id.gv_normal);
		// The news section is a two-column grid holding two news items.
		assertEquals(2, grid.getNumColumns());
		assertEquals(2, grid.getAdapter().getCount());
		View second = cell(ll2, 1);
		assertEquals("黄金周景区客流创新高", ((TextView) second.findViewById(R.id.item_title)).getText().toString());
		assertEquals("2014-10-03 10:14:05", ((TextView) second.findViewById(R.id.txt_tel)).getText().toString());

		// The click goes to the cell's bottom bar, not to the cell itself. Only the URL suffix is
		// checked, because the host part comes from configuration.
		second.findViewById(R.id.news_buttom).performClick();
		Intent page = started(home);
		assertEquals(WebViewShow.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("ExtraWebUrl").endsWith("Content_Page?type=news&id=5002"));
	}

	@Test
	public void blogTilesShowThreeBlogsAndOpenThem() {
		MainHomeActivity home = home();
		assertEquals("我的江南水乡之旅", ((TextView) home.findViewById(R.id.title1)).getText().toString());
		assertEquals("雪山徒步日记", ((TextView) home.findViewById(R.id.title2)).getText().toString());
		assertEquals("海岛自由行攻略", ((TextView) home.findViewById(R.id.title3)).getText().toString());
		// Waits for the third blog tile's image to load before clicking it.
		waitFor(() -> ((ImageView) home.findViewById(R.id.img_3)).getDrawable() != null);

		home.findViewById(R.id.img_3).performClick();
		Intent page = started(home);
		assertTrue(page.getStringExtra("ExtraWebUrl").endsWith("Content_Page?type=blog&id=5009"));
		assertEquals("海岛自由行攻略", page.getStringExtra("ExtraTitle"));
	}

	@Test
	public void adBannerShowsTheAdsAsConfiguredAndScrolls() {
		MainHomeActivity home = home();
		ADLayout ads = (ADLayout) home.findViewById(R.id.adlayout);
		// ADLayout adds one child to its point layout per ad, so three points mean three ads are
		// bound.
		waitFor(() -> ads.getADPointLayout().getChildCount() == 3);
		assertTrue(texts(ads).isEmpty());
		// 81 is Gravity.BOTTOM (0x50) | Gravity.CENTER_HORIZONTAL (0x01), so the points sit at the
		// bottom centre.
		assertEquals(81, ((FrameLayout.LayoutParams) ads.getADPointLayout().getLayoutParams()).gravity);
		// The padding is scaled from a 640-wide design with integer division; for example, sWidth
		// 480 gives 480 * 14 / 640 = 10.
		assertEquals(StaticConstant.sWidth * 14 / 640, ads.getADPointLayout().getPaddingBottom());

		ViewPager pager = (ViewPager) ads.getChildAt(0);
		assertEquals(0, pager.getCurrentItem());
		// Advancing the paused main looper by four seconds runs the banner's posted auto-scroll
		// callback, which moves the pager from page 0 to page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void slideMenuOpensAndClosesWithItsListeners() {
		MainHomeActivity home = home();
		LeftSliderLayout slider = (LeftSliderLayout) home.findViewById(R.id.main_slider_layout);
		View cover = home.findViewById(R.id.home_cover);
		View homeButton = home.findViewById(R.id.home);
		TextView label = (TextView) home.findViewById(R.id.text_username);
		// Pre-sets the label so the next assertion shows that opening the menu rewrites it to the
		// login prompt while nobody is logged in.
		label.setText("someone");

		home.findViewById(R.id.btn_menu_open).performClick();
		assertTrue(slider.isOpen());
		assertEquals(View.VISIBLE, cover.getVisibility());
		assertEquals("登录/注册", label.getText().toString());
		assertEquals(R.drawable.default_icon2, drawableId(home.findViewById(R.id.img_user_logo)));
		homeButton.performClick();
		assertFalse(slider.isOpen());

		// Two clicks toggle the menu open and then closed. Once it is closed, the cover is GONE
		// and the home button has no click listener, so that listener exists only while the menu
		// is open.
		home.findViewById(R.id.btn_menu_open).performClick();
		home.findViewById(R.id.btn_menu_open).performClick();
		assertFalse(slider.isOpen());
		assertEquals(View.GONE, cover.getVisibility());
		assertFalse(homeButton.hasOnClickListeners());

		// A tap on the cover also closes the menu, and the cover then drops its own listener.
		home.findViewById(R.id.btn_menu_open).performClick();
		cover.performClick();
		assertFalse(slider.isOpen());
		assertFalse(cover.hasOnClickListeners());
	}

	@Test
	public void menuButtonsOpenSearchMapSettingsAndScanner() {
		MainHomeActivity home = home();
		home.findViewById(R.id.btn_menu_open).performClick();
		home.findViewById(R.id.search).performClick();
		assertEquals(MainSearchActivity.class.getName(), started(home).getComponent().getClassName());
		home.findViewById(R.id.more).performClick();
		assertEquals(MainSettingActivity.class.getName(), started(home).getComponent().getClassName());
		home.findViewById(R.id.btn_sao).performClick();
		assertEquals(MipcaActivityCapture.class.getName(), started(home).getComponent().getClassName());
		home.findViewById(R.id.map).performClick();
		Intent map = started(home);
		assertEquals("map", map.getStringExtra("Extra"));

		// Starting the home activity with the intent the map button produced shows a
		// MapStandInView as the content root instead of the home layout.
		MainHomeActivity mapScreen = start(MainHomeActivity.class, map);
		ViewGroup content = (ViewGroup) mapScreen.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof MapStandInView);
	}

	@Test
	public void personalAndAvatarAskForLoginThenOpenThePersonalCentre() {
		MainHomeActivity home = home();
		home.findViewById(R.id.btn_menu_open).performClick();
		home.findViewById(R.id.personal).performClick();
		// While logged out, the personal entry starts the login screen with TASK_SPECIAL_PERSONAL.
		// The -1 default separates a missing extra from a real task value.
		assertEquals(LoadOrRegister.TASK_SPECIAL_PERSONAL, started(home).getIntExtra("Extra", -1));
		home.findViewById(R.id.btn_menu_open).performClick();
		home.findViewById(R.id.img_user_logo).performClick();
		Intent login = started(home);
		assertEquals(LoadOrRegister.class.getName(), login.getComponent().getClassName());
		assertEquals(LoadOrRegister.TASK_HOME, login.getIntExtra("Extra", -1));

		// Logging in on the login screen as test/123456 must update the home screen: the menu's
		// username label changes, and the avatar becomes the server's uploaded u1.png, compared by
		// pixels with Bitmap.sameAs.
		LoadOrRegister screen = start(LoadOrRegister.class, login);
		((EditText) screen.findViewById(R.id.et_name)).setText("test");
		((EditText) screen.findViewById(R.id.et_password)).setText("123456");
		screen.findViewById(R.id.btn_login).performClick();
		waitFor(screen::isFinishing);
		assertEquals("test", ((TextView) home.findViewById(R.id.text_username)).getText().toString());
		ImageView avatar = (ImageView) home.findViewById(R.id.img_user_logo);
		Bitmap picture = BitmapFactory.decodeStream(getClass().getResourceAsStream("/appserver/upload/u1.png"));
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().sameAs(picture));

		// Wraps the default ProxySelector so that every URI looked up while on the main looper
		// thread is recorded. select still delegates to the saved selector, so requests keep
		// reaching the server as before.
		List<URI> onMainThread = new ArrayList<URI>();
		ProxySelector proxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (Looper.getMainLooper().isCurrentThread()) {
					onMainThread.add(uri);
				}
				return proxies.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				proxies.connectFailed(uri, address, e);
			}
		});
		// Now that the user is logged in, the personal entry and the avatar both start
		// PersonalCenterActivity directly. The avatar's intent carries the my_material string as
		// its title.
		home.findViewById(R.id.btn_menu_open).performClick();
		home.findViewById(R.id.personal).performClick();
		assertEquals(PersonalCenterActivity.class.getName(), started(home).getComponent().getClassName());
		home.findViewById(R.id.btn_menu_open).performClick();
		home.findViewById(R.id.img_user_logo).performClick();
		Intent centre = started(home);
		assertEquals(PersonalCenterActivity.class.getName(), centre.getComponent().getClassName());
		assertEquals(home.getString(R.string.my_material), centre.getStringExtra("ExtraTitle"));
		// The original selector is put back before the check, so the final assertion cannot leave
		// the wrapper installed.
		ProxySelector.setDefault(proxies);
		// An empty list means none of the clicks above looked up a proxy on the main thread.
		assertEquals(new ArrayList<URI>(), onMainThread);
	}

	@Test
	public void homeShowsWithEmptyNewsAndBlogsWhenTheServerHasNone() throws Exception {
		// The server is replaced by one that serves data-empty.json. Updating http.proxyPort sends
		// the app's HTTP traffic to the new port.
		server.stop();
		server = StubServer.start("appserver/data-empty.json");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		MainHomeActivity home = start(MainHomeActivity.class, new Intent());
		// This wait drops the title1 check used by home(), because with no blogs that text stays
		// empty.
		waitFor(() -> ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter() != null
				&& ((LinearLayout) home.findViewById(R.id.ll2)).getChildCount() > 0);
		assertEquals(0, ((GridView) home.findViewById(R.id.ll2).findViewById(R.id.gv_normal)).getAdapter().getCount());
		assertEquals("", ((TextView) home.findViewById(R.id.title1)).getText().toString());
		// The channel pager still shows two pages, even though the news and blog sections are
		// empty.
		assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
	}
}
