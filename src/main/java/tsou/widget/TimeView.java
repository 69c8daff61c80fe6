package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view for an item's time or short description. */
public class TimeView extends TextView {
	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
