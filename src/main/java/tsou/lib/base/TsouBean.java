package tsou.lib.base;

/** An item as the server sends it; Gson fills the fields by name. */
public class TsouBean {
	private String id;
	private String title;
	private String chid;
	private String iid;
	private String logo;
	private String content;
	private String regtime;
	private String des;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getChid() {
		return chid;
	}

	public String getIid() {
		return iid;
	}

	public String getLogo() {
		return logo;
	}

	public String getContent() {
		return content;
	}

	public String getRegtime() {
		return regtime;
	}

	public String getDes() {
		return des;
	}
}
