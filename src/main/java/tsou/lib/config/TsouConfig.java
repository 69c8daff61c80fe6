/*
 * Holds the start-up settings as static fields, which every screen reads directly. Fields without
 * an initializer start as Java's defaults (false, 0 or null), so the arrays and Class fields stay
 * null until AppConfig.initConstants, run from the Application's onCreate, sets them.
 */
package tsou.lib.config;

import tsou.lib.base.TsouAdapter;
import tsou.lib.view.BaseView;

/**
 * The settings every screen reads. The app's AppConfig overwrites them at start-up; the values
 * here are the defaults where it is silent.
 */
public class TsouConfig {

	public enum Category { NORMAL }

	public enum HomePart { OTHER }

	/**
	 * The kinds of bottom tab; TAB_BOTTOM_TYPE lists the tabs to show in order.
	 */
	public enum BottomType { HOME, MAP, SPECIAL0, PERSEONAL, MORE }

	public static Category APP_CATEGORY = Category.NORMAL;
	public static HomePart[] HOME_DEFINED_TYPE;
	public static BottomType[] TAB_BOTTOM_TYPE;
	public static boolean HAVE_SLIDER;
	public static String APP_CID = "";
	public static String APP_SHARE_URL_INDENT = "";

	public static boolean BOOT_NEED_SPLASH;
	public static boolean BOOT_NEED_GUIDE;
	public static boolean BOOT_HAS_MULTI_SPLASH;
	public static int BOOT_SPLASH_MULTI_NUM;
	public static int BOOT_SPLASH_TIME;

	public static boolean HOME_HAS_WEATHER;
	public static boolean HOME_HAS_TITLE_BAR;
	public static boolean HOME_HAS_BOTTOM_TAB;

	/** With true, the home applies AD_HAS_TITLE, AD_HAS_POINTS, AD_NAV_ABLE and AD_POINTS_POSITION. */
	public static boolean AD_COMPATIBLE = true;
	public static boolean AD_HAS_TITLE = true;
	public static boolean AD_HAS_POINTS = true;
	public static boolean AD_NAV_ABLE;
	public static int AD_POINTS_POSITION;
	public static boolean AD_AUTO_SCROLL;
	/** The banner's height on the 640-wide design. */
	public static int AD_HEIGHT = 300;

	public static boolean GRID_HAS_TITLE;
	public static int GRID_COLUMN = 4;
	public static int GRID_WIDTH = 130;
	public static int GRID_HEIGHT = 130;
	public static int GRID_DATA_START;
	public static int GRID_DATA_END = 12;
	public static int GRID_HORIZONTAL_SPACING_TEMP;
	public static int GRID_VERTICAL_SPACING_TEMP;

	public static boolean NEEDS_SEPARATE;
	public static boolean HAS_BOOK;
	public static boolean HAS_NOTIFICATION;

	public static Class<? extends TsouAdapter> ADAPTER_NEWS;
	public static Class<? extends TsouAdapter> ADAPTER_NEWS1;
	public static Class<? extends TsouAdapter> ADAPTER_COMPANY;
	public static Class<? extends TsouAdapter> ADAPTER_IMAGE;
	public static Class<? extends TsouAdapter> ADAPTER_BLOG;
	public static Class<? extends TsouAdapter> ADAPTER_NEEDS;
	public static Class<? extends TsouAdapter> ADAPTER_PRODUCT;
	public static Class<? extends TsouAdapter> ADAPTER_SHOW;
	/**
	 * MainSearchActivity builds its adapter from this class through a public constructor taking a
	 * Context; null or a class without it makes that screen throw IllegalStateException.
	 */
	public static Class<? extends TsouAdapter> ADAPTER_SEARCH;
	public static Class<? extends TsouAdapter> ADAPTER_GROUP;
	public static Class<? extends TsouAdapter> ADAPTER_LISTCOLUMN;

	/**
	 * Used only when IS_MENU_SEARCH_ALL is true: each entry is one search request, and results
	 * keep the array's order.
	 */
	public static String[] SEARCH_TYPE_ARRAY;
	public static String[][] SEARCH_TYPEID_ARRAY;
	public static boolean SEARCH_HAS_ITEM_DIFFERENT_BG;
	/**
	 * False limits a search to the single type in StaticConstant.searchType.
	 */
	public static boolean IS_MENU_SEARCH_ALL;

	/**
	 * The home view; MainHomeActivity builds it through a public constructor taking a Context and
	 * hands it the top channels.
	 */
	public static Class<? extends BaseView> VIEW_OTHER;
	public static Class<? extends BaseView> VIEW_MAIN_TITLE;

	public static float BIAN_MIN_SCALE = 1f;
	/** Index into AppShareData.channelList of the bianmin channel; -1 means unset. */
	public static int BIAN_MIN_POS = -1;
	public static boolean LIST_HAS_COLUMN_TITLE;

	public static boolean LISTVIEW_HAS_DIVIDER;
	public static String[] LIST_HAS_DIVIDER_TYPE_ARRAY;
	public static String[][] LIST_HAS_DIVIDER_TYPE_ARRAY_ARRAY;
	public static String[] LISTVIEW_HAS_ICON_TYPE_ARRAY;
	public static boolean LISTVIEW_HAS_DIFFERENT_BG;
	public static boolean LISTVIEW_HAS_BG_INCLUDE_ICON;

	public static boolean SETTING_IS_PERSONAL_IN_SETTING;
	public static boolean SETTING_IS_BIAN_MIN_IN_SETTING;
	/** With true the settings share row uses the system share; else only DETAIL_SHARE_TYPE 1 shares. */
	public static boolean SETTING_SHARE_IN_SYSTEM = true;
	public static int DETAIL_SHARE_TYPE = 1;

	public static boolean HAS_WX_SHARE;
	public static boolean HAS_WX_CIRCLE_SHARE;
	public static boolean HAS_QQ_SHARE;
	public static boolean HAS_QQ_SPACE_SHARE;
	public static String APP_WX_ID = "";
	public static String APP_WX_KEY = "";
	public static String APP_QQ_ID = "";
	public static String APP_QQ_KEY = "";
}
