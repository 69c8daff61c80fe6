package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** A needs (supply and demand) item. */
public class NeedsBean extends TsouBean {
}
