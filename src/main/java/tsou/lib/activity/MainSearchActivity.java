/*
 * Searches the server for a keyword, one request per type, joins all answers into one list and
 * shows it through the configured search adapter. For each result it records which type it came
 * from, at the same index, so that a tap can open the item with the right type.
 */
package tsou.lib.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouViewActivity;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;

/**
 * Searches the server by keyword: over all of TsouConfig.SEARCH_TYPE_ARRAY when
 * IS_MENU_SEARCH_ALL, else over StaticConstant.searchType, within the "ExtraChid" channel when
 * given. The results show through TsouConfig.ADAPTER_SEARCH; a tap opens the item.
 */
public class MainSearchActivity extends TsouViewActivity implements AdapterView.OnItemClickListener {
	/**
	 * Built from TsouConfig.ADAPTER_SEARCH, which needs a public constructor taking a Context.
	 */
	private TsouAdapter<ImageListBean> mAdapter;
	/**
	 * Parallel to the adapter's items: the type at index i is the type of result i.
	 */
	private final List<String> mResultTypes = new ArrayList<String>();
	private EditText mKeyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mTitle == null) {
			mTitle = "搜索";
		}
		setContentView(R.layout.search);
		try {
			mAdapter = TsouConfig.ADAPTER_SEARCH.getConstructor(Context.class).newInstance(this);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		ListView results = (ListView) findViewById(R.id.lv_result);
		results.setAdapter(mAdapter);
		results.setOnItemClickListener(this);
		mKeyword = (EditText) findViewById(R.id.et_keyword);
		findViewById(R.id.btn_do_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyword is trimmed, so a blank-only entry counts as empty.
				search(mKeyword.getText().toString().trim());
			}
		});
	}

	private void search(final String key) {
		if (HelpClass.isEmpty(key)) {
			Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
			return;
		}
		final String[] types = TsouConfig.IS_MENU_SEARCH_ALL ? TsouConfig.SEARCH_TYPE_ARRAY
				: new String[] { StaticConstant.searchType };
		String chid = getIntent().getStringExtra("ExtraChid");
		// With no "ExtraChid" the search is sent with an empty channel.
		final String inChid = chid == null ? "" : chid;
		new AsyncTask<Void, Void, List<ImageListBean>>() {
			// Filled in the background and copied to mResultTypes only in onPostExecute, so taps
			// keep matching the old results until the new ones are shown.
			private final List<String> resultTypes = new ArrayList<String>();

			@Override
			protected List<ImageListBean> doInBackground(Void... params) {
				List<ImageListBean> found = new ArrayList<ImageListBean>();
				// The types are searched in array order, so results keep that order: with types
				// {news, image}, 2 news and 3 image hits give types news, news, image, image,
				// image.
				for (String type : types) {
					try {
						List<ImageListBean> items = mProtocol.getList(mServersPort.Search(type, inChid, key),
								ImageListBean.class);
						found.addAll(items);
						resultTypes.addAll(Collections.nCopies(items.size(), type));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return found;
			}

			@Override
			protected void onPostExecute(List<ImageListBean> found) {
				// Types and items are swapped together on the UI thread, keeping both lists the
				// same length.
				mResultTypes.clear();
				mResultTypes.addAll(resultTypes);
				mAdapter.setData(found);
				if (found.isEmpty()) {
					Toast.makeText(mContext, "没有找到相关内容", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The type id is passed as "" for search results.
		new Skip(this).skipToContentActivity(mResultTypes.get(position), "", mAdapter.getItem(position));
	}
}
