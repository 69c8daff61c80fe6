package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** An advertisement of the home banner. */
public class ADBean extends TsouBean {
}
