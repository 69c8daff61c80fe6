/*
 * Takes the user's feedback text from a text box and posts it with the current user id to the
 * server's Feedback address on a background task. Empty text is refused before any request; the
 * screen closes only when the server confirms.
 */
package tsou.lib.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouViewActivity;
import tsou.lib.util.HelpClass;

/** Sends the user's text to the server; "Extra" says what kind of text (TASK_FEEDBACK). */
public class EditBBSReport extends TsouViewActivity {
	/**
	 * The only "Extra" value this screen defines.
	 */
	public static final int TASK_FEEDBACK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to the feedback title when the caller sent no "ExtraTitle".
		if (mTitle == null) {
			mTitle = "意见反馈";
		}
		setContentView(R.layout.feedback);
		final EditText text = (EditText) findViewById(R.id.et_feedback);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is checked untrimmed here, while the same text is sent.
				if (HelpClass.isEmpty(text.getText().toString())) {
					Toast.makeText(mContext, "请输入您的意见", Toast.LENGTH_SHORT).show();
					return;
				}
				send(text.getText().toString());
			}
		});
	}

	private void send(String content) {
		final Map<String, String> form = new HashMap<String, String>();
		// Logged-out users send "" as uid, since userId is never null.
		form.put("uid", AppShareData.userId);
		form.put("content", content);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					// Any failure, from the network or a non-200 answer, becomes null so the
					// result step can report it.
					return mProtocol.post(mServersPort.Feedback(), form);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String answer) {
				// Only a body of exactly "1" counts as sent; null or any other body shows the
				// failure toast and keeps the screen open, with the text, so the user can try
				// again.
				boolean sent = "1".equals(answer);
				Toast.makeText(mContext, sent ? "提交成功，谢谢您的意见" : "提交失败", Toast.LENGTH_SHORT).show();
				if (sent) {
					finish();
				}
			}
		}.execute();
	}
}
