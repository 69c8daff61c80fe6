/*
 * Runs the settings screen, building its rows, share helper and version label, then fetching the
 * help list. setDataList shows a loading dialog and submits HelpListTask, which reads JSON on a
 * TaskManager thread and posts HELP_DATA_END to mHandler. On the UI thread the handler copies the
 * list into mData, and setView labels the two help rows and closes the dialog. onClick routes each
 * row by view id, and the about and help rows open mData entries 0 and 1 through toOtherActivity.
 * Until the list has arrived, those two rows do nothing. httpUrl is shared state, written by both
 * setDataList and updateSoftware.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.Ver_AndroidBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UpdateSoft;
import tsou.lib.util.Utils;
import tsou.share.UMShareUtil;
import tsou.zxing.MipcaActivityCapture;

public class MainSettingActivity extends TsouProtocolActivity implements View.OnClickListener {
    private RelativeLayout personal_about_layout;// 关于我们
    private RelativeLayout personal_bianmin_layout;// 便民信息
    private RelativeLayout personal_search_layout;// 搜索
    private RelativeLayout personal_personal_layout;// 个人中心
    private RelativeLayout personal_update_layout;// 升级
    private RelativeLayout personal_help_layout;// 帮助
    private RelativeLayout personal_code_layout;
    private RelativeLayout personal_feedback_layout;// 意见反馈
    private RelativeLayout personal_wallet_layout;//我的钱包

    private TextView About_Us;
    private TextView newHandHelp;
    private TextView top_title_tv;//顶部标题
    private TextView tvVersion;
    private View title_back_img;
    private UMShareUtil mUmShareUtil;

    /**
     * Help entries from the server: index 0 backs the about row and index 1 the new-user help row;
     * only the handler fills it.
     */
    private List<TsouBean> mData = new ArrayList<TsouBean>();
    private String httpUrl;
    /**
     * Message codes that mHandler switches on; HelpListTask posts HELP_DATA_END.
     */
    private final int VERSION_DATA_END = 1001;
    private final int HELP_DATA_END = 1003;

    /**
     * Starts as an empty list and is not reassigned here, so the VERSION_DATA_END branch always
     * takes its non-null path.
     */
    private List<Ver_AndroidBean> verList = new ArrayList<Ver_AndroidBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_setting);

        // Built once with the share flags and the app ids and keys from TsouConfig, then reused by
        // the share row in onClick.
        mUmShareUtil = new UMShareUtil(this,
        		TsouConfig.HAS_WX_SHARE, TsouConfig.HAS_WX_CIRCLE_SHARE, 
        		TsouConfig.HAS_QQ_SHARE, TsouConfig.HAS_QQ_SPACE_SHARE, 
        		TsouConfig.APP_WX_ID, TsouConfig.APP_WX_KEY, 
        		TsouConfig.APP_QQ_ID, TsouConfig.APP_QQ_KEY);

        initView();
        // personal_wallet_layout is assigned in initView, so initView must run before this block
        // or setVisibility would throw NullPointerException.
        if(TsouConfig.APP_CID.equals("1248")) {
	        Button main_right_img =(Button)findViewById(R.id.btn_group_search);
	        main_right_img.setVisibility(View.VISIBLE);
	        main_right_img.setBackgroundResource(R.drawable.home_scan);
	        personal_wallet_layout.setVisibility(View.VISIBLE);
	        
	        main_right_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MipcaActivityCapture.class);
					// With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing scanner instance
					// in the task are closed instead of another copy being stacked on top.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					
				}
			});
        }
        // Called after initView because the response path ends in setView, which writes the
        // About_Us and newHandHelp views found there.
        setDataList();
    }

    /**
     * 请求帮助列表（关于我们、新手帮助）
     */
    private void setDataList() {
        // When offline, only the toast is shown and no dialog opens, so mData stays empty and the
        // about and help rows ignore clicks.
        if (Utils.isConnect(mContext)) {
            // The dialog opened here is closed by setView, which the handler reaches whether the
            // task parsed a list or not.
            Utils.onCreateDialog(this);
            // HelpListTask takes httpUrl when it is made, so updateSoftware's later change of
            // it does not reach the task.
            httpUrl = mServersPort.Help_List();
            TaskManager.getInstance().submit(new HelpListTask(Task.TASK_PRIORITY_HEIGHT));
        } else {
        	mToastShow.show();
        }
    }

    // 初始化界面
    private void initView() {
        title_back_img = findViewById(R.id.main_left_img);
        title_back_img.setOnClickListener(this);
        top_title_tv = (TextView) findViewById(R.id.main_title_tv);
        
        // A title passed to the activity wins; if it is empty, the R.string.install text is used.
        if (HelpClass.isEmpty(mTitle)) {
       		top_title_tv.setText(R.string.install);
        } else {
       		top_title_tv.setText(mTitle);
        }

        personal_about_layout = (RelativeLayout) findViewById(R.id.personal_about_layout);
        personal_about_layout.setOnClickListener(this);
        personal_bianmin_layout = (RelativeLayout) findViewById(R.id.personal_bianmin_layout);//便民信息
        personal_bianmin_layout.setOnClickListener(this);
        personal_search_layout = (RelativeLayout) findViewById(R.id.personal_search_layout);//搜索
        personal_search_layout.setOnClickListener(this);
        personal_code_layout = (RelativeLayout) findViewById(R.id.personal_code_layout);//二维码
        personal_code_layout.setOnClickListener(this);
        personal_wallet_layout = (RelativeLayout) findViewById(R.id.personal_wallet_layout);
        personal_wallet_layout.setOnClickListener(this);
        // Two rows are shown or hidden by TsouConfig flags; this app's AppConfig sets
        // SETTING_IS_PERSONAL_IN_SETTING to false, so the personal row is GONE there.
        if(TsouConfig.SETTING_IS_BIAN_MIN_IN_SETTING) {
        	personal_bianmin_layout.setVisibility(View.VISIBLE);
        } else {
        	personal_bianmin_layout.setVisibility(View.GONE);
        }
        personal_personal_layout = (RelativeLayout) findViewById(R.id.personal_personal_layout);
        personal_personal_layout.setOnClickListener(this);
        if(TsouConfig.SETTING_IS_PERSONAL_IN_SETTING) {
        	personal_personal_layout.setVisibility(View.VISIBLE);
        } else {
        	personal_personal_layout.setVisibility(View.GONE);
        }
        personal_update_layout = (RelativeLayout) findViewById(R.id.personal_update_layout);
        personal_update_layout.setOnClickListener(this);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        String verName = null;
		// If the package lookup throws NameNotFoundException, verName stays null and tvVersion
		// keeps its layout text; otherwise a name such as "1.2" is appended as "(V1.2)".
		try {
			verName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (verName != null) {
			tvVersion.append("(V" + verName + ")");
		}
        personal_help_layout = (RelativeLayout) findViewById(R.id.personal_help_layout);
        personal_help_layout.setOnClickListener(this);
        personal_feedback_layout = (RelativeLayout) findViewById(R.id.personal_feedback_layout);
        personal_feedback_layout.setOnClickListener(this);
        // The temp and share rows get the click listener without being kept in fields, since only
        // onClick needs their ids.
        findViewById(R.id.temp_layout).setOnClickListener(this);
        findViewById(R.id.personal_share_layout).setOnClickListener(this);

        About_Us = (TextView) findViewById(R.id.About_Us);
        newHandHelp = (TextView) findViewById(R.id.newHandHelp);
    }

    @Override
    public void onClick(View v) {
    	// Any exception thrown while handling a click is printed here. For example, an empty
    	// channelList makes BIAN_MIN_POS -1, and get(-1) throws.
    	try {
	        // Every row but the back icon needs a connection. When offline, a click on one only
	        // shows the toast.
	        if (Utils.isConnect(mContext) || v.getId() == R.id.main_left_img) {
		        if (v.getId() ==R.id.personal_about_layout) {                                         //关于我们
		        	// The size check makes a click before the help list has loaded do nothing,
		        	// rather than throw.
		        	if(mData.size()>0)
		            toOtherActivity(mData.get(0).getId(),mData.get(0).getTitle());
		        } else if(v.getId() ==R.id.personal_bianmin_layout) {
		        	// A -1 position is resolved once to the last channel and written back into the
		        	// static TsouConfig field, so later clicks reuse it; for example, 5 channels
		        	// give position 4.
		        	if(TsouConfig.BIAN_MIN_POS == -1) {
		        		TsouConfig.BIAN_MIN_POS = AppShareData.channelList.size()-1;
		        	}
		        	new Skip(mContext).skipToListActivity(AppShareData.channelList.get(TsouConfig.BIAN_MIN_POS));
		        } else if (v.getId() ==R.id.personal_personal_layout) {
		            // An empty userId counts as logged out and sends the user to LoadOrRegister,
		            // with PersonalCenterActivity as the DATA extra; a null userId would throw
		            // here and be caught below.
		            if (!AppShareData.userId.equals("")) {
		                startActivity(new Intent(this, PersonalCenterActivity.class).putExtra("ExtraHasBack", true));
		            } else {
		                Intent intent = new Intent(this, LoadOrRegister.class)
		                        .putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL)
		                        .putExtra("DATA", PersonalCenterActivity.class)
		                        .putExtra("ExtraHasBack", true);
		                startActivity(intent);
		            }
		        } else if (v.getId() ==R.id.personal_update_layout) {                                         //升级
		            updateSoftware();
		        } else if (v.getId() ==R.id.personal_help_layout) {
		        	// As with the about row, the help row opens entry 1 only when the list holds
		        	// at least two entries.
		        	if(mData.size()>1)
		             toOtherActivity(mData.get(1).getId(),mData.get(1).getTitle());
		        } else if (v.getId() ==R.id.personal_feedback_layout) {
		            Intent intent = new Intent(this, EditBBSReport.class);
		            intent.putExtra("Extra", EditBBSReport.TASK_FEEDBACK);
		            startActivity(intent);
		        } else if (v.getId() ==R.id.main_left_img) {
		            finish();
		        } else if (v.getId() ==R.id.personal_share_layout) {
		        	String indent = TsouConfig.APP_SHARE_URL_INDENT;
		        	String shareUrl;
		        	// An indent that starts with "http" is used as the full link; any other value
		        	// is appended to a fixed share host.
		        	if(indent.startsWith("http")) {
		        		shareUrl  = "<a href='"+indent+"'>"+indent+"</a>";
		        	} else {
		        		shareUrl  = "<a href='http://app.share.example/"+indent+"'>http://app.share.example/"+indent+"</a>";
		        	}
		            // Html.fromHtml followed by toString drops the anchor tag, so the shared
		            // message holds only the visible link text.
		            Spanned shareText = Html.fromHtml(shareUrl);
		            // Both branches send the same text; when SETTING_SHARE_IN_SYSTEM is false and
		            // DETAIL_SHARE_TYPE is not 1, the share row does nothing.
		            if(TsouConfig.SETTING_SHARE_IN_SYSTEM) {
		            	mUmShareUtil.share("我正在使用“"+getString(R.string.app_name)+"”,这是一款非常好的软件，推荐给你哦！下载地址 "+shareText.toString(), null);
		            } else if (TsouConfig.DETAIL_SHARE_TYPE == 1) {
		            	mUmShareUtil.share("我正在使用“"+getString(R.string.app_name)+"”,这是一款非常好的软件，推荐给你哦！下载地址 "+shareText.toString(), null);
		            }
		        } else if (v.getId() ==R.id.temp_layout) {
		        	Intent intent = new Intent(this, TempActivity.class);
		        	intent.putExtra("ExtraTitle", "招商电话");
		        	intent.putExtra("ExtraHasBack", true);
		        	intent.putExtra("ExtraHasRight", false);
		            startActivity(intent);
		        }else if(v.getId() == R.id.personal_search_layout){
		        	Intent intent;
		        	// Only APP_CID "2477" uses MainSearchActivity; every other id opens
		        	// SettingSearchActivity.
		        	if(TsouConfig.APP_CID.equals("2477")) { 
		        		intent = new Intent(this, MainSearchActivity.class);
		        	} else {
		        		intent = new Intent(this, SettingSearchActivity.class);
		        	}
		            startActivity(intent);
		        } else if(v.getId() == R.id. personal_code_layout) {
		        		Intent intent = new Intent(this, MipcaActivityCapture.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
		        } else if(v.getId() ==R.id.personal_wallet_layout) {
                    // The wallet row opens a fixed login page inside WebViewShow, passing the URL
                    // and title as extras.
                    String url="https://auth.alipay.com/login/index.htm";
                    Intent intent = new Intent(mContext, WebViewShow.class);
                    intent.putExtra("ExtraWebUrl", url);
                    intent.putExtra("ExtraTitle", "我的钱包");
                    mContext.startActivity(intent);
                }
	        } else {
	        	mToastShow.show();
	        }
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    private void toOtherActivity(String id,String title) {
        // The help page URL is NetworkConstant.sPortServe() followed by "Help_Page?id=" and the
        // entry id; an id of "12" ends in "Help_Page?id=12".
        startActivity(new Intent(this, WebViewShow.class).putExtra(
                "ExtraWebUrl", NetworkConstant.sPortServe() + "Help_Page?id=" + id).putExtra("ExtraTitle", title));
    }

    /**
     * 更新软件
     */
    private void updateSoftware() {
        // Unlike setDataList, this does no connection check of its own; onClick only calls it when
        // connected.
        Utils.onCreateDialog(this);
        httpUrl = mServersPort.Ver_Android();
        new UpdateSoft.UpdateSoftware(this).execute();
    }

    private void setView() {
        if (mData != null) {
            // Only indexes 0 and 1 set labels, and further entries are ignored; an empty mData
            // leaves both labels as they were but still closes the dialog.
            for (int i = 0; i < mData.size(); i++) {
                if (i == 0) {
                    About_Us.setText(mData.get(0).getTitle());
                } else if (i == 1) {
                    newHandHelp.setText(mData.get(1).getTitle());
                }
            }
        }
        Utils.onfinishDialog();
    }

    //---------------------------------------Handler
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VERSION_DATA_END:
                    if (verList != null) {
                        // The dialog is closed here only when the int from Utils.getAppVersionName
                        // is nonzero and below versionNewCode (2); for example 1 closes it, while
                        // 0 or 3 leave it open.
                        int versionLocalCode = Utils.getAppVersionName(mContext);
                        int versionNewCode = 2;
                        if (versionLocalCode != 0 && versionLocalCode < versionNewCode) {
                            Utils.onfinishDialog();
                        }
                    } else {
                        Utils.onfinishDialog();
                    }
                    break;
                case HELP_DATA_END:
                	// The list that HelpListTask read, if any, is put in mData here on the UI
                	// thread. Clearing first means the response replaces the earlier list instead
                	// of adding to it.
                	if (msg.obj != null) {
                		mData.clear();
                		mData.addAll((Collection<? extends TsouBean>) msg.obj);
                	}
                	setView();
                    break;
            }
        }
    };
    //---------------------------------------请求数据
	class HelpListTask extends Task {
        public HelpListTask(int priority) {
            super(priority);
        }

        private final String url = httpUrl;

        /**
         * Runs on a TaskManager thread. A blank body or "[]" leaves mData as it was, and
         * exceptions are only logged; either way setView runs and closes the loading dialog.
         */
        @Override
        protected void doTask() {
            List<TsouBean> list = null;
            try {
                String helpListString = mProtocol.getJsonData(url);
                if (!HelpClass.isEmpty(helpListString) && !helpListString.equals("[]")) {
                    // The anonymous TypeToken subclass keeps the generic type ArrayList<TsouBean>,
                    // so Gson builds TsouBean elements instead of generic maps.
                    Type listType = new TypeToken<ArrayList<TsouBean>>() {
                	}.getType();
                    Gson gson = new Gson();
                    list = gson.fromJson(helpListString, listType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // obtainMessage targets mHandler, so the list is handed to the UI thread rather than
            // used on this worker thread; a null list still produces the message.
            mHandler.obtainMessage(HELP_DATA_END, list).sendToTarget();
        }
    }
}
