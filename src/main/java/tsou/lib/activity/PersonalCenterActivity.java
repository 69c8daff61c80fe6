/*
 * Shows the logged-in user's name, read from the home menu's name label, and logs out by clearing
 * the shared user id and closing the screen.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouViewActivity;
import tsou.lib.config.StaticConstant;

/** The logged-in user's name and a logout. */
public class PersonalCenterActivity extends TsouViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mTitle == null) {
			mTitle = "个人中心";
		}
		setContentView(R.layout.personal_center);
		// currentUser is null when no home view registered its label; the name then stays as the
		// layout sets it.
		if (StaticConstant.currentUser != null) {
			((TextView) findViewById(R.id.tv_name)).setText(StaticConstant.currentUser.getText());
		}
		findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared to "" rather than null, keeping AppShareData.userId's rule.
				AppShareData.userId = "";
				finish();
			}
		});
	}
}
