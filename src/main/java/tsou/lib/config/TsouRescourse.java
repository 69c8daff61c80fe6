package tsou.lib.config;

/** Resource slots that each app points at its own drawables (AppResource). */
public class TsouRescourse {
	public static class drawable {
		public static int MENU_BG = -1;
		public static int NEEDS_RADIO_BUTTON_BG;
		public static int[] GUARD_ARRAY;
		public static int[] ICON_ARRAY;
		public static int LIST_VIEW_EVEN_BG;
		public static int LIST_VIEW_ODD_BG;
	}
}
