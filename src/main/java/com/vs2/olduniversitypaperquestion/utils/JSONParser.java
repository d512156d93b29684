/*
 * Performs blocking HTTP requests with HttpURLConnection and returns the body as text, a
 * JSONObject or a JSONArray. Every public overload funnels into makeServiceCall, which sets the
 * method and headers, writes a form-encoded body when there are parameters, and reads the reply
 * through inputStreamToString. Network failures and parse failures are logged and swallowed, so
 * callers see null instead of an exception.
 */
package com.vs2.olduniversitypaperquestion.utils;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class to connect with server and get response
 * 
 */
public class JSONParser {
	Context context;
	String deviceId;
	public static final String TAG = "JSONParser";
	/**
	 * Compared in makeServiceCall; any other value sets no method, leaving the connection at
	 * HttpURLConnection's default of GET.
	 */
	public static final int GET = 0x01;
	public static final int POST = 0x02;
	public static final int PUT = 0x03;
	public static final int DELETE = 0x04;

	public JSONParser() {

	}

	public String getResponseString(String url, int method, String Auth) {
		// Passes null params, so no request body is sent whatever the method.
		return makeServiceCall(url, method, null, Auth);
	}

	public String getResponseString(String url, int method, ContentValues params, String Auth) {
		return makeServiceCall(url, method, params, Auth);
	}

	public JSONParser(Context context) {
		this.context = context;
	}

	/**
	 * @param url
	 * @param method
	 */
	public JSONObject getJSONFromUrl(String url, int method, String Auth) {
		return getJSONFromUrl(url, method, null, Auth);
	}

	/**
	 * @param url
	 * @param method
	 * @param params
	 */
	public JSONObject getJSONFromUrl(String url, int method, ContentValues params, String Auth) {
		// Stays null if makeServiceCall failed or the text is not a JSON object; an empty body ""
		// throws JSONException and also yields null.
		JSONObject jsonObj = null;
		Log.e(TAG,"getJSONFromUrl: ");
		try {
			String jsonStr = makeServiceCall(url, method, params, Auth);
			if (jsonStr != null) {
				jsonObj = new JSONObject(jsonStr);
			}

		} catch (JSONException e) {
			Log.e(TAG, "Error parsing data " + e.toString());
		}
		return jsonObj;
	}

	public JSONArray getJSONArrayFromUrl(String url, int method, String Auth) {
		return getJSONArrayFromUrl(url, method, null, Auth);
	}

	/**
	 * @param url
	 * @param method
	 * @param params
	 */
	public JSONArray getJSONArrayFromUrl(String url, int method, ContentValues params, String BasicAuth) {
		// A response whose top level is an object rather than an array fails to parse here and
		// yields null.
		JSONArray jsonArray = null;
		Log.e(TAG,"getJSONArrayFromUrl");
		try {
			String jsonStr = makeServiceCall(url, method, params, BasicAuth);
			if (jsonStr != null) {
				Log.e("jsonString",jsonStr);

                jsonArray = new JSONArray(jsonStr);
			}

		} catch (JSONException e) {
			Log.e(TAG, "Error parsing data " + e.toString());
		}
		return jsonArray;
	}

	private String makeServiceCall(String reqUrl, int method, ContentValues postParams, String basicAuth) {
		Log.e(TAG,"makeServiceCall");
		String response = null;
		try {
			// The URL is decoded only for logging; a malformed percent escape throws, is ignored,
			// and the request still goes ahead.
			Log.e(TAG, "makeServiceCall: Url: " + URLDecoder.decode(reqUrl, "UTF-8"));
		} catch (Exception e) {

		}
		HttpURLConnection conn = null;
		try {
			URL url = new URL(reqUrl);
			conn = (HttpURLConnection) url.openConnection();
			// Both timeouts are 200000 ms, so a stalled server can block the calling thread for up
			// to 200 seconds per phase.
			conn.setConnectTimeout(200000);
			conn.setReadTimeout(200000);
			conn.setAllowUserInteraction(false);
			conn.setInstanceFollowRedirects(true);
			if (method == POST) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setDoInput(true);
			} else if (method == GET) {
				conn.setRequestMethod("GET");
			} else if (method == PUT) {
				conn.setRequestMethod("PUT");
				conn.setDoOutput(true);
			} else if (method == DELETE) {
				conn.setRequestMethod("DELETE");
				conn.setDoOutput(true);
			}
			conn.setRequestProperty("Accept", "application/json");
			// The value is sent as given, so the caller must include any scheme prefix such as
			// "Basic " themselves.
			if (basicAuth != null && basicAuth.length() > 0) {
				conn.setRequestProperty("Authorization", basicAuth);
			}
			// Each key and value is URL-encoded and joined as key=value with "&"; for example
			// {name:"a b", id:3} becomes "name=a+b&id=3", in keySet iteration order. A null value
			// becomes the literal text "null".
			if (method != GET && postParams != null) {
				StringBuilder postData = new StringBuilder();
				Iterator<String> iter = postParams.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					if (postData.length() != 0) {
						postData.append('&');
					}
					postData.append(URLEncoder.encode(key, "UTF-8"));
					postData.append('=');
					postData.append(URLEncoder.encode(String.valueOf(postParams.get(key)), "UTF-8"));
				}
				// Content-Length counts UTF-8 bytes, not characters, so non-ASCII values get the
				// right length.
				byte[] outputBytes = postData.toString().getBytes("UTF-8");
				conn.setRequestProperty("Content-Length", Integer.toString(outputBytes.length));
				OutputStream os = new BufferedOutputStream(conn.getOutputStream());
				os.write(outputBytes);
				os.close();
			}
			// After a body has been written the connection is already open and this call does
			// nothing; for GET it opens the connection.
			conn.connect();
			// getInputStream throws for HTTP error statuses (400 and above), so those replies go
			// to the catch block and the method returns null without reading the error body.
			InputStream in = new BufferedInputStream(conn.getInputStream());
			response = inputStreamToString(in);
			Log.e(TAG, "ServerResponse" + response);
		} catch (Exception ex) {
			Log.e("makeServiceCall: ", "Error" + ex.toString());
		} finally {
			// Runs on success and failure alike so the connection is always released.
			if (conn != null)
				conn.disconnect();
		}
		return response;
	}

	/**
	 * readLine strips line terminators and lines are appended without them, so a multi-line body
	 * becomes one line; JSON still parses because newlines between tokens are only whitespace.
	 */
	private static String inputStreamToString(InputStream is) {
		String line;
		StringBuilder total = new StringBuilder();
		String response = "";
		// Wrap a BufferedReader around the InputStream
		BufferedReader rd;
		try {
			if (is != null) {
				rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				// Read response until the end
				while ((line = rd.readLine()) != null) {
					total.append(line);
				}
				// Return full string
				response = total.toString();
				rd.close();
			}
		} catch (Exception ex) {
			Log.e("inputStreamToString: ", "Error" + ex.toString());
		}
		return response;
	}
}
