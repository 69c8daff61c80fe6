package tsou.lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;

/** A screen that talks to the server; its title comes from the "ExtraTitle" extra. */
public class TsouProtocolActivity extends Activity {
	protected Context mContext;
	protected String mTitle;
	protected ServersPort mServersPort;
	protected Protocol mProtocol;
	/** Shown when the screen needs the network and there is none. */
	protected Toast mToastShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mTitle = getIntent().getStringExtra("ExtraTitle");
		mServersPort = ServersPort.getInstance();
		mProtocol = Protocol.getInstance(this);
		mToastShow = Toast.makeText(this, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT);
	}
}
