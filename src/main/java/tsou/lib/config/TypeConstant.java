/*
 * Lists the type names and type ids as the server uses them.
 */
package tsou.lib.config;

/** Channel types and type ids as the server names them. */
public class TypeConstant {
	public static final String NEWS = "news";
	public static final String BLOG = "blog";
	public static final String NEEDS = "needs";
	public static final String IMAGE = "image";
	public static final String COMPANY = "company";
	public static final String PRODUCT = "product";
	public static final String SHOW = "show";
	public static final String GROUP = "group";
	/**
	 * MainHomeActivity puts MENU in AsyncResult.msg to mark a list as the home's top channels.
	 */
	public static final String MENU = "menu";

	public static final String ID_0 = "0";
	public static final String ID_1 = "1";
	public static final String ID_2 = "2";
	public static final String ID_11 = "11";
	public static final String ID_1000 = "1000";
}
