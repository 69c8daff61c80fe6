package tsou.lib.base;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ChannelBean;

/** Data shared by all screens while the app runs. */
public class AppShareData {
	/** The logged-in user's id; "" when logged out, never null. */
	public static String userId = "";
	/** The top channels, as the home loaded them. */
	public static List<ChannelBean> channelList = new ArrayList<ChannelBean>();
}
