/*
 * Points the library's drawable slots in TsouRescourse at this app's resources; initResource runs
 * initDrawable, which sets MENU_BG to -1 instead of a resource id.
 */
package tsou.config;

import tsou.activity.zhangshangtansuolvyouwang.R;
import tsou.lib.config.TsouRescourse;

public class AppResource {

	public static void initResource() {
		initDrawable();
	}
	
	private static void initDrawable() {
		TsouRescourse.drawable.MENU_BG = -1;
		TsouRescourse.drawable.NEEDS_RADIO_BUTTON_BG = R.drawable.fb_radiobutton_bg;
		TsouRescourse.drawable.GUARD_ARRAY = new int[] { R.drawable.guid1, R.drawable.guid2 };
	}
}
