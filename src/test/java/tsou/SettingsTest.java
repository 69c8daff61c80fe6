/*
 * Tests the settings screen and the screens it opens against the StubServer: help pages, update
 * check, feedback, sharing, search, the code scanner, the wallet, login, registration and the
 * personal centre. Tests change several static fields in TsouConfig, StaticConstant and
 * AppShareData, so saveStatics copies them before each test and restoreStatics writes them back.
 * setting() waits for the loading dialog shown on start to close before a test touches the screen.
 * One test removes the active network to check that every row then shows only a toast.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.StubServer;
import tsou.activity.zhangshangtansuolvyouwang.R;
import tsou.adapter.SearchListAdapter;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.SettingSearchActivity;
import tsou.lib.activity.TempActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.zxing.MipcaActivityCapture;

public class SettingsTest extends AppTestBase {
	/**
	 * Expected prefix of every server page URL, compared literally against the extras.
	 */
	private static final String PORT = "http://appserver.example/MobiSoft/";

	private final Context ctx = RuntimeEnvironment.getApplication();
	private int bianMinPos;
	private boolean bianMinShown, personalShown, searchAll;
	private String cid, searchType;
	private List<ChannelBean> channels;
	private TextView currentUser;

	/**
	 * Saves every static a test here may change, including the shared channel list and the
	 * TextView that receives the username.
	 */
	@Before
	public void saveStatics() {
		bianMinPos = TsouConfig.BIAN_MIN_POS;
		bianMinShown = TsouConfig.SETTING_IS_BIAN_MIN_IN_SETTING;
		personalShown = TsouConfig.SETTING_IS_PERSONAL_IN_SETTING;
		searchAll = TsouConfig.IS_MENU_SEARCH_ALL;
		cid = TsouConfig.APP_CID;
		searchType = StaticConstant.searchType;
		channels = AppShareData.channelList;
		currentUser = StaticConstant.currentUser;
	}

	@After
	public void restoreStatics() {
		TsouConfig.BIAN_MIN_POS = bianMinPos;
		TsouConfig.SETTING_IS_BIAN_MIN_IN_SETTING = bianMinShown;
		TsouConfig.SETTING_IS_PERSONAL_IN_SETTING = personalShown;
		TsouConfig.IS_MENU_SEARCH_ALL = searchAll;
		TsouConfig.APP_CID = cid;
		StaticConstant.searchType = searchType;
		AppShareData.channelList = channels;
		StaticConstant.currentUser = currentUser;
	}

	private MainSettingActivity setting() {
		MainSettingActivity a = start(MainSettingActivity.class, new Intent());
		// The latest dialog right after start is the loading dialog, and the wait lasts until it
		// is dismissed.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		return a;
	}

	/**
	 * Clicks the view and returns the intent that the click started.
	 */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return started(a);
	}

	/**
	 * Toasts for server replies appear after background work, so the test polls the latest toast
	 * text instead of reading it at once.
	 */
	private static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.main_title_tv)).getText().toString();
	}

	private static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	@Test
	public void screenShowsTitleVersionAndTheRowsAppConfigAllows() {
		MainSettingActivity a = setting();
		assertEquals(a.getString(R.string.install), title(a));
		assertEquals("版本更新(V1.0)", ((TextView) a.findViewById(R.id.tvVersion)).getText().toString());
		// With the default config, the personal, wallet, search-button and bianmin rows are GONE
		// while the code row is shown. An ExtraTitle extra replaces the default title.
		for (int id : new int[] { R.id.personal_personal_layout, R.id.personal_wallet_layout,
				R.id.btn_group_search, R.id.personal_bianmin_layout }) {
			assertEquals(View.GONE, shown(a, id));
		}
		assertEquals(View.VISIBLE, shown(a, R.id.personal_code_layout));
		assertEquals("关于", title(start(MainSettingActivity.class, new Intent().putExtra("ExtraTitle", "关于"))));
	}

	@Test
	public void helpRowsOpenTheServersHelpPagesTitledWithTheEntries() throws Exception {
		MainSettingActivity a = setting();
		assertEquals("关于我们", ((TextView) a.findViewById(R.id.About_Us)).getText().toString());
		assertEquals("新手帮助", ((TextView) a.findViewById(R.id.newHandHelp)).getText().toString());
		// The about row opens help page 1, titled with the row's own label.
		Intent about = click(a, R.id.personal_about_layout);
		assertEquals(PORT + "Help_Page?id=1", about.getStringExtra("ExtraWebUrl"));
		assertEquals("关于我们", about.getStringExtra("ExtraTitle"));
		Intent help = click(a, R.id.personal_help_layout);
		assertEquals(WebViewShow.class.getName(), help.getComponent().getClassName());
		WebViewShow page = start(WebViewShow.class, help);
		assertEquals("新手帮助", title(page));
		String url = PORT + "Help_Page?id=2";
		// WebViewShow puts its WebView as the first child of content_frame, and the shadow records
		// the URL the WebView last loaded. The page text is checked separately by fetching the
		// same URL through Protocol.
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.content_frame)).getChildAt(0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(Protocol.getInstance(ctx).getJsonData(url).contains("在设置中可以登录、注册和提交意见反馈"));

		// With the empty data file there are no help pages, so the help row starts nothing.
		server.stop();
		server = StubServer.start("appserver/data-empty.json");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		MainSettingActivity none = setting();
		none.findViewById(R.id.personal_help_layout).performClick();
		assertNull(shadowOf(none).getNextStartedActivity());
	}

	@Test
	public void updateOffersANewerVersionAndReportsTheSameAsLatest() {
		MainSettingActivity a = setting();
		a.findViewById(R.id.personal_update_layout).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loading dialog is the latest dialog until the update reply replaces it with the
		// offer, which is why the wait compares against it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != loading);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(loading.isShowing());
		assertEquals("发现新版本 V2.0", shadowOf(offer).getTitle().toString());
		// Accepting the offer starts an ACTION_VIEW intent for the package download URL, after a
		// background step, so the test waits for the intent.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent download = started(a);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://appserver.example/upload/app.apk", download.getDataString());

		// Raising the installed versionCode to 2 makes the same check report "already latest" in a
		// toast. The loading dialog closes, and since it stays the latest dialog, no offer is
		// shown.
		shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionCode = 2;
		a.findViewById(R.id.personal_update_layout).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		waitForToast("已是最新版本");
		assertFalse(again.isShowing());
		assertEquals(again, ShadowDialog.getLatestDialog());
	}

	@Test
	public void feedbackSendsTheTypedTextAndRefusesAnEmptyOne() {
		Intent intent = click(setting(), R.id.personal_feedback_layout);
		// The default 0 separates a missing extra from the feedback task value.
		assertEquals(EditBBSReport.TASK_FEEDBACK, intent.getIntExtra("Extra", 0));
		EditBBSReport report = start(EditBBSReport.class, intent);
		// An empty message is refused at once with a toast and no server call. A typed message
		// reaches the server's feedback list, and the screen finishes.
		report.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
		((EditText) report.findViewById(R.id.et_feedback)).setText("希望增加离线地图");
		report.findViewById(R.id.btn_send).performClick();
		waitForToast("提交成功，谢谢您的意见");
		assertEquals(Arrays.asList("希望增加离线地图"), server.feedback());
		assertTrue(report.isFinishing());
	}

	@Test
	public void shareRowSharesTheAppLinkThroughTheChooser() {
		// Sharing wraps an ACTION_SEND text intent in a chooser, so the text is read from the
		// chooser's EXTRA_INTENT.
		Intent chooser = click(setting(), R.id.personal_share_layout);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("我正在使用“旅游指南”,这是一款非常好的软件，推荐给你哦！下载地址 http://app.share.example/31b9k8",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tempRowOpensTheTitledPageWithABackButton() {
		TempActivity temp = start(TempActivity.class, click(setting(), R.id.temp_layout));
		assertEquals("招商电话", title(temp));
		temp.findViewById(R.id.main_left_img).performClick();
		assertTrue(temp.isFinishing());
	}

	/**
	 * Types the key, runs the search, waits until results exist and returns their titles in
	 * adapter order.
	 */
	private static List<String> search(MainSearchActivity s, String key) {
		((EditText) s.findViewById(R.id.et_keyword)).setText(key);
		s.findViewById(R.id.btn_do_search).performClick();
		ListView list = (ListView) s.findViewById(R.id.lv_result);
		waitFor(() -> list.getAdapter().getCount() > 0);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((TsouBean) list.getAdapter().getItem(i)).getTitle());
		}
		return titles;
	}

	@Test
	public void searchRowSearchesTheConfiguredTypesAndOpensAResult() {
		// The settings search refuses an empty keyword with a toast. For "旅游" it returns only the
		// two needs items, and tapping position 1 opens that item's needs page with its title.
		Intent intent = click(setting(), R.id.personal_search_layout);
		assertEquals(SettingSearchActivity.class.getName(), intent.getComponent().getClassName());
		SettingSearchActivity s = start(SettingSearchActivity.class, intent);
		s.findViewById(R.id.btn_do_search).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("求购旅游大巴一辆", "寻找旅游合作伙伴"), search(s, "旅游"));
		ListView list = (ListView) s.findViewById(R.id.lv_result);
		assertTrue(list.getAdapter() instanceof SearchListAdapter);
		list.performItemClick(null, 1, 1);
		Intent item = started(s);
		assertEquals(PORT + "Content_Page?type=needs&id=5014", item.getStringExtra("ExtraWebUrl"));
		assertEquals("寻找旅游合作伙伴", item.getStringExtra("ExtraTitle"));
	}

	@Test
	public void listScreenSearchLooksOnlyAtImages() {
		// Opened from the image list of channel 103112, the search button starts
		// MainSearchActivity limited to images, so "山" matches only the two image titles.
		TsouListActivity list = start(TsouListActivity.class, new Intent().putExtra("ExtraType", "image")
				.putExtra("ExtraTypeID", "0").putExtra("ExtraChid", "103112"));
		Intent intent = click(list, R.id.btn_group_search);
		assertEquals(MainSearchActivity.class.getName(), intent.getComponent().getClassName());
		MainSearchActivity images = start(MainSearchActivity.class, intent);
		assertEquals(Arrays.asList("山间日出", "湖光山色"), search(images, "山"));
	}

	@Test
	public void codeRowOpensTheCameraStandInAndBackClosesTheScreen() {
		MainSettingActivity a = setting();
		Intent code = click(a, R.id.personal_code_layout);
		assertEquals(MipcaActivityCapture.class.getName(), code.getComponent().getClassName());
		a.findViewById(R.id.main_left_img).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineEveryRowOnlyShowsTheNoNetworkToast() {
		// With no active network, no loading dialog appears. Each of the eleven rows, including
		// rows hidden by default config, shows exactly one no-network toast and starts nothing;
		// only the back button still works.
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainSettingActivity a = start(MainSettingActivity.class, new Intent());
		assertNull(ShadowDialog.getLatestDialog());
		for (int id : new int[] { R.id.personal_about_layout, R.id.personal_bianmin_layout,
				R.id.personal_search_layout, R.id.personal_personal_layout, R.id.personal_update_layout,
				R.id.personal_help_layout, R.id.personal_code_layout, R.id.personal_feedback_layout,
				R.id.personal_wallet_layout, R.id.temp_layout, R.id.personal_share_layout }) {
			int toasts = ShadowToast.shownToastCount();
			a.findViewById(id).performClick();
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(a.isFinishing());
		a.findViewById(R.id.main_left_img).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void bianminRowOpensTheChannelAtItsPositionOrTheLast() throws Exception {
		// Loads the channel list straight from the server so the bianmin row has channels to pick
		// from. BIAN_MIN_POS -1 selects the last channel (107750) and 0 selects the first
		// (107748). The position is changed after the screen is built, so it is read at click
		// time.
		AppShareData.channelList = Protocol.getInstance(ctx)
				.getList(ServersPort.getInstance().Channel_List("0"), ChannelBean.class);
		TsouConfig.SETTING_IS_BIAN_MIN_IN_SETTING = true;
		TsouConfig.BIAN_MIN_POS = -1;
		MainSettingActivity a = setting();
		assertEquals(View.VISIBLE, shown(a, R.id.personal_bianmin_layout));
		Intent last = click(a, R.id.personal_bianmin_layout);
		assertEquals(TsouListActivity.class.getName(), last.getComponent().getClassName());
		assertEquals("107750", last.getStringExtra("ExtraChid"));
		TsouConfig.BIAN_MIN_POS = 0;
		assertEquals("107748", click(a, R.id.personal_bianmin_layout).getStringExtra("ExtraChid"));
	}

	@Test
	public void personalRowOpensTheLoginWhenLoggedOutAndTheCenterWhenIn() {
		// While logged out, the personal row starts the login screen with PersonalCenterActivity
		// as the DATA extra; once userId is set, it starts the centre directly.
		TsouConfig.SETTING_IS_PERSONAL_IN_SETTING = true;
		MainSettingActivity a = setting();
		assertEquals(View.VISIBLE, shown(a, R.id.personal_personal_layout));
		Intent login = click(a, R.id.personal_personal_layout);
		assertEquals(LoadOrRegister.class.getName(), login.getComponent().getClassName());
		assertEquals(PersonalCenterActivity.class, login.getSerializableExtra("DATA"));
		AppShareData.userId = "1";
		Intent center = click(a, R.id.personal_personal_layout);
		assertEquals(PersonalCenterActivity.class.getName(), center.getComponent().getClassName());
	}

	@Test
	public void cid1248ShowsTheScanButtonAndTheWalletRow() {
		// With APP_CID "1248", the wallet row is shown and btn_group_search starts the scanner
		// instead of a search.
		TsouConfig.APP_CID = "1248";
		MainSettingActivity a = setting();
		assertEquals(View.VISIBLE, shown(a, R.id.personal_wallet_layout));
		Intent scan = click(a, R.id.btn_group_search);
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		Intent wallet = click(a, R.id.personal_wallet_layout);
		assertEquals(WebViewShow.class.getName(), wallet.getComponent().getClassName());
		assertEquals("https://auth.alipay.com/login/index.htm", wallet.getStringExtra("ExtraWebUrl"));
	}

	private static void fill(LoadOrRegister l, String name, String pwd) {
		((EditText) l.findViewById(R.id.et_name)).setText(name);
		((EditText) l.findViewById(R.id.et_password)).setText(pwd);
	}

	@Test
	public void loginRefusesBadInputThenLogsInOpensTheCenterWhichLogsOut() {
		TsouConfig.SETTING_IS_PERSONAL_IN_SETTING = true;
		// A fresh TextView stands in for the username label, so the login result can be read from
		// it; the saved one is restored after the test.
		StaticConstant.currentUser = new TextView(ctx);
		LoadOrRegister l = start(LoadOrRegister.class, click(setting(), R.id.personal_personal_layout));
		// An empty password is refused locally at once. A wrong one is refused by the server after
		// a round trip and leaves userId empty. The right one sets userId "1", fills the label,
		// finishes with RESULT_OK and starts the personal centre, whose logout clears userId
		// again.
		fill(l, "test", "");
		l.findViewById(R.id.btn_login).performClick();
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		fill(l, "test", "654321");
		l.findViewById(R.id.btn_login).performClick();
		waitForToast("用户名或密码错误");
		assertEquals("", AppShareData.userId);
		fill(l, "test", "123456");
		l.findViewById(R.id.btn_login).performClick();
		waitFor(() -> l.isFinishing());
		assertEquals("1", AppShareData.userId);
		assertEquals("test", StaticConstant.currentUser.getText().toString());
		assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
		PersonalCenterActivity center = start(PersonalCenterActivity.class, started(l));
		assertEquals("test", ((TextView) center.findViewById(R.id.tv_name)).getText().toString());
		center.findViewById(R.id.btn_logout).performClick();
		assertEquals("", AppShareData.userId);
	}

	@Test
	public void registerRefusesATakenNameAndLogsTheNewUserIn() {
		// Registering the existing name "test" fails with a server toast. A new name is registered
		// as user "2" and logged in, and with TASK_HOME the screen finishes with RESULT_OK and
		// starts no other activity.
		StaticConstant.currentUser = new TextView(ctx);
		LoadOrRegister l = start(LoadOrRegister.class, new Intent().putExtra("Extra", LoadOrRegister.TASK_HOME));
		fill(l, "test", "abc");
		l.findViewById(R.id.btn_register).performClick();
		waitForToast("注册失败，用户名已存在");
		fill(l, "walker", "abc");
		l.findViewById(R.id.btn_register).performClick();
		waitFor(() -> l.isFinishing());
		assertEquals("2", AppShareData.userId);
		assertEquals("walker", StaticConstant.currentUser.getText().toString());
		assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
		assertNull(shadowOf(l).getNextStartedActivity());
	}
}
