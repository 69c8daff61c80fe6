package tsou.lib.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.protocol.Protocol;

/** Today's weather from the server. */
public class WeatherUtil {

	public interface CallBack {
		/** Called on the UI thread; the bean is null when the weather could not be had. */
		void back(WeatherJsonBean weatherJsonBean);
	}

	public static void loadNewWeatherInfo(final Context context, final CallBack callBack) {
		new AsyncTask<Void, Void, WeatherJsonBean>() {
			@Override
			protected WeatherJsonBean doInBackground(Void... params) {
				try {
					String json = Protocol.getInstance(context).getJsonData(NetworkConstant.sPortServe() + "Weather_Json");
					return new Gson().fromJson(json, WeatherJsonBean.class);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(WeatherJsonBean bean) {
				callBack.back(bean);
			}
		}.execute();
	}
}
