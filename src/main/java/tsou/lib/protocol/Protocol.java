package tsou.lib.protocol;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import luki.base.AppException;

/** HTTP requests to the server. */
public class Protocol {
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static Protocol sInstance;

	public static synchronized Protocol getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new Protocol();
		}
		return sInstance;
	}

	/** The body of a GET of url. */
	public String getJsonData(String url) throws AppException {
		return request(url, null);
	}

	/** The JSON array that a GET of url answers, as beans of type; an empty body gives an empty list. */
	public <T> List<T> getList(String url, Class<T> type) throws AppException {
		String json = getJsonData(url);
		if (json.trim().length() == 0) {
			return new ArrayList<T>();
		}
		try {
			return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
		} catch (JsonParseException e) {
			throw new AppException(url, e);
		}
	}

	/** The body of a GET of url, or null when the request fails. */
	public String getHttpGep(String url) {
		try {
			return getJsonData(url);
		} catch (AppException e) {
			return null;
		}
	}

	/** The body of a form POST of params to url. */
	public String post(String url, Map<String, String> params) throws AppException {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> p : params.entrySet()) {
				form.append(form.length() == 0 ? "" : "&").append(p.getKey()).append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			throw new AppException(url, e);
		}
		return request(url, form.toString());
	}

	/** The bytes of a GET of url. */
	public byte[] getBytes(String url) throws AppException {
		return send(url, null);
	}

	private String request(String url, String form) throws AppException {
		return new String(send(url, form), UTF_8);
	}

	private byte[] send(String url, String form) throws AppException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes(UTF_8));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toByteArray();
		} catch (IOException e) {
			throw new AppException(url, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
