/*
 * Talks to the USD-vote comment server: it builds signed request URLs, sends POSTs through one
 * HttpClient with 30-second connect and read timeouts, and turns the JSON replies into ApiResponse
 * objects with Gson. Every request carries the user_id and token read from the tlogin_config
 * preferences. It also carries a key, the MD5 hex of that token followed by a fixed suffix. A
 * caller builds a URL, passes it to executePost, then hands the body to parseResponse, getComments
 * or getUsdData. postComment sends its fields as a form body instead.
 */
package com.privirel.finance.m2002.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.AppUtils;

import com.google.gson.Gson;
import com.privirel.finance.MyApplication;
import com.privirel.finance.m2002.a.ApiResponse;
import com.privirel.finance.m2002.a.CommentItem;
import com.privirel.finance.m2002.a.UsdData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 调用点评接口的类
 * 
 */
public final class ApiClient {
	private Context context;
	private HttpParams params;
	private HttpClient client;
	/**
	 * Holds the latest reply; both post methods overwrite it.
	 */
	private HttpResponse response;

	public ApiClient(Context context) {
		this.context = context;
		params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		client = new DefaultHttpClient((params));
	}

	/**
	 * 把时间戳转换为固定格式的时间字符串
	 * 
	 * @param timestamp
	 *            以秒为单位的时间戳
	 * @param pattern
	 *            要转换的格式
	 * @return 转换后的时间字符串
	 */
	public static String formatTimestamp(String timestamp, String pattern) {
		// Seconds are scaled to milliseconds, so "90" becomes 90000. A non-numeric string throws
		// NumberFormatException.
		Long timeStamp = Long.parseLong(timestamp) * 1000;
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String sd = sdf.format(new Date(timeStamp));
		return sd;
	}

	private String getToken() {
		SharedPreferences preferences = context.getSharedPreferences(
				"tlogin_config", Context.MODE_PRIVATE);
		// Returns an empty string when no token has been stored, so requests then carry an empty
		// token.
		String token = preferences.getString("token", "");
		return token;
	}

	private String getSignKey() {
		// The key changes whenever the stored token changes, because it hashes the token itself.
		return AppUtils.md5Hex(getToken()
				+ "YOUR_SIGN_KEY");
	}

	public final String getUserId() {
		SharedPreferences preferences = context.getSharedPreferences(
				"tlogin_config", Context.MODE_PRIVATE);
		String userId = preferences.getString("user_id", "");
		return userId;
	}

	/**
	 * 创建获取点评列表的url地址
	 * 
	 * @param last_id
	 *            当前数据里面最后一条数据的ID
	 */
	public final String buildCommentListUrl(int last_id) {
		// String.replace swaps every occurrence of a placeholder, so last_id 25 gives last_id=25.
		String data_url = "http://api.example//game-usd/comment-show?user_id=param_userid&last_id=param_lastid&token=param_token&key=param_key"
				.replace("param_userid", getUserId());
		data_url = data_url.replace("param_lastid", String.valueOf(last_id));
		data_url = data_url.replace("param_token", getToken());
		data_url = data_url.replace("param_key", getSignKey());
		MyApplication.manager.log(data_url);
		return data_url;
	}

	/**
	 * 创建获取点评历史的url地址
	 * 
	 * @param start_id
	 *            起始数据的ID
	 */
	public final String buildCommentHistoryUrl(int start_id) {
		String data_url = "http://api.example//game-usd/comment-history?user_id=param_userid&start_id=param_startid&token=param_token&key=param_key"
				.replace("param_userid", getUserId()).replace("param_startid",
				String.valueOf(start_id));
		data_url = data_url.replace("param_token", getToken());
		data_url = data_url.replace("param_key", getSignKey());
		MyApplication.manager.log(data_url);
		return data_url;
	}

	/**
	 * Uses the same scheme as the comment URLs, with the caller's type string placed in the query.
	 */
	public final String buildStatisticUrl(String type) {
		String data_url = "http://api.example//game-usd/statistic?user_id=param_userid&type=param_type&token=param_token&key=param_key"
				.replace("param_userid", getUserId()).replace("param_type", type);
		data_url = data_url.replace("param_token", getToken());
		data_url = data_url.replace("param_key", getSignKey());
		MyApplication.manager.log(data_url);
		return data_url;
	}

