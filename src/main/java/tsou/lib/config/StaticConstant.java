package tsou.lib.config;

import android.widget.ImageView;
import android.widget.TextView;

/** State shared between screens while the app runs. */
public class StaticConstant {
	/** The screen width in pixels; sizes on the 640-wide design are scaled by it. */
	public static int sWidth = 640;
	public static String searchType = "";
	public static String searchChid = "";
	/** The home menu's avatar and user name, set by the home view. */
	public static ImageView currentImageLogo;
	public static TextView currentUser;
}
