package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;

import tsou.lib.base.TsouViewActivity;

/** An empty page under a title bar made from its extras. */
public class TempActivity extends TsouViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new View(this));
	}
}
