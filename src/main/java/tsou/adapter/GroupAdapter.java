package tsou.adapter;

import android.content.Context;

/** Group-buying items, shown by their logo and title. */
public class GroupAdapter extends ImageAdapter {
	public GroupAdapter(Context context) {
		super(context);
	}
}
