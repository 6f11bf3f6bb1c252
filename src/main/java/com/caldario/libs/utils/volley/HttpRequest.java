/*
 * Callers register an Action for each module with registAction before building requests; the
 * constructor uses the REQUEST_MODULES parameter to find that action, forms the URL, and strips
 * both routing keys from the form. Volley then calls getParams, which adds the verify fields, then
 * parseNetworkResponse, and finally deliverResponse with the parsed result.
 */
package com.caldario.libs.utils.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * A form POST whose URL is given by the action registered under REQUEST_MODULES for REQUEST_ACTION.
 * The body is {"code":0,"msg":"...","data":...}; code 0 hands data to the listener (data type 2: read
 * with Gson into the response class or type, otherwise its JSON text), any other code is an error.
 */
public class HttpRequest extends Request<Object> {

	/** Resolves a request action to its URL. */
	public interface Action {
		String getActionUrl(String action);
	}

	/** Gives the verification fields sent with every request. */
	public interface VerifyInfoListener {
		Map<String, String> getVerifyInfo();
	}

	/**
	 * Shared by all requests and filled by registAction; registering again under the same name
	 * replaces the earlier action.
	 */
	private static final Map<String, Action> actions = new HashMap<String, Action>();
	private static VerifyInfoListener verifyInfoListener;

	private final Map<String, String> params;
	private final Listener<Object> listener;
	private int responseDataType;
	private Type responseType;

	public HttpRequest(Map<String, String> params, Listener<Object> listener, ErrorListener errorListener) {
		// An unregistered module name makes actions.get return null and the constructor throw
		// NullPointerException, so registration has to come first.
		super(Method.POST, actions.get(params.get("REQUEST_MODULES")).getActionUrl(params.get("REQUEST_ACTION")),
				errorListener);
		// The map is copied, so removing the routing keys leaves the caller's map untouched.
		this.params = new HashMap<String, String>(params);
		this.params.remove("REQUEST_MODULES");
		this.params.remove("REQUEST_ACTION");
		this.listener = listener;
		// Responses to this request are not stored in Volley's cache.
		setShouldCache(false);
	}

	public static void registAction(String name, Action action) {
		actions.put(name, action);
	}

	public static void setVerifyInfoListener(VerifyInfoListener listener) {
		verifyInfoListener = listener;
	}

	public void setResponseDataType(int responseDataType) {
		this.responseDataType = responseDataType;
	}

	public void setResponseClazz(Class<?> clazz) {
		this.responseType = clazz;
	}

	public void setResponseType(Type type) {
		this.responseType = type;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> sent = new HashMap<String, String>(params);
		if (verifyInfoListener != null) {
			for (Map.Entry<String, String> e : verifyInfoListener.getVerifyInfo().entrySet()) {
				// A request parameter wins over a verify field of the same name.
				if (!sent.containsKey(e.getKey()))
					sent.put(e.getKey(), e.getValue());
			}
		}
		return sent;
	}

	@Override
	protected Response<Object> parseNetworkResponse(NetworkResponse response) {
		try {
			String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			JsonObject json = JsonParser.parseString(body).getAsJsonObject();
			if (json.get("code").getAsInt() != 0)
				return Response.error(new VolleyError(json.get("msg").getAsString()));
			JsonElement data = json.get("data");
			// Any data type other than 2 yields JSON text, so {"id":1} arrives as that string, and
			// a missing data field yields "null".
			Object result = responseDataType == 2 ? new Gson().fromJson(data, responseType) : String.valueOf(data);
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(Object response) {
		listener.onResponse(response);
	}
}
