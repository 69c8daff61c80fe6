package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import tsou.lib.protocol.Protocol;

/** An ImageView that shows a picture from the server, fetched off the UI thread. */
public class XImageView extends ImageView {
	/** Blog logos are file names in this folder of the server. */
	private static final String UPLOAD = "http://appserver.example/upload/";

	/** The address asked for last; an older fetch that ends later is dropped. */
	private String mUrl;

	public XImageView(Context context) {
		super(context);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(String url) {
		load(url, false);
	}

	/** With fill, the picture is stretched to the view's size. */
	public void setImageURL(String url, boolean fill) {
		if (fill) {
			setScaleType(ScaleType.FIT_XY);
		}
		load(url, false);
	}

	/** Shows the blog logo file name as the view's background. */
	public void setBlogBackgroundURL(String name) {
		load(UPLOAD + name, true);
	}

	private void load(final String url, final boolean background) {
		mUrl = url;
		if (url == null || url.length() == 0) {
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					byte[] bytes = Protocol.getInstance(getContext()).getBytes(url);
					return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap == null || !url.equals(mUrl)) {
					return;
				}
				if (background) {
					setBackground(new BitmapDrawable(getResources(), bitmap));
				} else {
					setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
