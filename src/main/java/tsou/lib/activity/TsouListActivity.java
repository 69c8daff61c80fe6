/*
 * Picks and shows a list view from the intent's ExtraType, ExtraTypeID and ExtraChid. init reads
 * them and turns null into "". onCreate then builds two class names, the second adding "_" plus
 * the chid, and injectView instantiates the first that loads. If neither loads, a TsouListView is
 * used. Menu-type intents with ID_0 get a MenuView, unless the chid is one of three listed values.
 */
package tsou.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tsou.lib.base.TsouViewActivity;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.view.BaseView;
import tsou.lib.view.MenuView;
import tsou.lib.view.TsouListView;

public class TsouListActivity extends TsouViewActivity {
	private String mChid;
	private String mType;
	private String mTypeID;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		if (TypeConstant.MENU.equals(mType) && TypeConstant.ID_0.equals(mTypeID)) {
			// Only these three chids take the reflective view path for a menu of ID_0; 70845 is
			// also switched to ID_2 first.
			if (HelpClass.isEqual(mChid, "70838", "70798", "70845")) {
				if (HelpClass.isEqual(mChid, "70845")) {
					mTypeID = TypeConstant.ID_2;
					// Writing the new id back into the intent lets TsouListView, which is built
					// from getIntent(), see ID_2 as well.
					getIntent().putExtra("ExtraTypeID", mTypeID);
				}
				// With typeId "1" and chid "500", the names end in "1" and "1_500", and the one
				// without the chid suffix is tried first.
				String className = "tsou.view.List" + HelpClass.firstLetterToUpper(mType) + mTypeID;
				String className1 = "tsou.view.List" + HelpClass.firstLetterToUpper(mType) + mTypeID + "_" + mChid;
				injectView(className, className1);
				if (mView == null) {
					mView = new TsouListView(mContext, getIntent());
				}
				setContentView(mView.getView());
			} else {
				mView = new MenuView(mContext);
				setContentView(mView.getView());
			}
		} else {
			String className = "tsou.view.List" + HelpClass.firstLetterToUpper(mType) + mTypeID;
			String className1 = "tsou.view.List" + HelpClass.firstLetterToUpper(mType) + mTypeID + "_" + mChid;
			injectView(className, className1);
			if (mView == null) {
				mView = new TsouListView(mContext, getIntent());
			}
			setContentView(mView.getView());
		}
		// init replaced a null chid with "", so this equals call cannot throw
		// NullPointerException.
		if(mChid.equals("103112")) {
			btn_search.setVisibility(View.VISIBLE);
			btn_search.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// IS_MENU_SEARCH_ALL is a static field that AppConfig sets to true; clearing
					// it here keeps it false for every screen that reads it later.
					TsouConfig.IS_MENU_SEARCH_ALL = false;
					Intent intent = new Intent(TsouListActivity.this.mContext, MainSearchActivity.class);
					intent.putExtra("ExtraHasBack", true);
					StaticConstant.searchType = "image";
					intent.putExtra("ExtraChid", StaticConstant.searchChid);
					
					TsouListActivity.this.startActivity(intent);
				}
				
			});
		}
	}
	
	private void injectView(String... className) {
		// The loop stops at the first class that builds, because mView is then non-null. Any
		// failure is swallowed and the next name is tried, such as a missing class or no
		// constructor taking a Context.
		for (int i = 0; i < className.length && mView == null; i++) {
			try {
				Class<? extends BaseView> clazz = (Class<? extends BaseView>) Class.forName(className[i]);
				mView = clazz.getConstructor(Context.class).newInstance(mContext);
			} catch (Exception e) {
			}
		}
	}

	private void init() {
		Intent intent = getIntent();
		mType = intent.getStringExtra("ExtraType");
		mTypeID = intent.getStringExtra("ExtraTypeID");
		mChid = intent.getStringExtra("ExtraChid");
		
		mType = mType == null ? "" : mType;
		mTypeID = mTypeID == null ? "" : mTypeID;
		mChid = mChid == null ? "" : mChid;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping mView on destroy releases the view and the Context it was built with.
		mView = null;
	}
}
