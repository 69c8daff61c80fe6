package tsou.lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import tsou.lib.bean.Ver_AndroidBean;
import tsou.lib.protocol.Protocol;

/** Checks the server for a newer version of the app. */
public class UpdateSoft {

	/**
	 * Asks the server's Ver_Android, closes the loading dialog, then offers the download when the
	 * server's version code is above the app's, or says the app is the latest.
	 */
	public static class UpdateSoftware extends AsyncTask<Void, Void, Ver_AndroidBean> {
		private final Activity mActivity;

		public UpdateSoftware(Activity activity) {
			mActivity = activity;
		}

		@Override
		protected Ver_AndroidBean doInBackground(Void... params) {
			try {
				String json = Protocol.getInstance(mActivity).getJsonData(ServersPort.getInstance().Ver_Android());
				Ver_AndroidBean[] versions = new Gson().fromJson(json, Ver_AndroidBean[].class);
				return versions == null || versions.length == 0 ? null : versions[0];
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(final Ver_AndroidBean version) {
			Utils.onfinishDialog();
			if (version == null) {
				Toast.makeText(mActivity, "检查更新失败", Toast.LENGTH_SHORT).show();
			} else if (version.getCode() > Utils.getAppVersionName(mActivity)) {
				new AlertDialog.Builder(mActivity).setTitle("发现新版本 V" + version.getName())
						.setPositiveButton("下载", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
							}
						}).setNegativeButton("取消", null).show();
			} else {
				Toast.makeText(mActivity, "已是最新版本", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
