/*
 * Reads a name and password and posts them to either the login or the register address, chosen by
 * which button was tapped; both answer with a user as JSON. A user with an id is taken as success:
 * the id becomes AppShareData.userId, the home menu's name label and avatar are updated, the
 * avatar loading on its own background task, and the screen closes. Any other answer leaves the
 * user on this screen with a message.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouViewActivity;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.HelpClass;

/**
 * Logs the user in, or registers a new one, on the server. On success it sets
 * AppShareData.userId, the shown user name and avatar, opens the "DATA" screen if given and returns
 * RESULT_OK. "Extra" tells where the login was asked for (TASK_*).
 */
public class LoadOrRegister extends TsouViewActivity implements View.OnClickListener {
	/**
	 * Values for "Extra"; this class only defines them.
	 */
	public static final int TASK_HOME = 0;
	public static final int TASK_SPECIAL_PERSONAL = 1;

	private EditText mName;
	private EditText mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mTitle == null) {
			mTitle = "登录/注册";
		}
		setContentView(R.layout.login);
		mName = (EditText) findViewById(R.id.et_name);
		mPassword = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One handler serves both buttons: the login button logs in and any other tapped view
		// registers.
		final boolean login = v.getId() == R.id.btn_login;
		// The name is trimmed but the password is sent exactly as typed, spaces included.
		String name = mName.getText().toString().trim();
		String password = mPassword.getText().toString();
		if (HelpClass.isEmpty(name) || HelpClass.isEmpty(password)) {
			Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		final Map<String, String> form = new HashMap<String, String>();
		form.put("name", name);
		form.put("pwd", password);
		final String url = login ? mServersPort.User_Login() : mServersPort.User_Register();
		new AsyncTask<Void, Void, TsouBean>() {
			@Override
			protected TsouBean doInBackground(Void... params) {
				try {
					// A failed request or JSON that Gson cannot parse yields null, handled below
					// like a refused login.
					return new Gson().fromJson(mProtocol.post(url, form), TsouBean.class);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(TsouBean user) {
				// No user or an empty id means failure; the message depends on the button, so a
				// failed register is always reported as an existing name.
				if (user == null || HelpClass.isEmpty(user.getId())) {
					Toast.makeText(mContext, login ? "用户名或密码错误" : "注册失败，用户名已存在", Toast.LENGTH_SHORT).show();
				} else {
					loggedIn(user);
				}
			}
		}.execute();
	}

	private void loggedIn(TsouBean user) {
		// Set first, so the screen opened below already sees the user as logged in.
		AppShareData.userId = user.getId();
		if (StaticConstant.currentUser != null) {
			StaticConstant.currentUser.setText(user.getTitle());
		}
		final ImageView logo = StaticConstant.currentImageLogo;
		// The avatar comes from the User_Logo path with the user's id as query parameter.
		final String logoUrl = NetworkConstant.sPortServe() + "User_Logo?id=" + user.getId();
		if (logo != null) {
			new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... params) {
					// The server answers with the image as Base64 text; an empty or failed answer
					// leaves the current avatar in place.
					String img = mProtocol.getHttpGep(logoUrl);
					if (HelpClass.isEmpty(img)) {
						return null;
					}
					byte[] bytes = Base64.decode(img, Base64.DEFAULT);
					return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				}

				@Override
				protected void onPostExecute(Bitmap bitmap) {
					if (bitmap != null) {
						logo.setImageBitmap(bitmap);
					}
				}
			}.execute();
		}
		// "DATA" carries the class of the screen to open once logged in; it opens with a back
		// button.
		Class<?> next = (Class<?>) getIntent().getSerializableExtra("DATA");
		if (next != null) {
			startActivity(new Intent(this, next).putExtra("ExtraHasBack", true));
		}
		// finish runs at once, while the avatar task may still be loading; the task only touches
		// the home view's ImageView.
		setResult(RESULT_OK);
		finish();
	}
}
