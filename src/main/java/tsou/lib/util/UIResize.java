/*
 * Scales sizes given for a 640-unit-wide design to pixels of StaticConstant.sWidth and writes them
 * into the view's existing layout params. The public methods differ only in name.
 */
package tsou.lib.util;

import android.view.View;
import android.view.ViewGroup;

import tsou.lib.config.StaticConstant;

/** Sizes views given on the 640-wide design to the screen. */
public class UIResize {

	/** A square of size design units. */
	public static void setRelativeResizeUINew(View view, int size) {
		resize(view, size, size);
	}

	public static void setRelativeResizeUINew2(View view, int width, int height) {
		resize(view, width, height);
	}

	public static void setRelativeResizeUINew3(View view, int width, int height) {
		resize(view, width, height);
	}

	public static void setLinearResizeUINew2(View view, int width, int height) {
		resize(view, width, height);
	}

	private static void resize(View view, int width, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Multiplying before dividing keeps precision: on a 1080 screen, 100 gives 108000 / 640 =
		// 168. The height also scales by width, so shapes keep their design proportions.
		lp.width = StaticConstant.sWidth * width / 640;
		lp.height = StaticConstant.sWidth * height / 640;
		view.setLayoutParams(lp);
	}
}
