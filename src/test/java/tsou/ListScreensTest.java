/*
 * Tests TsouListActivity for each content type. Each test launches the activity with type, type-id
 * and channel extras, waits for the rows to load from the StubServer, then checks the adapter
 * chosen, the row contents and the page or channel list that a tap opens. Rows are built straight
 * from the adapter with no convertView, so they work whether or not the ListView has laid out
 * children. APP_CID and LIST_HAS_COLUMN_TITLE are static, so some tests change them and the
 * @Before/@After pair copies and restores them around every test.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tsou.activity.zhangshangtansuolvyouwang.R;
import tsou.adapter.BlogAdapter;
import tsou.adapter.CompanyAdapter;
import tsou.adapter.GroupAdapter;
import tsou.adapter.ImageAdapter;
import tsou.adapter.ListColumnAdapter;
import tsou.adapter.NeedsAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.adapter.ProductAdapter;
import tsou.adapter.ShowAdapter;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;

public class ListScreensTest extends AppTestBase {
	/**
	 * Values of the static config saved before each test and written back after it.
	 */
	private String cid;
	private boolean columnTitles;

	@Before
	public void saveConfig() {
		cid = TsouConfig.APP_CID;
		columnTitles = TsouConfig.LIST_HAS_COLUMN_TITLE;
	}

	@After
	public void restoreConfig() {
		TsouConfig.APP_CID = cid;
		TsouConfig.LIST_HAS_COLUMN_TITLE = columnTitles;
	}

	/**
	 * ExtraTitle is always "list" and ExtraHasBack always true; only the type, the type id and the
	 * channel vary between tests.
	 */
	private static TsouListActivity open(String type, String typeId, String chid) {
		return start(TsouListActivity.class, new Intent().putExtra("ExtraType", type).putExtra("ExtraTypeID", typeId)
				.putExtra("ExtraChid", chid).putExtra("ExtraTitle", "list").putExtra("ExtraHasBack", true));
	}

	/**
	 * Waits until the adapter holds exactly the given number of rows, so a wrong count shows up as
	 * a failed wait rather than as a later assertion.
	 */
	private static ListView list(Activity a, int rows) {
		ListView list = (ListView) a.findViewById(R.id.list_view);
		waitFor(() -> list.getAdapter().getCount() == rows);
		return list;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Passes the position as both the position and the row id, and gives the click a freshly built
	 * row view.
	 */
	private static void tap(ListView list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Only the URL suffix is compared, so the server host stays out of the test; the URL is also
	 * the failure message.
	 */
	private static void assertOpensPage(Activity a, String type, String iid) {
		Intent page = started(a);
		assertEquals(WebViewShow.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra("ExtraWebUrl");
		assertTrue(url, url.endsWith("Content_Page?type=" + type + "&id=" + iid));
	}

	private static void assertOpensList(Activity a, String chid) {
		Intent list = started(a);
		assertEquals(TsouListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(chid, list.getStringExtra("ExtraChid"));
	}

	/**
	 * Converts a 640-wide design size to pixels with integer division; for example, sWidth 720 and
	 * design 20 give 720 * 20 / 640 = 22.
	 */
	private static int px(int design) {
		return StaticConstant.sWidth * design / 640;
	}

	@Test
	public void newsRowsShowTitleTimeAndLogoAndOpenTheTappedNews() {
		TsouListActivity a = open("news", "0", "107748");
		ListView list = list(a, 3);
		assertTrue(list.getAdapter() instanceof NewsListAdapter);
		View row = row(list, 1);
		assertEquals("黄金周景区客流创新高", text(row, R.id.news_item_title));
		assertEquals("2014-10-03 10:14:05", text(row, R.id.news_item_time));
		ImageView logo = (ImageView) row.findViewById(R.id.news_item_image);
		waitFor(() -> logo.getDrawable() != null);

		tap(list, 2);
		assertOpensPage(a, "news", "5003");
	}

	@Test
	public void newsOfCid2560ShowEachRowsOwnContentFromTheServer() {
		// With APP_CID "2560", news rows fill their description from the server after binding.
		// Each description must start with its own title, so a text written into the wrong row
		// fails the check.
		TsouConfig.APP_CID = "2560";
		ListView list = list(open("news", "2", "107748"), 3);
		View[] rows = { row(list, 0), row(list, 1), row(list, 2) };
		// The descriptions arrive after the rows are built, so the test waits for all three before
		// comparing.
		waitFor(() -> text(rows[0], R.id.news_item_des).length() > 0 && text(rows[1], R.id.news_item_des).length() > 0
				&& text(rows[2], R.id.news_item_des).length() > 0);
		for (int i = 0; i < 3; i++) {
			String title = ((NewsListBean) list.getAdapter().getItem(i)).getTitle();
			assertTrue(text(rows[i], R.id.news_item_des).startsWith(title + "。本文为" + title));
		}
	}

	@Test
	public void twoColumnNewsPairItemsHideTheOddLastCellAndOpenEachCell() {
		// Type id "1" packs two news items into each row. The last of two rows holds a single
		// item, so the parent of its second cell is INVISIBLE.
		TsouListActivity a = open("news", "1", "107750");
		ListView list = list(a, 2);
		View first = row(list, 0);
		assertEquals("旅游行业年度报告发布", text(first, R.id.textViewList));
		assertEquals("在线旅游预订持续增长", text(first, R.id.textViewList1));
		View last = row(list, 1);
		assertEquals("景区门票价格调整通知", text(last, R.id.textViewList));
		assertEquals(View.VISIBLE, ((View) last.findViewById(R.id.textViewList).getParent()).getVisibility());
		assertEquals(View.INVISIBLE, ((View) last.findViewById(R.id.textViewList1).getParent()).getVisibility());

		first.findViewById(R.id.imageViewList1).performClick();
		assertOpensPage(a, "news", "5005");
		last.findViewById(R.id.textViewList).performClick();
		assertOpensPage(a, "news", "5006");
		// Tapping the row as a whole starts nothing; only the cells inside it have listeners.
		tap(list, 1);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void blogRowsShowTimeAndUploadedLogoAndOpenTheTappedBlog() {
		TsouListActivity a = open("blog", "0", "107761");
		ListView list = list(a, 4);
		assertTrue(list.getAdapter() instanceof BlogAdapter);
		View row = row(list, 0);
		assertEquals("我的江南水乡之旅", text(row, R.id.news_item_title));
		assertEquals("2014-10-08 15:49:05", text(row, R.id.news_item_time));
		View logo = row.findViewById(R.id.news_item_image);
		// The blog logo is set as the view's background, not as an ImageView drawable, so the wait
		// checks getBackground.
		waitFor(() -> logo.getBackground() != null);

		tap(list, 3);
		assertOpensPage(a, "blog", "5010");
	}

	@Test
	public void blogType1000RowsOpenTheBlogFromTheirDetailButton() {
		// Blog type id "1000" uses a row layout with a detail button, and that button, not the
		// row, opens the blog.
		TsouListActivity a = open("blog", "1000", "107761");
		View row = row(list(a, 4), 1);
		assertEquals("雪山徒步日记", text(row, R.id.title));
		row.findViewById(R.id.btnDetail).performClick();
		assertOpensPage(a, "blog", "5008");
	}

	@Test
	public void needsOf95939And95940UseTheNeedsLayoutAndOpenOnTap() {
		// Channels 95939 and 95940 use the needs layout with the llContent3 container, and the
		// regtime is shown as the server sent it, including the trailing ".0".
		TsouListActivity a = open("needs", "0", "95939");
		ListView list = list(a, 2);
		assertTrue(list.getAdapter() instanceof NeedsAdapter);
		View row = row(list, 0);
		assertEquals("求购旅游大巴一辆", text(row, R.id.news_item_title));
		assertEquals("2014-10-12 09:17:05.0", text(row, R.id.news_item_time));
		row.findViewById(R.id.llContent3).performClick();
		assertOpensPage(a, "needs", "5011");

		View other = row(list(open("needs", "0", "95940"), 1), 0);
		assertEquals("招聘专业导游", text(other, R.id.news_item_title));
		assertNotNull(other.findViewById(R.id.llContent3));

		// Rebinds the adapter with a date-only item from channel 103749 (the channel of the next
		// test) ahead of an existing 95939 item. Its time gains the U+FFFC image placeholder, so
		// the row layout is chosen per item's chid even inside one list.
		NeedsAdapter adapter = (NeedsAdapter) list.getAdapter();
		layout(list);
		NeedsBean dateOnly = new Gson().fromJson("{'chid':'103749','title':'t','content':'c','regtime':'2014-10-16'}",
				NeedsBean.class);
		adapter.setData(Arrays.asList(dateOnly, adapter.getItem(0)));
		// The list is laid out again after setData, so that getChildAt returns rows bound to the
		// new data.
		layout(list);
		assertEquals("\uFFFC2014-10-16", text(list.getChildAt(0), R.id.news_item_time));
		assertEquals("求购旅游大巴一辆", text(list.getChildAt(1), R.id.news_item_title));
	}

	/**
	 * Measures and lays out the view at exactly 640×1136; a ListView creates its child rows only
	 * during layout.
	 */
	private static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1136, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 640, 1136);
	}

	@Test
	public void otherNeedsShowTheTimeIconBeforeTheirRegtime() {
		TsouListActivity a = open("needs", "0", "103749");
		ListView list = list(a, 2);
		View row = row(list, 1);
		// Rows of other needs channels have no llContent3 and use the plain row layout.
		assertNull(row.findViewById(R.id.llContent3));
		assertEquals("转让旅行社股份", text(row, R.id.news_item_title));
		// U+FFFC at index 0 is the placeholder character that carries the ImageSpan; its drawable
		// must be icon_time.
		Spanned time = (Spanned) ((TextView) row.findViewById(R.id.news_item_time)).getText();
		assertEquals("\uFFFC2014-10-16 13:45:05", time.toString());
		ImageSpan icon = time.getSpans(0, 1, ImageSpan.class)[0];
		assertEquals(R.drawable.icon_time, shadowOf(icon.getDrawable()).getCreatedFromResId());

		tap(list, 1);
		assertOpensPage(a, "needs", "5015");
	}

	@Test
	public void menuType2ShowsThreeIconsARowSizedByCalc2AndOpensTheirChannels() {
		// The column-title flag is switched on before the activity starts. The activity rewrites
		// ExtraTypeID from "0" to "2" for channel 70845, as the intent check below shows, and uses
		// the column adapter with three icons per row.
		TsouConfig.LIST_HAS_COLUMN_TITLE = true;
		TsouListActivity a = open("menu", "0", "70845");
		ListView list = list(a, 2);
		assertTrue(list.getAdapter() instanceof ListColumnAdapter);
		assertEquals("2", a.getIntent().getStringExtra("ExtraTypeID"));
		assertEquals((int) a.getResources().getDimension(R.dimen.bianmin_vertical_spacing), list.getDividerHeight());
		View last = row(list, 1);
		assertEquals(View.VISIBLE, last.findViewById(R.id.imageViewList1).getVisibility());
		assertEquals(View.INVISIBLE, last.findViewById(R.id.imageViewList2).getVisibility());
		// Reuses row 0 as the convertView for row 1. A full row recycled into the shorter last row
		// must still hide its empty third cell.
		View recycled = list.getAdapter().getView(1, row(list, 0), list);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.textViewList1).getVisibility());
		assertEquals(View.INVISIBLE, recycled.findViewById(R.id.textViewList2).getVisibility());

		// The second cell of the last row opens the channel list for 70850.
		last.findViewById(R.id.imageViewList1).performClick();
		assertOpensList(a, "70850");
	}

	@Test
	public void menuType1ShowsOneChannelARowAndOpensItsContent() {
		// Type id "1" shows one channel per row, and tapping one opens its content page rather
		// than a sub-list.
		TsouListActivity a = open("menu", "1", "70838");
		ListView list = list(a, 3);
		assertEquals("星级酒店", text(row(list, 0), R.id.list_item_title));
		tap(list, 2);
		assertOpensPage(a, "menu", "6008");
	}

	@Test
	public void menuType0ListsOnlyItsThreeChannelsAndShowsOthersAsAnIconGrid() {
		// Channel 70838 lists three sub-channels, and tapping one opens that sub-channel's list.
		// Channel 70798 lists two.
		TsouListActivity hotels = open("menu", "0", "70838");
		ListView list = list(hotels, 3);
		assertEquals("星级酒店", text(row(list, 0), R.id.list_item_title));
		tap(list, 0);
		assertOpensList(hotels, "70839");
		list(open("menu", "0", "70798"), 2);

		// Channel 70900 has no list_view at all; it shows a grid of six icons, and its columns,
		// spacing and cell size come from TsouConfig values scaled through px.
		TsouListActivity guide = open("menu", "0", "70900");
		assertNull(guide.findViewById(R.id.list_view));
		GridView grid = (GridView) guide.findViewById(R.id.grid_menu);
		waitFor(() -> grid.getAdapter().getCount() == 6);
		assertEquals(TsouConfig.GRID_COLUMN, grid.getNumColumns());
		assertEquals(px(TsouConfig.GRID_HORIZONTAL_SPACING_TEMP), grid.getHorizontalSpacing());
		assertEquals(px(TsouConfig.GRID_VERTICAL_SPACING_TEMP), grid.getVerticalSpacing());
		View icon = grid.getAdapter().getView(5, null, grid);
		AbsListView.LayoutParams size = (AbsListView.LayoutParams) icon.getLayoutParams();
		assertEquals(px(TsouConfig.GRID_WIDTH), size.width);
		assertEquals(px(TsouConfig.GRID_HEIGHT), size.height);

		grid.performItemClick(icon, 5, 5);
		assertOpensList(guide, "70906");
	}

	@Test
	public void otherTypesShowTitleAndLogoThroughTheirAdaptersAndOpenTheItem() {
		// Each case gives the type, the chid, the expected adapter class, the first row's title
		// and the item id that tapping row 1 must open.
		Object[][] cases = { { "company", "108001", CompanyAdapter.class, "阳光国际旅行社", "5020" },
				{ "image", "103112", ImageAdapter.class, "山间日出", "5017" },
				{ "product", "108002", ProductAdapter.class, "三日游精品套餐", "5022" },
				{ "show", "108003", ShowAdapter.class, "民俗文化表演", "5024" },
				{ "group", "108004", GroupAdapter.class, "海滨酒店团购", "5026" } };
		for (Object[] c : cases) {
			TsouListActivity a = open((String) c[0], "0", (String) c[1]);
			ListView list = (ListView) a.findViewById(R.id.list_view);
			// Waits for more than one row, because the tap below uses position 1.
			waitFor(() -> list.getAdapter().getCount() > 1);
			assertEquals(c[2], list.getAdapter().getClass());
			View row = row(list, 0);
			assertEquals(c[3], text(row, R.id.list_item_title));
			ImageView logo = (ImageView) row.findViewById(R.id.logo);
			waitFor(() -> logo.getDrawable() != null);
			tap(list, 1);
			assertOpensPage(a, (String) c[0], (String) c[4]);
		}
	}

	@Test
	public void searchButtonShowsOnlyOnChannel103112() {
		// Of these two channels, only 103112 shows the search button.
		assertEquals(View.GONE, open("company", "0", "108001").findViewById(R.id.btn_group_search).getVisibility());
		assertEquals(View.VISIBLE, open("image", "0", "103112").findViewById(R.id.btn_group_search).getVisibility());
	}

	@Test
	public void noExtrasOrNoServerItemsShowAnEmptyList() {
		// With no extras, the activity may leave the list without an adapter or give it an empty
		// one; both pass.
		ListView bare = (ListView) start(TsouListActivity.class, new Intent()).findViewById(R.id.list_view);
		assertTrue(bare.getAdapter() == null || bare.getAdapter().isEmpty());

		TsouListActivity a = open("news", "0", "99999");
		// Channel 99999 has no items on the server. SERIAL_EXECUTOR runs its tasks one at a time
		// in submission order, so this marker runs only after any AsyncTask queued earlier, such
		// as the list fetch. Idling the main looper then delivers that task's result before the
		// list is checked.
		AtomicBoolean fetched = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> fetched.set(true));
		waitFor(fetched::get);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((ListView) a.findViewById(R.id.list_view)).getAdapter().isEmpty());
	}
}
