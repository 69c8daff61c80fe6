package tsou.adapter;

import android.content.Context;

/** Show items, shown by their logo and title. */
public class ShowAdapter extends ImageAdapter {
	public ShowAdapter(Context context) {
		super(context);
	}
}