	/**
	 * 创建获取USD数据的地址
	 * 
	 */
	public final String buildUsdUrl() {
		String data_url = "http://api.example//game-usd/usd?user_id=param_userid&token=param_token&key=param_key"
				.replace("param_userid", getUserId());
		data_url = data_url.replace("param_token", getToken());
		data_url = data_url.replace("param_key", getSignKey());
		MyApplication.manager.log(data_url);
		return data_url;
	}

	/**
	 * Sends the comment as a UTF-8 form body rather than in the URL. It returns the trimmed reply
	 * on HTTP 200, an empty string on any other status, and "error" if the request throws.
	 */
	public final String postComment(String userId, String comment) {
		String result = "";
		HttpPost request = new HttpPost("http://api.example//game-usd/comment-create");
		try {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("user_id", userId));
			param.add(new BasicNameValuePair("content", comment));
			param.add(new BasicNameValuePair("token", getToken()));
			param.add(new BasicNameValuePair("key", getSignKey()));
			request.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
			response = client.execute((request));

			if (response.getStatusLine().getStatusCode() == 200) {
				StringBuilder builder = new StringBuilder();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(
								(response.getEntity().getContent())));
				// readLine drops line breaks, so a multi-line body comes back joined into one
				// line.
				String line = reader.readLine();
				while (line != null) {
					builder.append(line);
					line = reader.readLine();
				}

				result = builder.toString().trim();
			}
		} catch (Exception e) {
			result = "error";
		}
		MyApplication.manager.log(result);
		return result;
	}

	/**
	 * All parameters travel in the URL, so this POST has no body. Any non-200 status or exception
	 * yields "error".
	 */
	public final String executePost(String url) {
		HttpPost request = new HttpPost(url);
		String result = "error";
		try {
			response = client.execute((request));

			if (response.getStatusLine().getStatusCode() == 200) {
				StringBuilder builder = new StringBuilder();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(
								(response.getEntity().getContent())));
				String line = reader.readLine();
				while (line != null) {
					builder.append(line);
					line = reader.readLine();
				}

				result = builder.toString().trim();
			} else
				result = "error";
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Reduces a reply to code:msg, so code "0" and msg "ok" give "0:ok". Malformed JSON, or an
	 * empty body that Gson turns into null, ends in the catch and yields "error".
	 */
	public final String parseResponse(String response) {
		Type apiType = new ApiResponseTypeToken(this)
				.getType();
		ApiResponse<String> info = new ApiResponse<String>();
		String msg = "error";
		try {
			info = new Gson().fromJson(response,
					apiType);
			msg = info.getCode() + ":" + info.getMsg();
		} catch (Exception e) {
			return msg;
		}
		return msg;
	}

	/**
	 * 获取点评列表数据
	 * 
	 * @param response
	 *            接口返回的JSON字符串
	 * @return List 所有项目点评列表数据
	 */
	public final List<CommentItem> getComments(String response) {
		List<CommentItem> infos = new ArrayList<CommentItem>();
		List<CommentItem> output = new ArrayList<CommentItem>();
		Type listType = new CommentListTypeToken(this)
				.getType();
		ApiResponse<CommentItem> resp = new ApiResponse<CommentItem>();
		try {
			resp = new Gson().fromJson(response,
					listType);
			// If parsing throws before this assignment, the empty list is returned. If the reply
			// has no infos array, infos becomes null here and the size() call below throws, so
			// null is returned.
			infos = resp.getInfos();

			// 翻转数据顺序
			for (int i = infos.size() - 1; i >= 0; i--) {
				output.add(infos.get(i));
			}

			infos = output;
		} catch (Exception e) {

		}
		return infos;
	}

	/*************************************************************************************************
	 * 解析USD数据
	 */
	public final UsdData getUsdData(String response) {
		UsdData info = new UsdData();
		Type usdType = new UsdDataTypeToken(this)
				.getType();
		ApiResponse<UsdData> resp = new ApiResponse<UsdData>();
		try {
			resp = new Gson().fromJson(response,
					usdType);
			// A reply without info returns null here. A parse failure instead returns a fresh
			// UsdData with zero counts and a null date.
			info = resp.getInfo();
		} catch (Exception e) {
		}
		return info;
	}

}
