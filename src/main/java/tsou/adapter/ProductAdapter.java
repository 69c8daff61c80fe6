package tsou.adapter;

import android.content.Context;

/** Product items, shown by their logo and title. */
public class ProductAdapter extends ImageAdapter {
	public ProductAdapter(Context context) {
		super(context);
	}
}
