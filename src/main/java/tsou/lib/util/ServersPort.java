package tsou.lib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TypeConstant;

/** The server's addresses, all on NetworkConstant.sPortServe(). */
public class ServersPort {
	private static final ServersPort sInstance = new ServersPort();

	public static ServersPort getInstance() {
		return sInstance;
	}

	/** The items of a type ("news", "blog", ...) in a channel, at most size of them. */
	public String Type_List(String type, String chid, int size) {
		return NetworkConstant.sPortServe() + HelpClass.firstLetterToUpper(type) + "_List?chid=" + chid
				+ "&size=" + size;
	}

	public String News_List(String chid, int size) {
		return Type_List(TypeConstant.NEWS, chid, size);
	}

	public String Blog_List(String chid, int size) {
		return Type_List(TypeConstant.BLOG, chid, size);
	}

	/** The sub-channels of a channel; "0" gives the top channels. */
	public String Channel_List(String chid) {
		return NetworkConstant.sPortServe() + "Channel_List?chid=" + chid;
	}

	public String AD_List(String chid) {
		return NetworkConstant.sPortServe() + "AD_List?chid=" + chid;
	}

	public String Help_List() {
		return NetworkConstant.sPortServe() + "Help_List";
	}

	public String Ver_Android() {
		return NetworkConstant.sPortServe() + "Ver_Android";
	}

	/** The page of an item, by its type and iid. */
	public String Content_Page(String type, String iid) {
		return NetworkConstant.sPortServe() + "Content_Page?type=" + type + "&id=" + iid;
	}

	public String Search(String type, String chid, String key) {
		return NetworkConstant.sPortServe() + "Search?type=" + type + "&chid=" + chid + "&key=" + encode(key);
	}

	public String User_Login() {
		return NetworkConstant.sPortServe() + "User_Login";
	}

	public String User_Register() {
		return NetworkConstant.sPortServe() + "User_Register";
	}

	public String Feedback() {
		return NetworkConstant.sPortServe() + "Feedback";
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
