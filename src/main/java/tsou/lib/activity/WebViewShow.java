/*
 * Shows the web page whose address comes in "ExtraWebUrl" inside the screen's own WebView, below
 * the title bar.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tsou.lib.base.TsouViewActivity;

/** Shows the page at "ExtraWebUrl" under the title "ExtraTitle". */
public class WebViewShow extends TsouViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		// With a WebViewClient set, links the page opens load in this WebView instead of going to
		// another app.
		web.setWebViewClient(new WebViewClient());
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("ExtraWebUrl"));
	}
}
