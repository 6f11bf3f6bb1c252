package com.caldario.epaper.modules.epaper.repository;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.caldario.epaper.R;
import com.caldario.epaper.modules.cordva.dao.CordvaAction;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.TempWorkAnswers;
import com.caldario.epaper.modules.epaper.bean.VideoExplainWorkAnswers;
import com.caldario.libs.utils.volley.HttpRequest;
import com.caldario.mobilelib.callback.BaseCallBack;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.mobilelib.utils.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saved answers of a work (from the server) and the resource files of a paper.
 */
public class AnswerRepository {
	private static final AnswerRepository instance = new AnswerRepository();

	public static AnswerRepository getInstance() {
		return instance;
	}

	/**
	 * The answers saved for a do-work id: type 0 video explain answers, type 1 online paper answers.
	 * success gets the List.
	 */
	public void getAnswers(String doWorkId, int type, BaseCallBack callBack) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("doWorkId", doWorkId);
		parameters.put("REQUEST_ACTION", type == 0 ? CordvaAction.GET_VIEDO_EXPLAINANSWER
				: CordvaAction.GETONLINE_PAPER_ANSWER);
		parameters.put("REQUEST_MODULES", CordvaAction.class.getName());
		HttpRequest httpRequest = request(parameters, callBack);
		httpRequest.setResponseDataType(2);
		httpRequest.setResponseType(type == 0 ? new TypeToken<List<VideoExplainWorkAnswers>>() {
		}.getType() : new TypeToken<List<TempWorkAnswers>>() {
		}.getType());
		HttpHelper.getInstance().addRequest(httpRequest);
	}

	/**
	 * success gets the text of the resource file; failed gets the id of the message to show.
	 */
	public void loadResult(String path, BaseCallBack callBack) {
		try {
			callBack.success(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			callBack.failed(R.string.resource_load_failed);
		}
	}

	/**
	 * Posts the work (answer) and its item answers (workAnswers, of the given list type) to submitWork;
	 * success gets the server's data, {"doWorkId":...}.
	 */
	public void submitAnswer(long userId, String uuid, Answer answer, List<?> workAnswers, Type type,
			DownloadInfo downloadInfo, Module module, int position, boolean online, int resourceType,
			String doWorkId, BaseCallBack callBack) {
		Gson gson = new Gson();
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("userId", String.valueOf(userId));
		parameters.put("uuid", uuid);
		parameters.put("answer", gson.toJson(answer));
		parameters.put("workAnswers", gson.toJson(workAnswers, type));
		parameters.put("moduleId", String.valueOf(module.getModuleInfo().getModuleId()));
		parameters.put("position", String.valueOf(position));
		parameters.put("REQUEST_ACTION", CordvaAction.SUBMIT_WORK);
		parameters.put("REQUEST_MODULES", CordvaAction.class.getName());
		HttpHelper.getInstance().addRequest(request(parameters, callBack));
	}

	/** A request whose answer or failure goes straight to callBack. */
	private static HttpRequest request(Map<String, String> parameters, final BaseCallBack callBack) {
		return new HttpRequest(parameters, new Listener<Object>() {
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
	}
}
