package tsou.lib.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.view.BaseView;

/**
 * A screen under a title bar: a back button when "ExtraHasBack" is true, the title, and a right
 * button (btn_search) that stays hidden until the screen uses it.
 */
public class TsouViewActivity extends TsouProtocolActivity {
	protected BaseView mView;
	protected Button btn_search;

	@Override
	public void setContentView(View view) {
		super.setContentView(R.layout.tsou_view_activity);
		View back = findViewById(R.id.main_left_img);
		back.setVisibility(getIntent().getBooleanExtra("ExtraHasBack", false) ? View.VISIBLE : View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.main_title_tv)).setText(mTitle);
		btn_search = (Button) findViewById(R.id.btn_group_search);
		((ViewGroup) findViewById(R.id.content_frame)).addView(view);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}
}
