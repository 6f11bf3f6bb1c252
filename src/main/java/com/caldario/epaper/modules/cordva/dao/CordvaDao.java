/*
 * Gives one shared entry point for the error book, work detail and question lookup calls. Each
 * method hands its arguments unchanged to the matching static CordvaRequest method. It wraps the
 * caller's callback in an anonymous one that forwards success and failure results as they are. The
 * single instance is created lazily on first use and never replaced.
 */
package com.caldario.epaper.modules.cordva.dao;

import com.caldario.epaper.modules.cordva.bean.AddErrbookResponce;
import com.caldario.mobilelib.callback.BaseCallBack;

import java.util.List;

public class CordvaDao {
	private static CordvaDao instance;
	private CordvaDao(){}
	
	/**
	 * The field is checked once without a lock for the common case, then again inside the lock, so
	 * two threads racing on the first call cannot both construct an instance.
	 */
	public static CordvaDao getInstance() {
		if(instance == null){
			synchronized(CordvaDao.class){
				if(instance == null){
					instance = new CordvaDao();
				}
			}
		}
		return instance;
	}
	
	
	/***
	 *添加错题本请求
	 */
	
	public void addErrorBook(String brandId,String doWorkId,String typeId,String packageId,String cId,String moduleId,String versionId,String resourceName,String subjectId,final BaseCallBack callBack){
		// callBack is only invoked when the response or error arrives, so a null callBack is not
		// noticed here and fails later, when the request completes.
		CordvaRequest.addErrorBook(brandId, doWorkId, typeId, packageId, cId, moduleId, versionId, resourceName, subjectId, new BaseCallBack(){
			@Override
			public void success(Object result) {
				callBack.success(result);
			}

			@Override
			public void failed(Object error) {
				callBack.failed(error);
			}
			
		});
	}
	
	
	/***
	 *查询错题本
	 */
	
	public void selectErrorBook(String brandId,String pIndex,String psize,String subjectId,final BaseCallBack callBack){
		// pIndex and psize are passed through as strings, with no range check in this class.
		CordvaRequest.selectErrorBook(brandId, pIndex, psize, subjectId, new BaseCallBack(){
			@Override
			public void success(Object result) {
				callBack.success(result);
			}

			@Override
			public void failed(Object error) {
				callBack.failed(error);
			}
		});
	}
	
	/***
	 *删除错题本
	 */
	
	public void delectErrorBook(String brandId,String versionId,final BaseCallBack callBack){
		CordvaRequest.delectErrorBook(brandId, versionId, new BaseCallBack(){
			@Override
			public void success(Object result) {
				callBack.success(result);
			}

			@Override
			public void failed(Object error) {
				callBack.failed(error);
			}
		});
	}
	
	public void getUserWorkDetail(String workId,final BaseCallBack callBack){
		// Follows the same forwarding pattern as the calls above; only the work id is sent.
		CordvaRequest.getUserWorkDetail(workId, new BaseCallBack(){
			@Override
			public void success(Object result) {
				callBack.success(result);
			}

			@Override
			public void failed(Object error) {
				callBack.failed(error);
			}
		});	
	}
	
	/**
	 * entries must not be null; the request reads its size before building the parameter.
	 */
	public void getQuestionByVersions(List<AddErrbookResponce> entries,final BaseCallBack callBack){
		CordvaRequest.getQuestionByVersions(entries, new BaseCallBack(){
			@Override
			public void success(Object result) {
				callBack.success(result);
			}

			@Override
			public void failed(Object error) {
				callBack.failed(error);
			}
		});
	}
}
