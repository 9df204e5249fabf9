/*
 * Runs one HTTP request for a passport action and reports the outcome to Observers. Subclasses
 * fill gContent (for GET) or pContent (for POST) through putReqData and supply getURL. actionStart
 * then builds the request in doRequest and hands it to HttpHelper with this object as the
 * listener. onComplete or onError stores the response and calls run, which parses the JSON, picks
 * the status field by resultKey, calls onSuccess on status 0 and notifies SUCCESS, FAILURE or
 * ERROR. errorCode and errorMsg keep the last failure for the getters.
 */
package com.renvanex.passport.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvanex.passport.entry.PassportConfig;
import com.renvanex.passport.util.SecurityUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Observable;
import java.util.TreeMap;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public abstract class ActionSupport extends Observable implements
		HttpListener, Runnable {

	public final static int ACTION_ID_VALIDATE_LOGIN_RESULT = 1;
	public final static int ACTION_ID_BIND = 2;
	public final static int ACTION_ID_UNBIND = 3;
	public final static int ACTION_ID_QUERY_BINDED = 4;
	public final static int ACTION_ID_REQ_SMS_CAPTCHA = 5;
	public final static int ACTION_ID_VALIDATE_SMS_CAPTCH = 6;

	public final static int ACTION_ID_REGISTER = 11;
	public final static int ACTION_ID_REQ_IMAGE_CAPTCHA = 12;
	public final static int ACTION_ID_EXISTENCE = 13;
	public final static int ACTION_ID_QUERY_ACCOUNT = 14;
	public final static int ACTION_ID_MODIFY_PASSWORD = 15;
	public final static int ACTION_ID_QUERY_MOBILE_TO_LOGIN = 16;
	public final static int ACTION_ID_SET_MOBILE_TO_LOGIN = 17;
	public final static int ACTION_ID_QUERY_EMAIL_TO_LOGIN = 18;
	public final static int ACTION_ID_SET_EMAIL_TO_LOGIN = 19;
	public final static int ACTION_ID_QUERY_REAL_NAME = 20;
	public final static int ACTION_ID_SET_REAL_NAME = 21;
	public final static int SUCCESS = 0;
	public final static int FAILURE = 1;
	public final static int ERROR = 2;
	protected static final int BASIC_DATA_NONE = 0;
	protected static final int BASIC_DATA_OSAP_USER = 1;
	protected static final int BASIC_DATA_MERCHANT_NAME = 2;

	protected static final int RESULT_KEY_RETURN_CODE = 0;
	protected static final int RESULT_KEY_STATUS = 1;
	
	private static final String TAG = ActionSupport.class.getSimpleName();

	protected HttpHelper httpHelper;
	protected Context context;
	protected int actionId;
	/**
	 * A TreeMap iterates keys in sorted order, which fixes the order of both the query string and
	 * the signature input.
	 */
	protected TreeMap<String, String> gContent;
	protected String pContent;
	protected String response;
	protected int errorCode;
	protected String errorMsg;
	protected Object meesage;

	public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
	/**
	 * 默认为false,即对发送的内容进行签名
	 */
	protected boolean ignoreSignature;
	/**
	 * Selects which JSON fields run reads for the status and message; the constructor defaults it
	 * to RESULT_KEY_RETURN_CODE.
	 */
	protected int resultKey;

	public ActionSupport(Context context, int actionId) {
		this.context = context;
		this.actionId = actionId;
		this.httpHelper = new HttpHelper(context);
		this.gContent = new TreeMap<String, String>();
		// 1 = GET
		httpHelper.setMethod(1);
		resultKey = RESULT_KEY_RETURN_CODE;

	}

	public abstract void putReqData(Object... param);

	protected abstract String getURL();

	public abstract void onSuccess(JSONObject result) throws Exception;

	/**
	 * Any exception while building the request is printed and swallowed here, so observers receive
	 * no notification in that case.
	 */
	public void actionStart() {

		try {
			// 2 = POST
			if (httpHelper.getMethod() == 2) {
				doRequest(getURL(), pContent);
			} else {
				doRequest(getURL(), gContent);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void doRequest(String url, Object param)
			throws UnsupportedEncodingException {
		if (PassportConfig.isDebug()) {
			new StringBuilder("action request url is ").append(url);
		}
		// A null param sends the bare URL with no query and no signature; for GET this does not
		// occur from actionStart, since the constructor always creates gContent.
		if (param == null) {
			HttpUriRequest req = httpHelper.createHttpRequest(url);
			httpHelper.request(req, this);
		} else {
			String realUrl = url;
			HttpUriRequest req;
			// For POST the param must be the String body; passing the map here would throw
			// ClassCastException.
			if (2 == httpHelper.getMethod()) {
				req = httpHelper.createHttpRequest(url);
				((HttpPost) req).setEntity(new StringEntity(((String) param)));
			} else {
				StringBuilder sb = new StringBuilder();
				StringBuilder str = new StringBuilder();
				@SuppressWarnings("unchecked")
				TreeMap<String, String> temp = (TreeMap<String, String>) param;
				// For example, gContent {b=2, a=1} gives sb "url?a=1&b=2&" and str "a=1b=2".
				sb.append(url + "?");
				for (String key : temp.keySet()) {
					String value = temp.get(key);
					sb.append(key + "=" + value + "&");
					str.append(key + "=" + value);
				}

				// Without a signature the trailing '&' is cut off; with one it is kept so the
				// signature parameter can be appended directly.
				if (ignoreSignature) {
					realUrl = sb.toString().substring(0, sb.length() - 1);
				} else {
					// The signature input is the pairs joined with no separators, plus a fixed
					// suffix, hashed by SecurityUtil.md5.
					str.append("YOUR_SIGNATURE_SALT");
					String signaturemd5 = SecurityUtil.md5(str.toString());
					signaturemd5 = "signature=" + signaturemd5;
					realUrl = sb.append(signaturemd5).toString();
				}

				req = httpHelper.createHttpRequest(realUrl);
			}

			httpHelper.request(req, this);
		}
	}

	/**
	 * Returns an empty string for null or on an encoding failure; otherwise it UTF-8 URL-encodes
	 * the text, so "a b" becomes "a+b".
	 */
	public String formatData(Object data) {

		if (data == null) {

			return "";
		}

		try {
			return URLEncoder.encode(String.valueOf(data), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Adds the fixed identifier, the signature method and the current time in milliseconds;
	 * BASIC_DATA_NONE and any other value add nothing.
	 */
	protected void putBasicData(int data) {

		if (data == BASIC_DATA_OSAP_USER) {
			gContent.put("osap_user", "YOUR_MERCHANT_ID");
			gContent.put("signature_method", "MD5");
			gContent.put("timestamp", String.valueOf(System.currentTimeMillis()));
		} else if (data == BASIC_DATA_MERCHANT_NAME) {
			gContent.put("merchant_name", "YOUR_MERCHANT_ID");
			gContent.put("signature_method", "MD5");
			gContent.put("timestamp", String.valueOf(System.currentTimeMillis()));
		}
	}

	protected void putBasicData(JSONObject data) throws JSONException {

	}

	/**
	 * Fills errorMsg only if no message was set yet, trying data.message, then failReason, then
	 * return_message.
	 */
	private void setDataMessage(JSONObject result) {
		if (!TextUtils.isEmpty(errorMsg)) {
			return;
		}
		if (result.isNull("data")) {
			return;
		}
		try {
			JSONObject dataObject = result.getJSONObject("data");
			if (dataObject.has("message")) {
				errorMsg = dataObject.getString("message");
			}else if(dataObject.has("failReason")){
				errorMsg = dataObject.getString("failReason");
			}else if (dataObject.has("return_message")) {
				errorMsg = dataObject.getString("return_message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(String response) {
		if (PassportConfig.isDebug()) {
			new StringBuilder("action response json is ").append(response);
		}
		this.response = response;
		// Running on the UI thread lets onSuccess and the observers touch views; with a
		// non-Activity context they run on the calling thread.
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(this);
		} else {
			run();
		}
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public int getActionCode() {

		// Offsets the id by 600, so ACTION_ID_BIND (2) gives 602.
		return actionId + 600;
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		Log.e(TAG, "do action response error");
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		// A null response makes run report ERROR.
		this.response = null;
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(this);
		} else {
			run();
		}
	}

	@Override
	public void run() {
		NBSRunnableInstrumentation.preRunMethod(this);
		try {
			// Observable ignores notifyObservers unless setChanged was called first, and each
			// notify clears that flag again.
			setChanged();
			if (response == null) {
				notifyObservers(ERROR);
			} else {
				JSONObject result = new JSONObject(response);
				// The status stays -1 when the expected key is absent, which leads to FAILURE with
				// errorCode -1.
				int statusCode = -1;
				switch (resultKey) {
				case RESULT_KEY_RETURN_CODE:
					if (result.has("return_code")) {
						statusCode = result.getInt("return_code");
					}
					if (result.has("return_message")) {
						errorMsg = result.getString("return_message");
					}
					setDataMessage(result);
					break;
				case RESULT_KEY_STATUS:
					if (result.has("status")) {
						statusCode = result.getInt("status");
					}
					if (result.has("message")) {
						errorMsg = result.getString("message");
					}
					break;
				default:
					statusCode = -1;
					break;
				}
				if (statusCode == 0) {
					// onSuccess runs before the SUCCESS notification, so observers see its
					// results; if it throws, the catch below reports ERROR instead.
					onSuccess(result);
					notifyObservers(SUCCESS);
				} else {
					this.errorCode = statusCode;
					notifyObservers(FAILURE);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "parse json error on action run method");
			e.printStackTrace();
			errorMsg = "parse response json error";
			notifyObservers(ERROR);
		}
		NBSRunnableInstrumentation.sufRunMethod(this);
	}
}
