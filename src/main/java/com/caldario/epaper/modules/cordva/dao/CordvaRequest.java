/*
 * Builds and sends the HTTP calls behind CordvaDao. Each method puts its arguments into a string
 * map and adds REQUEST_ACTION with the matching CordvaAction URL and REQUEST_MODULES with that
 * class's name. It wraps Volley's success and error listeners so they report to the given
 * callback, sets the expected response class or type, and queues the request on the shared
 * HttpHelper. Calls return at once; results arrive only through the callback.
 */
package com.caldario.epaper.modules.cordva.dao;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.caldario.epaper.modules.cordva.bean.AddErrbookResponce;
import com.caldario.epaper.modules.cordva.bean.ErrorBook;
import com.caldario.epaper.modules.cordva.bean.QusetionBean;
import com.caldario.epaper.modules.me.bean.MyWork;
import com.caldario.libs.utils.volley.HttpRequest;
import com.caldario.mobilelib.callback.BaseCallBack;
import com.caldario.mobilelib.utils.HttpHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CordvaRequest {
	/**
	 * 添加错题本
	 */
	public static void addErrorBook(String brandId,String doWorkId,String typeId,String packageId,String cId,String moduleId,String versionId,String resourceName,String subjectId,final BaseCallBack callBack){
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("brandId", brandId);
		parameters.put("doWorkId", doWorkId);
		parameters.put("typeId",typeId);
		parameters.put("packageId", packageId);
		parameters.put("cId", cId);
		parameters.put("moduleId", moduleId);
		parameters.put("versionId", versionId);
		// Only resourceName is URL-encoded, using the single-argument URLEncoder.encode, which
		// uses the platform default charset. A null resourceName throws here, before any request
		// is queued.
		parameters.put("resourceName", URLEncoder.encode(resourceName));
		parameters.put("subjectId", subjectId);
		// These two entries carry the target URL and the name of the class whose getActionUrl
		// lists it; every method here sets both.
		parameters.put("REQUEST_ACTION",CordvaAction.ADD_BOOK_ERROR);
		parameters.put("REQUEST_MODULES", CordvaAction.class.getName());
		HttpRequest httpRequest = new HttpRequest(parameters, new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				callBack.success(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.failed(error);
			}
		});
		// Every method here sets the same response data type 2 together with its own expected
		// response class.
		httpRequest.setResponseDataType(2);
		httpRequest.setResponseClazz(AddErrbookResponce.class);
		HttpHelper.getInstance().addRequest(httpRequest);
	}
	
	
	/***
	 *查询错题本
	 */
	public static void selectErrorBook(String brandId,String pIndex,String psize,String subjectId,final BaseCallBack callBack){
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("brandId", brandId);
		parameters.put("pIndex", pIndex);
		parameters.put("psize",psize);
		parameters.put("subjectId", subjectId);
		parameters.put("REQUEST_ACTION",CordvaAction.QUERY_ERROR_BOOK);
		parameters.put("REQUEST_MODULES", CordvaAction.class.getName());
		HttpRequest httpRequest = new HttpRequest(parameters, new Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						callBack.success(response);
					}
				}, new ErrorListener() {
		
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.failed(error);
					}
				});
		httpRequest.setResponseDataType(2);
		httpRequest.setResponseClazz(ErrorBook.class);
		HttpHelper.getInstance().addRequest(httpRequest);
	}
	
	/**
	 *删除错题本
	 */
	
	public static void delectErrorBook(String brandId,String versionId,final BaseCallBack callBack){
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("brandId", brandId);
		parameters.put("versionId", versionId);
		parameters.put("REQUEST_ACTION",CordvaAction.DELETE_ERROR_BOOK);
		parameters.put("REQUEST_MODULES", CordvaAction.class.getName());
		HttpRequest httpRequest = new HttpRequest(parameters, new Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						callBack.success(response);
					}
				}, new ErrorListener() {
		
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.failed(error);
					}
				});
		httpRequest.setResponseDataType(2);
		// The delete call expects a Boolean result rather than a bean.
		httpRequest.setResponseClazz(Boolean.class);
		HttpHelper.getInstance().addRequest(httpRequest);
	}
	
	public static void getUserWorkDetail(String workId,final BaseCallBack callBack){
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("workId", workId);
		parameters.put("REQUEST_ACTION",CordvaAction.GET_USER_WORKDETAIL);
		parameters.put("REQUEST_MODULES", CordvaAction.class.getName());
		HttpRequest httpRequest = new HttpRequest(parameters, new Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						callBack.success(response);
					}
				}, new ErrorListener() {
		
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.failed(error);
					}
				});
		httpRequest.setResponseDataType(2);
		httpRequest.setResponseClazz(MyWork.class);
		HttpHelper.getInstance().addRequest(httpRequest);
	}
	public static void getQuestionByVersions(List<AddErrbookResponce> entries,final BaseCallBack callBack){
		Map<String, String> parameters = new HashMap<String, String>();
		StringBuffer stringBuffer = new StringBuffer();
		// Joins the version ids with commas, then drops the trailing comma; for example, ids "12"
		// and "15" give "12,15," trimmed to "12,15". The size check keeps deleteCharAt from
		// running on an empty buffer, where index -1 would throw. A null entries list throws at
		// size().
		if(entries.size()!=0&&!entries.isEmpty()){
			for(AddErrbookResponce entry:entries){
				// A null version id is appended as the text null, since StringBuffer.append writes
				// null that way.
				stringBuffer.append(entry.getVersionId()).append(",");
			}
			stringBuffer.deleteCharAt(stringBuffer.length()-1);
		}
		// An empty list still sends the request, with an empty vid value.
		parameters.put("vid", stringBuffer.toString());
		parameters.put("REQUEST_ACTION",CordvaAction.GET_QUESTION_BYVERSION);
		parameters.put("REQUEST_MODULES", CordvaAction.class.getName());
		HttpRequest httpRequest = new HttpRequest(parameters, new Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						callBack.success(response);
					}
				}, new ErrorListener() {
		
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.failed(error);
					}
				});
		// A TypeToken is needed because a plain Class cannot carry the element type of
		// List<QusetionBean>, so this call uses setResponseType instead of setResponseClazz.
		Type type = new TypeToken<List<QusetionBean>>() {}.getType();
		httpRequest.setResponseDataType(2);
		httpRequest.setResponseType(type);
		HttpHelper.getInstance().addRequest(httpRequest);
	}
}
