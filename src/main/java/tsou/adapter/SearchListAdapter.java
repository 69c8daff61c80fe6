package tsou.adapter;

import android.content.Context;

/** Search results, shown by their logo and title. */
public class SearchListAdapter extends ImageAdapter {
	public SearchListAdapter(Context context) {
		super(context);
	}
}
