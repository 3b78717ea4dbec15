/*
 * Fetches one K-line game with a POST to a fixed URL and parses the JSON reply into a
 * KlineResponse. The response object is created first and filled step by step. Every failure is
 * caught and printed, so the caller always gets an object back but must expect any field from the
 * failure point onward to be null.
 */
package com.privirel.finance.m2001.net;

import com.privirel.finance.model.KGData;
import com.privirel.finance.m2001.model.KlineInfo;
import com.privirel.finance.m2001.model.KlineResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * KLine数据获取
 */
public final class KlineFetcher
{
	public static KlineResponse fetch()
	{
		String url = "http://game.data.example/game-kline/random";
		HttpPost post = new HttpPost(url);
		KlineResponse data = new KlineResponse();

		try
		{
			// No pairs are ever added, so the posted body is an empty form.
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(3);
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		DefaultHttpClient client = new DefaultHttpClient();
		try
		{
			HttpResponse response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 skips parsing and returns the response still empty.
			if (statusCode == HttpStatus.SC_OK)
			{
				StringBuilder builder = new StringBuilder();
				// The lines are joined without their line breaks and parsed as one JSON object. A
				// top-level value that is not an object fails the cast and ends in the catch.
				BufferedReader buffer = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				String s = null;
				while ((s = buffer.readLine()) != null)
				{
					builder.append(s);
				}

				JSONObject json = (JSONObject) new JSONTokener(builder.toString()).nextValue();
				data.setCode(json.getString("code"));
				data.setMsg(json.getString("msg"));

				JSONObject klineJson = json.getJSONObject("kline");

				KlineInfo klineInfo = new KlineInfo();
				klineInfo.setId(klineJson.getString("id"));
				klineInfo.setExcode(klineJson.getString("excode"));
				klineInfo.setCode(klineJson.getString("code"));
				klineInfo.setExcodeName(klineJson.getString("excode_name"));
				klineInfo.setCodeName(klineJson.getString("code_name"));
				klineInfo.setDecimal(klineJson.getString("decimal"));

				klineInfo.setCreatedTime(klineJson.getString("created_time"));

				// The type is read from the top-level object, not from kline.
				klineInfo.setKlineType(json.getString("kline_type"));

				data.setKline(klineInfo);

				// Each element of kline_data becomes one KGData with game type 0, with UpdateTime
				// filling the time and Amount the money. A key missing from any element throws and
				// abandons the whole list, so klineList stays null.
				JSONArray klineDataJson = json.getJSONArray("kline_data");
				List<KGData> kls = new ArrayList<KGData>();
				for (int i = 0; i < klineDataJson.length(); i++)
				{
					JSONObject jo = klineDataJson.getJSONObject(i);

					KGData kl = new KGData();
					kl.setTimeLong(jo.getString("UpdateTime"));
					kl.setOpen(jo.getString("Open"));
					kl.setHigh(jo.getString("High"));
					kl.setLow(jo.getString("Low"));
					kl.setClose(jo.getString("Close"));
					kl.setVolume(jo.getString("Volume"));
					kl.setMoney(jo.getString("Amount"));
					kl.setGameType(0);
					kls.add(kl);
				}
				data.setKlineList(kls);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// closes the connection, whether or not the body was read and parsed
			client.getConnectionManager().shutdown();
		}

		return data;
	}
}
