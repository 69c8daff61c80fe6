package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** A blog entry; its logo is a file name under the server's upload folder. */
public class BlogBean extends TsouBean {
}
