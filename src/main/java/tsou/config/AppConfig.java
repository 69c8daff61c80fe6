/*
 * Sets this app's values for the static configuration fields inherited from TsouConfig. These
 * cover the app category, the home parts and bottom tabs, splash and guide behaviour, ad banner
 * and grid layout, and search types. They also name the adapter and view classes that the library
 * code is given as Class objects. initConstants only assigns fields, so it has to run before any
 * code that reads them. Within the method a later assignment to the same field replaces an earlier
 * one.
 */
package tsou.config;

import android.view.Gravity;

import tsou.adapter.BlogAdapter;
import tsou.adapter.CompanyAdapter;
import tsou.adapter.GroupAdapter;
import tsou.adapter.ImageAdapter;
import tsou.adapter.ListColumnAdapter;
import tsou.adapter.NeedsAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.adapter.ProductAdapter;
import tsou.adapter.SearchListAdapter;
import tsou.adapter.ShowAdapter;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.view.MainHomeTitleView;
import tsou.view.OtherView;

public class AppConfig extends TsouConfig {

	public static void initConstants() {
		APP_CATEGORY = Category.NORMAL;
		HOME_DEFINED_TYPE = new HomePart[] { HomePart.OTHER };
		TAB_BOTTOM_TYPE = new BottomType[] { BottomType.HOME, BottomType.MAP, BottomType.SPECIAL0, BottomType.PERSEONAL, BottomType.MORE };
		HAVE_SLIDER = true;
		APP_CID = "2627";
		APP_SHARE_URL_INDENT = "31b9k8";
		
		
		BOOT_NEED_SPLASH = true;
		BOOT_NEED_GUIDE = true;
		BOOT_HAS_MULTI_SPLASH = false;
		BOOT_SPLASH_MULTI_NUM = 2;
		BOOT_SPLASH_TIME = 4000;
		
		HOME_HAS_WEATHER = false;
		HOME_HAS_TITLE_BAR = false;
		HOME_HAS_BOTTOM_TAB = false;
		
		AD_HAS_TITLE = false;
		AD_HAS_POINTS = true;
		// Gravity flags combine with bitwise OR, so the ad points sit at the bottom edge and are
		// centred horizontally.
		AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		AD_AUTO_SCROLL = true;
		AD_HEIGHT = 346;
		
		GRID_HAS_TITLE = false;
		GRID_COLUMN = 4;
		GRID_WIDTH = 130;
		GRID_HEIGHT = 130;
		GRID_DATA_START = 0;
		GRID_DATA_END = 12;
		GRID_HORIZONTAL_SPACING_TEMP = 20;
		GRID_VERTICAL_SPACING_TEMP = 20;
		
		NEEDS_SEPARATE = true;
		
		// Adapters are given as Class objects, not instances; NEWS and NEWS1 point at the same
		// adapter class.
		ADAPTER_NEWS = NewsListAdapter.class;
		ADAPTER_NEWS1= NewsListAdapter.class;
		ADAPTER_COMPANY = CompanyAdapter.class;
		ADAPTER_IMAGE = ImageAdapter.class;
		ADAPTER_BLOG = BlogAdapter.class;
		ADAPTER_NEEDS = NeedsAdapter.class;
		ADAPTER_PRODUCT = ProductAdapter.class;
		ADAPTER_SHOW = ShowAdapter.class;
		ADAPTER_SEARCH = SearchListAdapter.class;
		ADAPTER_GROUP = GroupAdapter.class;
		ADAPTER_LISTCOLUMN = ListColumnAdapter.class;
		HAS_BOOK = false;
		NEEDS_SEPARATE = true;
		
		// The two search arrays are laid out in parallel: row 0 of SEARCH_TYPEID_ARRAY ({ID_1,
		// ID_2}) sits at the same index as NEEDS, and row 1 ({ID_11}) at the same index as IMAGE.
		SEARCH_TYPE_ARRAY = new String[] { TypeConstant.NEEDS, TypeConstant.IMAGE };
		SEARCH_TYPEID_ARRAY = new String[][] { { TypeConstant.ID_1, TypeConstant.ID_2 }, { TypeConstant.ID_11 } };
		
		VIEW_OTHER = OtherView.class;
		
		VIEW_MAIN_TITLE = MainHomeTitleView.class;
		
		IS_MENU_SEARCH_ALL = true;

		BIAN_MIN_SCALE = 0.96f;

		LIST_HAS_COLUMN_TITLE = false;

		HAS_NOTIFICATION = true;
		
		NEEDS_SEPARATE = true;
		
		SETTING_IS_PERSONAL_IN_SETTING = false;
		
		SEARCH_HAS_ITEM_DIFFERENT_BG = true;
		
		LISTVIEW_HAS_DIVIDER = false;
		// Both divider type arrays are set to null, and LISTVIEW_HAS_DIVIDER is false just above.
		LIST_HAS_DIVIDER_TYPE_ARRAY = null;
		LIST_HAS_DIVIDER_TYPE_ARRAY_ARRAY = null;

		HAS_BOOK = false;
		
		HAS_NOTIFICATION = true;
	}

}
