/*
 * Lets the web pages call native code by action name. execute stores the latest callback context
 * and its id in fields. It then either posts a SubmitEvent on the EventDispatcher (add to error
 * book, submit, set title), calls CordvaDao to look up or delete error-book entries, or starts
 * video playback through LaunchHelper. The lookup chains two requests: first one page of the error
 * book, then the questions for its entries, merged into one JSON answer. Results go back to the
 * page as codes or strings on the callback context.
 */
package com.caldario.epaper.modules.cordva;

import android.util.Log;
import android.widget.Toast;

import com.caldario.epaper.R;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.cordva.bean.AddErrbookResponce;
import com.caldario.epaper.modules.cordva.bean.ErrorBook;
import com.caldario.epaper.modules.cordva.bean.ErrorBookJson;
import com.caldario.epaper.modules.cordva.bean.QusetionBean;
import com.caldario.epaper.modules.cordva.dao.CordvaDao;
import com.caldario.epaper.modules.viedoexplantion.launcher.LaunchHelper;
import com.caldario.event.EventDispatcher;
import com.caldario.libs.utils.NetworkUtils;
import com.caldario.libs.widget.CWToast;
import com.caldario.mobilelib.callback.BaseCallBack;
import com.google.gson.Gson;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPlugin extends CordovaPlugin {

	
	static String TAG = "ActivityPlugin";
	/**
	 * Replaced on each execute call, so addErrorBook and the public callbackContext method answer
	 * the most recent call.
	 */
	private CallbackContext callbackContext = null;
    public static final String BACKBUTTONMULTIPAGE_URL = "file:///android_asset/www/backbuttonmultipage/index.html";
	/**
	 * Id of the latest callback; it travels with AddErrorBook events and with the video launch.
	 */
	private String callbackid = null;
	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		this.callbackContext = callbackContext;
		callbackid = this.callbackContext.getCallbackId();
		// No answer is sent here; the event carries the callback id. Parsing the argument first
		// makes invalid JSON throw JSONException out of execute before any event is posted.
		if (action.equals("AddErrorBook")) { // 加入错题集
			JSONObject jsonObject = new JSONObject(args.getString(0));
			String params = args.getString(0);
			EventDispatcher.getInstance().post(new SubmitEvent(params, "AddErrorBook", null,null,callbackid));
			Log.d("html", args.toString());
			return true;
		} else if (action.equals("SelectErrorBook")) { // 查询错题集
			Log.d("html", args.toString());
			JSONObject data = new JSONObject(args.getString(0));
			// Without both paging fields nothing is requested and no answer is sent; the values go
			// out as strings with fee type "1".
			if (data.has("pageIndex") && data.has("pageSize")) {
				long pageIndex = data.getLong("pageIndex");
				long pageSize = data.getLong("pageSize");
				selectErrorBook(EApplication.userId+"", pageIndex+"", pageSize+"", "1", callbackContext);
			}
			return true;
		} else if (action.equals("DelectErrorBook")) { // 删除错题集
			Log.d("html", args.toString());
			JSONObject data = new JSONObject(args.getString(0));
			// Both keys must be present or getString throws, yet only versionId is sent with the
			// delete.
			String brandId = data.getString("brandId");
			String versionId = data.getString("versionId");
			if(NetworkUtils.isOnline()){
				delectErrorBook(EApplication.userId +"", versionId, callbackContext);
			} else {
				// Offline, the page gets success(0) and a network-error toast, and no request is
				// made.
				callbackContext.success(0);
				CWToast.makeText(cordova.getActivity(), R.string.pull_to_refresh_network_error, Toast.LENGTH_LONG, true).setToastType(1).show();
			}
			return true;
		} else if (action.equals("OpenVideo")) { //打开视频
			openViedo(args, callbackContext);
			return true;
		} else if (action.equals("Submit")) {
			String score;
			String errorBookParams;
			// Submit takes either (params, errorBookParams) or (params, score, errorBookParams):
			// when the third argument is null or missing, the second is the error-book data and
			// score becomes "-1".
			if(args.isNull(2))
			{
				score = "-1";
				errorBookParams = args.getString(1);
			}
		    else
		    {
		    	score = args.getString(1);
		    	errorBookParams = args.getString(2);
		    }
			String params = args.getString(0);
			EventDispatcher.getInstance().post(new SubmitEvent(params, "Submit",errorBookParams,score));
			// Answers 1 right after posting, without waiting for any result.
			callbackContext.success(1);
			return true;
		} else if (action.equals("closeWin")) {
			// Accepted but does nothing and sends no answer.
			return true;
		} else if (action.equals("SetTitle")) {
			String params = args.getString(0);
			// A null title posts nothing; in both cases no answer is sent.
			if(params!= null)
			{
				EventDispatcher.getInstance().post(new SubmitEvent(params, "SetTitle"));
			}
			
			return true;
		} else
			return false;
	}
	
	/**
	 * Reads the video id from "vuid", falling back to "vuId", and "btn" defaulting to 0. Any
	 * exception keeps the values read so far, and playback is launched anyway, so id may be null.
	 */
	private void openViedo(CordovaArgs args,final CallbackContext callbackContext)
	{
		int btn = 0;
		String id = null;
		try {
			String params = args.getString(0);
			
			Log.d("html", "openViedo:args==== " + params);
			JSONObject p = new JSONObject(params);
			if(p.has("vuid"))
			{
				id = p.getString("vuid");
			}
			else if(p.has("vuId"))
			{
				id = p.getString("vuId");
			}
			if(p.has("btn"))
			{
				btn = p.getInt("btn");
			}
			Log.d("html","openViedo: id=====" + id);
		}catch (Exception e) {
			e.getStackTrace();
		}
		
		LaunchHelper.startVodPlay(11, callbackid,
				R.string.go_back,
				cordova.getActivity(), "YOUR_LECLOUD_UUID", id, true,btn);
	}

	/**
	 * Answers 1 on success or error(2) on either failure, through the callback context stored by
	 * the latest execute.
	 */
	private void addErrorBook(String brandId, String versionId, String sourceId, String sourceTypeId, String questionId, String questionTypeId,
			String parentQuestionId, String questionSign, String userId)
	{
		CordvaDao.getInstance().addErrorBook(brandId, versionId, sourceId, sourceTypeId, questionId, questionTypeId, parentQuestionId, questionSign, userId, new BaseCallBack() {

			@Override
			public void success(Object statusCode) {
				callbackContext.success(1);
			}
			
			@Override
			public void failed(int nCode, Object errObj) {
				callbackContext.error(2);
			}
			
			@Override
			public void failed(Object errObj) {
				callbackContext.error(2);
			}
		});
	}
	
	/**
	 * Fetches one page of the error book; a non-empty list continues into getQuestionByVersions,
	 * which sends the final answer.
	 */
	private void selectErrorBook(String userId, String pageIndex, String pageSize, String feeType, final CallbackContext callbackContext) {

		 CordvaDao.getInstance().selectErrorBook(userId, pageIndex, pageSize, feeType, new BaseCallBack() {
					
					@Override
					public void success(Object result) {
						ErrorBook responce = (ErrorBook)result;
						final List<AddErrbookResponce> entries = responce == null ? null : responce.getErrorBook();
					    // No data, or a missing or empty list, sends no answer; the failure paths
					    // below answer error(2).
					    if(entries != null && responce != null && entries.size() != 0) {
					    	 getQuestionByVersions(responce, entries, callbackContext);
					    }

					}
					@Override
					public void failed(int status, Object result) {
						callbackContext.error(2);
					}
					@Override
					public void failed(Object result) {
						callbackContext.error(2);
					}
				});
	}

	/**
	 * Both outcomes go through success, 1 when deleted and 2 on failure, so the page must check
	 * the code instead of relying on the error callback.
	 */
	private void delectErrorBook(String userId, String versionId, final CallbackContext callbackContext)
	{
		CordvaDao.getInstance().delectErrorBook(userId, versionId, new BaseCallBack() {
			
			@Override
			public void success(Object statusCode) {
				callbackContext.success(1);
			}
			
			@Override
			public void failed(int nCode, Object errObj) {
				callbackContext.success(2);
			}
			@Override
			public void failed(Object errObj) {
				callbackContext.success(2);
			}
		});
	}
	
	/**
	 * Links each question to every entry whose versionId equals its version_id; when several
	 * match, the last one set remains. Then it copies the error book's page fields and the
	 * questions into an ErrorBookJson and answers with its Gson string.
	 */
	public void getQuestionByVersions(final ErrorBook responce, final List<AddErrbookResponce> soure, final CallbackContext callbackContext)
	{
		CordvaDao.getInstance().getQuestionByVersions(soure, new BaseCallBack() {
			
			@Override
			public void success(Object result) {
				List<QusetionBean> questions = (List<QusetionBean>) result;
				// Nested scan: for 5 questions and 4 entries this makes 20 comparisons.
				for(QusetionBean qusetionBean : questions) {
					for(AddErrbookResponce soureBean : soure) {
						if(qusetionBean.getVersion_id().equals(soureBean.getVersionId())) {
							qusetionBean.setSoure(soureBean);
						}
					}
				}
				ErrorBookJson errorBookJson = new ErrorBookJson();
				errorBookJson.setBrandId(responce.getBrandId());
				errorBookJson.setPageCount(responce.getPageCount());
				errorBookJson.setPageIndex(responce.getPageIndex());
				errorBookJson.setPageSize(responce.getPageSize());
				errorBookJson.setSubject(responce.getSubject());
				errorBookJson.setUserId(responce.getUserId());
				errorBookJson.setParts(questions);
				String ret = new Gson().toJson(errorBookJson);
				if(ret != null) {
					callbackContext.success(ret);
				}
			}
			
			@Override
			public void failed(int status, Object result) {
				callbackContext.error(2);
			}
			
			@Override
			public void failed(Object result) {
				callbackContext.error(2);
			}
		});
	}
	
	/**
	 * Must follow an execute call, because it answers through the callback context that call
	 * stored.
	 */
	public void callbackContext(String code)
	{
		callbackContext.success(code);
	}
}
