/*
 * Base for one HTTP API call whose subclasses supply the URL (buildUrl) and read a successful
 * reply (parseResult). send() builds the URL and passes either the sorted query parameters (GET)
 * or the raw body (POST) to sendRequest, which hands the request to the HttpHelper with this
 * object as listener. The reply comes back through onResponse or onError; both store their outcome
 * and then run run(), on the UI thread when postToUi is set and the context is an Activity,
 * otherwise on the calling thread. run() parses the JSON and tells Observable observers 0
 * (success), 1 (server refused) or 2 (network or parse failure).
 */
package com.renvanex.woa.action;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.renvanex.woa.common.AppInfo;
import com.renvanex.woa.common.DebugConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Observable;
import java.util.TreeMap;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * 接口请求基类
 *
 */
@NBSInstrumented
public abstract class BaseAction extends Observable implements ActionListener,
		Runnable {
	protected int actionId;
	/**
	 * Created per action in the constructor; builds the request and calls back into this object.
	 */
	protected HttpHelper httpHelper;
	protected String resultMessage;
	/**
	 * Only written for a non-zero server code or in onError, so after a success it keeps its
	 * earlier value.
	 */
	protected int resultCode;
	protected Context context;
	/** 1 = GET, 2 = POST */
	protected int requestMethod;
	/**
	 * A TreeMap, so the query string lists keys in sorted order, e.g. appid, areaid,
	 * clientversion, endpointos.
	 */
	protected TreeMap<String, String> params;
	protected byte[] requestBody;
	protected Object payload;
	/**
	 * Null here is what makes run() report a network failure (2); onError sets it so.
	 */
	protected String responseJson;

	/**
	 * Chooses whether the callback result is delivered through runOnUiThread or on the thread that
	 * called back.
	 */
	protected boolean postToUi;

	/** 构造函数
	 * @param context
	 * @param actionId
	 */
	public BaseAction(Context context, int actionId) {
		this.context = context;
		this.actionId = actionId;
		this.httpHelper = new HttpHelper(context);
		this.requestMethod = 1;
		this.params = new TreeMap<String, String>();
		this.postToUi = true;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public int getResultCode() {
		return resultCode;
	}

	/**
	 * If buildUrl or building the request throws, only a stack trace is printed and observers get
	 * no notification from this call.
	 */
	public void send() {
		String requestUrl;
		try {
			requestUrl = buildUrl();
			if (this.requestMethod == 1)
				this.sendRequest(requestUrl, this.params);
			else
				this.sendRequest(requestUrl, this.requestBody);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These values go into the GET query string without URL encoding, so they must already be
	 * URL-safe.
	 */
	protected void addCommonParams() {
		this.params.put("appid", AppInfo.getAppId());
		this.params.put("areaid", AppInfo.getAreaId());
		this.params.put("clientversion", "2.6.0");
		this.params.put("endpointos", "android");
	}

	public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

	/**
	 * 解析响应并通知观察者: 0 成功, 1 失败, 2 网络或解析错误
	 */
	@Override
	public void run() {
		NBSRunnableInstrumentation.preRunMethod(this);
		try {
			// Observable only notifies after setChanged; setting it once here covers whichever one
			// of the three notifications this run sends.
			setChanged();
			if (this.responseJson == null) {
				this.notifyObservers(Integer.valueOf(2));
				// Called before the early return so every preRunMethod call has a matching
				// sufRunMethod.
				NBSRunnableInstrumentation.sufRunMethod(this);
				return;
			}
			JSONObject result;
			result = new JSONObject(this.responseJson);
			// A missing or non-integer resultCode throws here and ends in the catch, giving 2.
			int resultCode = result.getInt("resultCode");
			if (!result.isNull("resultMsg")) {
				this.resultMessage = result.getString("resultMsg");
			}
			// E.g. {"resultCode":0} runs parseResult then notifies 0;
			// {"resultCode":3,"resultMsg":"x"} sets resultCode 3, message "x", and notifies 1.
			if (resultCode == 0) {
				parseResult(result);
				this.notifyObservers(Integer.valueOf(0));
			} else {
				this.resultCode = resultCode;
				this.notifyObservers(Integer.valueOf(1));
			}

		} catch (Exception e) {
			// Reached for malformed JSON, a missing resultCode, or any exception from parseResult,
			// so a failing parse reports 2 instead of 0.
			Log.e("ActionSupport", "parse json error on action run method");
			e.printStackTrace();
			this.resultMessage = "parse response json error";
			this.notifyObservers(Integer.valueOf(2));
		}
		NBSRunnableInstrumentation.sufRunMethod(this);
	}

	abstract public void parseResult(JSONObject result) throws Exception ;

	@Override
	public void onError(int errorCode, String msg) {
		Log.e("ActionSupport", "do action response error");
		this.resultCode = errorCode;
		this.resultMessage = msg;
		// Clearing the stored reply makes run() take its failure path while keeping errorCode and
		// msg for observers to read.
		this.responseJson = null;
		if (this.postToUi && this.context instanceof Activity) {
			((Activity) this.context).runOnUiThread(this);
		} else {
			this.run();
		}
	}

	/**
	 * Returns the device model URL-encoded as UTF-8, or "unknow" if that encoding is unsupported.
	 */
	protected String encodeModel(String model) {
		try {
			return URLEncoder.encode(Build.MODEL, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "unknow";
	}

	@Override
	public void onResponse(String json) {
		if (DebugConfig.isDebug()) {
			new StringBuilder().append("action response json is ").append(json);
		}
		this.responseJson = json;
		if (this.postToUi && this.context instanceof Activity) {
			((Activity) this.context).runOnUiThread(this);
		} else {
			this.run();
		}
	}

	protected abstract String buildUrl();

	public void sendRequest(String url, Object object)
			throws UnsupportedEncodingException {
		HttpUriRequest request;
		// For POST, object must be a byte[] and createRequest must return an HttpPost, or the
		// casts below throw.
		if (this.requestMethod == 2) {
			request = this.httpHelper.createRequest(url, this.requestMethod);
			((HttpPost) request).setEntity(new ByteArrayEntity((byte[]) object));
		} else {
			StringBuilder sb = new StringBuilder(url + "?");
			Iterator<String> it = this.params.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				String value = this.params.get(key);
				sb.append(key + "=" + value + "&");
			}
			String urlC = sb.toString();
			url = urlC.substring(0, urlC.length() - 1);
			request = this.httpHelper.createRequest(url, this.requestMethod);
		}
		if (DebugConfig.isDebug()) {
			new StringBuilder().append("action request url is ").append(url);
		}
		// This object is the listener, so the outcome returns through onResponse or onError.
		this.httpHelper.execute(request, this);
	}

}
