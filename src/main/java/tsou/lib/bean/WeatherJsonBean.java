package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** Today's weather; its logo names the weather icon. */
public class WeatherJsonBean {
	private TsouBean weather0;

	public TsouBean getWeather0() {
		return weather0;
	}
}
