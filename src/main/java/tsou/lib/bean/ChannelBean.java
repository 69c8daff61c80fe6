package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** A channel: its chid, title and logo, and the type and type id its list opens with. */
public class ChannelBean extends TsouBean {
	private String type;
	private String typeid;

	public String getType() {
		return type;
	}

	public String getTypeid() {
		return typeid;
	}
}
