package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** An item of the picture-led types: image, company, product, show, group. */
public class ImageListBean extends TsouBean {
}
