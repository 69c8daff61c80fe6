package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;

import tsou.activity.zhangshangtansuolvyouwang.R;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.base.AppShareData;

public class HomeTest extends AppTestBase {

	private MainHomeActivity home() {
		MainHomeActivity home = start(MainHomeActivity.class, new Intent());
		waitFor(() -> ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter() != null
				&& ((LinearLayout) home.findViewById(R.id.ll2)).getChildCount() > 0);
		return home;
	}

	@Test
	public void homeShowsChannelsNewsAndBlogsFromTheServer() {
		MainHomeActivity home = home();
		assertEquals(13, AppShareData.channelList.size());
		GridView page1 = (GridView) ((ViewPager) home.findViewById(R.id.viewPager)).getChildAt(0)
				.findViewById(R.id.gv_normal);
		assertEquals(4, page1.getAdapter().getCount());
		waitFor(() -> texts(home.findViewById(R.id.ll2)).contains("秋季旅游线路推荐"));
		waitFor(() -> texts(home.findViewById(R.id.title1)).contains("我的江南水乡之旅"));
	}
}
