package tsou.activity.zhangshangtansuolvyouwang;

import android.app.Application;

import tsou.config.AppConfig;
import tsou.config.AppResource;

/** Applies the app's configuration and resources before any screen starts. */
public class TsouApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.initConstants();
		AppResource.initResource();
	}
}
