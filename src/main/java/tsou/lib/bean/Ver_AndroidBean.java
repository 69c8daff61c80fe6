package tsou.lib.bean;

/** The newest version on the server: its version code, name and download address. */
public class Ver_AndroidBean {
	private int code;
	private String name;
	private String url;

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
