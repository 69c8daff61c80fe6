package tsou.map;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the map SDK's map view, a renderer that can't be had here: a plain view that says
 * the map is not available.
 */
public class MapStandInView extends TextView {
	public MapStandInView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setText("地图（此处无地图服务）");
	}
}
