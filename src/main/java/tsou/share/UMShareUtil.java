package tsou.share;

import android.app.Activity;
import android.content.Intent;

/** Shares text through Android's share chooser. */
public class UMShareUtil {
	private final Activity mActivity;

	/** The flags and ids name the social accounts to share to; the system chooser needs none. */
	public UMShareUtil(Activity activity, boolean wx, boolean wxCircle, boolean qq, boolean qqSpace, String wxId,
			String wxKey, String qqId, String qqKey) {
		mActivity = activity;
	}

	/** Offers text, with the picture at imageUrl when given, to the apps that take it. */
	public void share(String text, String imageUrl) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, imageUrl == null ? text : text + " " + imageUrl);
		mActivity.startActivity(Intent.createChooser(send, "分享"));
	}
}
