/*
 * Holds the full request URLs for the error book and online paper calls, each built by adding a
 * path to the inherited HOST. getActionUrl answers with one of these constants when it is given
 * one, and leaves every other action to the parent class. CordvaRequest puts these constants in
 * each request as REQUEST_ACTION, together with this class's name.
 */
package com.caldario.epaper.modules.cordva.dao;

import com.caldario.epaper.util.BaseAction;

public class CordvaAction extends BaseAction{
	//	获取题目ByVid
	public static final String GET_QUESTION_BYVERSION=HOST + "/Question/GetQuestionByVersions";
	
//	添加并删除错题本
	public static final String ADD_BOOK_ERROR = HOST + "/v5/errorbook/set";
	public static final String DELETE_ERROR_BOOK = HOST + "/v5/errorbook/delete_by_Id";
//	查询错题本
	public static final String	QUERY_ERROR_BOOK = HOST + "/v5/errorbook/get_list_by_Id";
	
//	获取试卷内容及学生答案
	public static final String	GET_USER_WORKDETAIL = HOST + "/v5/epaperwork/getUserWorkDetail";
//	提交试卷
	public static final String 	SUBMIT_WORK = HOST + "/v5/epaperwork/submitWork";
	
//	客观题判断对错
	public static final String 	CORRECT_ONLINE_PAPER = HOST + "/v5/epaperwork/correctOnlinePaper";
//	获取视频讲解答案
	public static final String  GET_VIEDO_EXPLAINANSWER = HOST + "/v5/epaperwork/getVideoExplainAnswer";
	
	//  获取解析和答案
	public static final String  GETONLINE_PAPER_ANSWER = HOST + "/v5/epaperwork/getOnlinePaperAnswer";
	

	/**
	 * Each constant is already a full URL, so a match returns the same string it was given; for
	 * example, ADD_BOOK_ERROR in gives ADD_BOOK_ERROR out. A null action throws a
	 * NullPointerException at the first equals call.
	 */
	@Override
	public String getActionUrl(String action) {
		if(action.equals(ADD_BOOK_ERROR)){
			return ADD_BOOK_ERROR;
		}else if(action.equals(DELETE_ERROR_BOOK)){
			return DELETE_ERROR_BOOK;
		}else if(action.equals(QUERY_ERROR_BOOK)){
			return QUERY_ERROR_BOOK;
		}else if(action.equals(GET_USER_WORKDETAIL)){
			return GET_USER_WORKDETAIL;
		}else if(action.equals(SUBMIT_WORK)){
			return SUBMIT_WORK;
		}else if(action.equals(CORRECT_ONLINE_PAPER)){
			return CORRECT_ONLINE_PAPER;
		}else if(action.equals(GET_VIEDO_EXPLAINANSWER)){
			return GET_VIEDO_EXPLAINANSWER;
		}else if(action.equals(GETONLINE_PAPER_ANSWER)){
			return GETONLINE_PAPER_ANSWER;
		}else if(action.equals(GET_QUESTION_BYVERSION)){
			// This is the last branch, so a new constant needs its own branch here, or it falls
			// through to the parent class.
			return GET_QUESTION_BYVERSION;
		}else{
			return super.getActionUrl(action);
		}
	}

}
