package tsou.adapter;

import android.content.Context;

/** Company items, shown by their logo and title. */
public class CompanyAdapter extends ImageAdapter {
	public CompanyAdapter(Context context) {
		super(context);
	}
}
