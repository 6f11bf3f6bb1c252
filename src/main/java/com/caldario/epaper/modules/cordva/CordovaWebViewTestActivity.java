/*
 * Hosts a Cordova web view that loads one of three local HTML pages chosen by the intent type: 0
 * for the video page, 1 for the paper or paper-result page, 2 for the error-book page. It then
 * pushes data into the page with JavaScript calls. loadData reads the intent extras, serializes a
 * Work into workjson and loads startUrl. When the page reports it has loaded, onLoadOver posts a
 * delayed message to mHandler. That message starts either the error-book chain (cache, network,
 * question lookup) or the result chain (result file, cached answers, network answers), and each
 * chain ends in setData or callback. The page talks back through SubmitEvent objects from
 * EventCenter, handled in onEventMainThread. init needs the views found in initEvent, and loadData
 * needs the cordovaWebView created in init.
 */
package com.caldario.epaper.modules.cordva;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.caldario.event.EventCenter;
import com.caldario.epaper.R;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.cordva.bean.AddErrbookResponce;
import com.caldario.epaper.modules.cordva.bean.ErrorBook;
import com.caldario.epaper.modules.cordva.bean.ErrorBookJson;
import com.caldario.epaper.modules.cordva.bean.QusetionBean;
import com.caldario.epaper.modules.cordva.bean.Work;
import com.caldario.epaper.modules.cordva.dao.CordvaDao;
import com.caldario.epaper.modules.epaper.repository.AnswerRepository;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.viedoexplantion.launcher.LaunchHelper;
import com.caldario.epaper.util.CacheManager;
import com.caldario.epaper.util.DialogHelper;
import com.caldario.epaper.util.PathHelper;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.libs.utils.CWLog;
import com.caldario.libs.utils.CWSys;
import com.caldario.libs.utils.NetworkUtils;
import com.caldario.libs.widget.CWToast;
import com.caldario.mobilelib.callback.BaseCallBack;
import com.caldario.mobilelib.listener.GoBackListener;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.widget.ConfirmDialog;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONObject;

public class CordovaWebViewTestActivity extends BaseActivity implements SystemWebViewClient.LoadCallback {

    /**
     * Cordova hands plugin messages to onMessage. Only the "exit" id does anything here: it closes
     * the activity. Every id returns null.
     */
    protected CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this) {
        @Override
        public Object onMessage(String id, Object data) {
            if ("exit".equals(id)) {
                finish();
            }
            return null;
        }
    };
    @Override
    public void onBackFinish() {

    }

    /**
     * Called through SystemWebViewClient.LoadCallback. Types 0 and 1 schedule the result load
     * after 2000 ms, and type 2 schedules the error-book load after 3000 ms. Any other type,
     * including the -1 default, schedules nothing.
     */
    @Override
    public void onLoadOver() {
        switch (type){
            case 0:
            case 1:
                mHandler.sendEmptyMessageDelayed(ONLINE_PAPER,2000);
                break;
            case 2:
                mHandler.sendEmptyMessageDelayed(ERROR_BOOK,3000);
                break;
        }
    }


    /**
     * The what codes that mHandler dispatches on.
     */
    private static final int ERROR_BOOK =1;
    private static final int ONLINE_PAPER =2;


    private CordovaWebView cordovaWebView;
    public static final String TAG = "caldario";
    public SystemWebView webView;
    public final ArrayBlockingQueue<String> onPageFinishedUrl = new ArrayBlockingQueue<>(5);
    /**
     * Default page, kept only when type is not 0, 1 or 2.
     */
    public String startUrl = "file:///android_asset/err/app.html";
    /**
     * Paging sent to selectErrorBook, so only the first page of 10 entries is ever requested.
     */
    private String pIndex = "1";
    private String psize = "10";
    /**
     * Gson JSON of mWork built in loadData. Type 0 pages receive it as the second setData
     * argument.
     */
    String workjson;
    /**
     * currenttitle is what the title bar shows. lasttitle is a ready-made JavaScript string
     * literal passed to closeWin when level is 0.
     */
    private String currenttitle;
    private String lasttitle;
    /**
     * Null both when the extra is absent and when it is "0". A non-null value selects
     * paperResult.html and triggers the answer fetch.
     */
    String mDoWorkId;
    /**
     * Replaces the web view only on the error-book page while offline. try_again undoes this.
     */
    RelativeLayout no_net_work;
    /**
     * Latest error-book JSON, from the cache or from a fresh build. The failure paths send it to
     * the page as a fallback and then set it to null.
     */
    String htmlJson;
    private Button try_again;
    /**
     * Source page code from the intent. A value of 11 lets Back close the screen without the
     * give-up dialog.
     */
    private int mJumpSourcePage = -1;

    @Override
    protected int setView() {
        return R.layout.htmlactivity;
    }

    @Override
    protected void findViews() {

    }

    /**
     * Registers for EventCenter so onEventMainThread receives page events. onDestroy unregisters.
     */
    @Override
    protected void initEvent() {
        webView = (SystemWebView) findViewById(R.id.cordovaWebView);
        no_net_work = (RelativeLayout) findViewById(R.id.no_net_work);
        try_again = (Button) findViewById(R.id.try_again);
        EventCenter.getDefault().register(this);
    }

    /**
     * ConfigXmlParser reads Cordova's config.xml for plugin entries and preferences, and the
     * engine wraps the existing SystemWebView from initEvent. This also starts the one-second
     * timer.
     */
    @Override
    protected void init() {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));
        cordovaWebView.init(this, cordovaInterface, parser.getPluginEntries(), parser.getPreferences());

        handler.postDelayed(runnable, 1000);
        setGoBackListener(new GoBackListener() {
            @Override
            public void goBack() {
                onBackPressed();
            }
        });
        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying shows the web view again and reloads the error book at once, with no
                // delay.
                webView.setVisibility(View.VISIBLE);
                no_net_work.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(ERROR_BOOK);
            }
        });
    }

    /**
     * Intent type, -1 when the extra is missing. It selects the page in loadData, the delay in
     * onLoadOver and the JavaScript form in loadHtmlData.
     */
    int type;

    /**
     * Back is resolved in this order. First come the two titles the page sets, each of which
     * closes one in-page layer and restores the previous title. Then comes level 0, which the page
     * reports through SetTitle. Otherwise the screen closes, either directly or after the give-up
     * dialog. level starts at -1, so before the page reports a level, Back skips that branch.
     */
    @Override
    public void onBackPressed() {
        if ("举一反三".equals(getTitleText())&&type==2) {
            webView.loadUrl("javascript:closeSample()");
            setTitleText("错题详情");

        }else if ("错题详情".equals(getTitleText())) {
            webView.loadUrl("javascript:closeWin()");
           setTitleText("错题本");

        }else if (level==0) {
            // lasttitle is already quoted, so the page receives a string. For example, a title ab
            // produces closeWin("ab").
            webView.evaluateJavascript("javascript:closeWin("+lasttitle+")", null);

        }else {
            if(type==2){
                finish();
                return;
            }
            // The give-up dialog is skipped when the screen was opened from source page 11, or
            // when answers have already been loaded into answerJson.
            if(mJumpSourcePage==11
                    ||(answerJson!=null&&answerJson.length()>0)){
                finish();
                return;}
            DialogHelper.showGiveUpDialog(this);
        }
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("INTENT_FLAG_TYPE", -1);
        mDoWorkId=getIntent().getStringExtra("INTENT_FLAG_DO_WORK_ID");
        this.lasttitle =intent.getStringExtra("INTENT_FLAG_SERVICE_TITLE");
        // Turns the title into a JSON string literal. A missing extra becomes the text null
        // through String.valueOf, and is then quoted to "null".
        lasttitle= JSONObject.quote(String.valueOf(lasttitle));
        this.currenttitle=intent.getStringExtra("INTENT_FLAG_SERVICE_TITLE");
        mJumpSourcePage=intent.getIntExtra("INTENT_FLAG_H5_PAGE_TYPE_SOURCE", -1);
        // "0" is treated the same as no done-work id.
        if (mDoWorkId!=null){
            if (mDoWorkId.equals("0")){
                mDoWorkId=null;
            }
        }
        switch (type) {
            case 0:
                startUrl="file://"+PathHelper.getVideoHtmlDir()+File.separator+"video.html";
                setTitleText(currenttitle);
                break;
            case 1:
                if(mDoWorkId==null) {
                    startUrl = "file://" + PathHelper.getPaperHtmlDir()+File.separator+"paper.html";
                }else {
                startUrl = "file://" + PathHelper.getPaperHtmlDir()+File.separator+"paperResult.html";
                }
                setTitleText(currenttitle);
                break;
            case 2:
                startUrl = "file://" + PathHelper.getErrorBookHtmlDir()+ File.separator+"errorBook.html";
                this.currenttitle ="错题本";
                // Single-quoted JavaScript literal, used as-is by closeWin.
                this.lasttitle = "'错题本'";
                setTitleText(currenttitle);
                break;
        }
        // These extras feed mWork, the result-file path and the teacher-comment button.
        this.mDownLoadInfo= (DownloadInfo) intent.getSerializableExtra("INTENT_FLAG_DOWNLOAD_INFO");
        this.mModule= (Module) intent.getSerializableExtra("INTENT_FLAG_OBJ");
        workId=getIntent().getStringExtra("INTENT_FLAG_WORK_ID");
        position =getIntent().getIntExtra("INTENT_FLAG_POSITION", 0);
        mTeacherComment=getIntent().getStringExtra("INTENT_FLAG_TEACHER_COMMENT");
        // mWork carries the ids the page needs. doWorkId is "0" when there is none. typeId is 1
        // when a work id extra was passed and 2 otherwise. userId falls back to 0 when no login id
        // is stored.
        mWork =new Work();
        mWork.setBrandId(EApplication.userId);
        if (mModule !=null) {
            mWork.setcId(mModule.getModuleInfo().getcId());
            mWork.setModuleId(mModule.getModuleInfo().getModuleId());
        }
        if (mDoWorkId==null) {
            mWork.setDoWorkId("0");
        }else {
            mWork.setDoWorkId(mDoWorkId);
        }
        if (mDownLoadInfo !=null) {
            mWork.setPackageId(mDownLoadInfo.getPackageId());
        }
        if (workId==null) {
            mWork.setTypeId(2);
        }else {
            mWork.setTypeId(1);
        }
        mWork.setUserId(CWSys.getSharedLong("SHARE_PRE_CURR_LOGIN_USER", 0));
        Gson gson =new Gson();
        workjson=gson.toJson(mWork);

        // Only a valid position inside the module's resource list sets mJsonResPath. If it stays
        // null, the ONLINE_PAPER message does nothing.
        if(mDownLoadInfo !=null&& mModule !=null && position < mModule.getResourceList().size()) {
            Log.d(TAG,"#######workId########" + mModule.toString());
            Log.d(TAG,"#######position########" + position);
            mJsonResPath= PathHelper.getResourceJsonPath(mModule.getResourceList().get(position).getResourceFile());
        }
        // Loaded after startUrl is chosen. A type outside 0 to 2 keeps the default asset page.
        cordovaWebView.loadUrl(startUrl);
        // Runs after mTeacherComment has been read from the intent.
        initTeacherComment();
    }

    String mJsonResPath;
    Module mModule;
    int position;
    /**
     * Stops event delivery and the elapsed-time timer before releasing the page.
     */
    @Override
    protected void onDestroy() {
        EventCenter.getDefault().unregister(this);
        handler.removeCallbacks(runnable);
        // The page's data, still due after a delay, is not sent to a screen that has gone, and
        // its web view is released.
        mHandler.removeCallbacksAndMessages(null);
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Counts seconds since init by reposting itself every 1000 ms until onDestroy removes it.
     * After 90 ticks, totalTime is 90, and that value goes to the result screen on submit.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            totalTime++;
            handler.postDelayed(this, 1000);
        }
    };

    public CordovaWebView getCordovaWebView() {
        return cordovaWebView;
    }


    /**
     * Request 11 returns a Cordova callback id and a state, which defaults to 0. The state
     * resolves the page's pending callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 11:
                if (intent != null) {
                    String callbackId = intent.getStringExtra("INTENT_FLAG_ID");
                    int result = intent.getIntExtra("KEY_MASTER_STATE", 0);
                    if (!callbackId.isEmpty()) {
                        new CallbackContext(callbackId, cordovaWebView).success(result);
                    }
                }
                break;
            // 1007 is the request code passed to LaunchHelper.startOnlineAnswerResult on submit. RESULT_OK
            // from that screen closes this one as well.
            case 1007:
                if(resultCode== Activity.RESULT_OK)
                    finish();
                break;
        }
    }

    /**
     * Runs the fetch chosen in onLoadOver or try_again on the main thread, where the web view may
     * be touched.
     */
    Handler mHandler =new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case ERROR_BOOK:
                    getErrorBook();
                    break;
                case ONLINE_PAPER:
                    if (mJsonResPath!=null)
                    getResult(mJsonResPath);
                    break;
            }
        }
    };

    /**
     * Reads the error book cached under the user id into htmlJson, but does not render it. The
     * network request always follows, and the cached copy is used only if that request fails.
     * Cache failures may show the offline view first.
     */
    public void getErrorBook(){
        CacheManager.getInstance().readCache(EApplication.userId+"",new BaseCallBack(){

                  @Override
                  public void success(Object result) {
                  ErrorBookJson errorBookJson=(ErrorBookJson)result;
                      Gson gson =new Gson();
                      htmlJson =gson.toJson(errorBookJson);
                      CWLog.d("errBooksuccess",htmlJson);
                      if (htmlJson==null) {
                          showNetErrorWork();
                      }
                      getErrorBookfromNet();
                  }

                  @Override
                  public void failed(int type, Object error) {
                      showNetErrorWork();
                      getErrorBookfromNet();
                  }
                  @Override
                  public void failed(Object error) {
                      showNetErrorWork();
                      getErrorBookfromNet();

                  }
              },
                true);
    }

    /**
     * Requests page 1 of size 10 with the extra argument "1". On success, question details are
     * fetched before anything is shown.
     */
    final void getErrorBookfromNet(){
        CordvaDao.getInstance().selectErrorBook(EApplication.userId + "", pIndex, psize, "1", new BaseCallBack() {
            @Override
            public void success(final Object result) {
                ErrorBook errorBook = (ErrorBook) result;
                final List<AddErrbookResponce> addErrbookResponces = errorBook == null ? null : errorBook.getErrorBook();
                // No data, or an empty or missing list, sends setData(null), so the page shows
                // nothing rather than stale cached data.
                if (addErrbookResponces == null||errorBook==null||addErrbookResponces.size()==0) {
                    webView.evaluateJavascript("javascript:setData(null)", null);
                 return;
                }


                getQuestionByVersions(errorBook, addErrbookResponces);



            }

            @Override
            public void failed(int type, Object error) {

                // Sends the cached copy, then clears it. If there was no cache, the concatenation
                // yields setData(null).
                webView.evaluateJavascript("javascript:setData(" + htmlJson + ")", null);
                htmlJson = null;
            }

            @Override
            public void failed(Object error) {
                webView.evaluateJavascript("javascript:setData(" + htmlJson + ")", null);
                htmlJson = null;
            }

        });
    }

    /**
     * Three page event ids are handled: AddErrorBook, Submit and SetTitle. Any other id is
     * ignored.
     */
    public void onEventMainThread(final SubmitEvent event) {
        CWLog.d("SUBMIT", "我在EVENT。BUFS中" + event.getJson());
        final String id = event.getId();
        final String callback = event.getCallbackId();
        if ("AddErrorBook".equals(id)) {
            try {
                if (event.getJson() == null)
                    return;

                // The fields are read with getString and getInt, so a missing field throws before
                // any request is made, and the page gets no callback.
                JSONObject json = new JSONObject(event.getJson());

                String resourceName = json.getString("resourceName");
                int subjectId = json.getInt("subjectId");
                String versionId = json.getString("versionId");
                int moduleId = json.getInt("moduleId");
                String cId = json.getString("cId");
                  String packageId = json.getString("packageId");
                  String doworkId = json.getString("doWorkId");
                  int  typeId = json.getInt("typeId");

                // When offline, the page is told 0 (failure), a toast is shown and nothing is sent.
                if (!NetworkUtils.isOnline()) {
                    sendCallBack(callback, 0);
                    CWToast.makeText(this, R.string.pull_to_refresh_network_error, Toast.LENGTH_LONG, true).setToastType(1).show();
                    return;
                }
                // The add request is sent with sourceType "1". Its outcome resolves the page
                // callback with 1 or 0.
                addErrorBook(EApplication.userId + "", doworkId, typeId + "", packageId, cId, moduleId + "", versionId, resourceName, "1", callback);
            }catch (Exception e){
                e.getStackTrace();
            }
        } else if ("Submit".equals(id)){//提交
            final String score = event.getScore();
            final String remainNum = event.getRemainNum();
            // Zero remaining questions submits straight away. Any other count, or null, asks
            // first. For example, remainNum 3 puts "3" into the dialog message.
            if(remainNum!=null&&remainNum.equals("0")) {
                // Request code 1007 makes onActivityResult close this screen when the result
                // screen returns RESULT_OK.
                LaunchHelper.startOnlineAnswerResult(R.string.go_back,CordovaWebViewTestActivity.this, 1007,type,workId,mDownLoadInfo,mModule,position,mDoWorkId,event.getJson(), totalTime,score);
            } else {
                showConfirmCommitDialog(this,
                        "您还有" + remainNum + "道题目未完成，确定交卷吗？",
                        event,
                        score);
            }

        }else if ("SetTitle".equals(id)){
            //设置标题
            try {
                // Both title and level are optional. level controls which branch Back takes.
                JSONObject json = new JSONObject(event.getJson());
                if (json.has("title"))
                currenttitle=json.getString("title");
                if (json.has("level"))
                level=json.getLong("level");
                setTitleText(currenttitle);
            }catch (Exception e){
                e.getStackTrace();
            }
        }
    }


    /**
     *  考虑本地动作
     */
    final void getVideoExplainAnswer(final String doWorkId, final String json, final int type) {
        // This reads cached answers first, then always asks the network. The cached answerJson is what
        // gets used if the network request fails.
        CacheManager.getInstance().readCache(doWorkId,
                new BaseCallBack() {
                    @Override
                    public void success(Object result) {
                        // Both branches serialize a non-null cached list the same way, whatever
                        // the type.
                        if (CordovaWebViewTestActivity.this.type==1){
                            List answers = (List) result;
                            if (answers!=null) {
                                Gson gson =new Gson();
                                answerJson = gson.toJson(answers);
                            }
                        }else {
                            List answers = (List) result;
                            if (answers!=null) {
                                Gson gson =new Gson();
                                answerJson = gson.toJson(answers);
                            }
                        }
                        getVideoExplainAnswerfromNet(mDoWorkId,json,CordovaWebViewTestActivity.this.type);
                    }
                    @Override
                    public void failed(int type, Object error) {
                        getVideoExplainAnswerfromNet(mDoWorkId,json,CordovaWebViewTestActivity.this.type);
                    }

                    @Override
                    public void failed(Object error) {
                        getVideoExplainAnswerfromNet(mDoWorkId,json,CordovaWebViewTestActivity.this.type);
                    }
                },
                true);
    }

    /**
     *  讲解视频 答案获取
     */
    final void getVideoExplainAnswerfromNet(final String doWorkId, final String json, final int type) {
        // A successful fetch overwrites the cache and answerJson. A failure falls back to whatever
        // answerJson already holds, possibly null.
        AnswerRepository.getInstance().getAnswers(doWorkId, type,new BaseCallBack() {
            @Override
            public void success(Object result) {
                Gson gson =new Gson();
                if (CordovaWebViewTestActivity.this.type==1){
                    List answers = (List) result;
                    if (answers!=null) {
                        CacheManager.getInstance().saveCache(doWorkId,(Serializable) answers,true);
                        answerJson = gson.toJson(answers);
                    }
                }else {
                    List answers = (List) result;
                    if (answers!=null) {
                        CacheManager.getInstance().saveCache(doWorkId,(Serializable) answers,true);
                        answerJson = gson.toJson(answers);
                    }
                }
                Log.d(TAG,"#########success###########"+result);
                loadHtmlData(json,answerJson,workjson);
            }
            @Override
            public void failed(int type, Object error) {
                loadHtmlData(json,answerJson,workjson);
            }
            @Override
            public void failed(Object error) {
                loadHtmlData(json,answerJson,workjson);
            }
        });
    }


     /**
       *  html加载数据
     */
    final void loadHtmlData(String json,String answersJson,String work){
        switch (type) {
            case 0:
                if (answersJson!=null)
                webView.evaluateJavascript("javascript:setData(" + json +","+work+"," +answersJson +")", null);
                else
                    webView.evaluateJavascript("javascript:setData(" + json +","+work+")", null);
                break;
            case 1:
                if (answersJson!=null)
                webView.evaluateJavascript("javascript:callback(" + json +","+answersJson+")", null);
                else
                    webView.evaluateJavascript("javascript:callback(" + json +")", null);
                break;
        }
    }

    /**
     * Attaches each returned question to the error entry with the same version id, where a later
     * matching entry overwrites an earlier one. It copies the paging and subject fields into an
     * ErrorBookJson, caches it under the user id, and then renders it.
     */
    public void getQuestionByVersions(final ErrorBook errorBookResponce,final List<AddErrbookResponce> entries){
        CordvaDao.getInstance().getQuestionByVersions(entries, new BaseCallBack() {

            @Override
            public void success(Object result) {
               List<QusetionBean> qusetionBeans = (List<QusetionBean>) result;
                for (QusetionBean qusetionBean : qusetionBeans) {
                    for (AddErrbookResponce addErrbookResponce : entries) {
                        if (qusetionBean.getVersion_id().equals(addErrbookResponce.getVersionId())) {
                            qusetionBean.setSoure(addErrbookResponce);
                        }
                    }
                }


                ErrorBookJson errorBookJson = new ErrorBookJson();
                errorBookJson.setBrandId(errorBookResponce.getBrandId());
                errorBookJson.setPageCount(errorBookResponce.getPageCount());
                errorBookJson.setPageIndex(errorBookResponce.getPageIndex());
                errorBookJson.setPageSize(errorBookResponce.getPageSize());
                errorBookJson.setSubject(errorBookResponce.getSubject());
                errorBookJson.setUserId(errorBookResponce.getUserId());
                errorBookJson.setParts(qusetionBeans);
                CacheManager.getInstance().saveCache(EApplication.userId + "", errorBookJson, true);
                Gson gson =new Gson();
                htmlJson =gson.toJson(errorBookJson);
                if (htmlJson != null)
                webView.evaluateJavascript("javascript:setData(" + htmlJson + ")", null);
            }


            @Override
            public void failed(int type, Object error) {


                // Falls back to the copy that getErrorBook read from the cache, then clears it.
                webView.evaluateJavascript("javascript:setData(" + htmlJson + ")", null);
                htmlJson = null;

            }

            @Override
            public void failed(Object error) {
                webView.evaluateJavascript("javascript:setData(" + htmlJson + ")", null);
                htmlJson = null;
            }
        });
    }

    /**
     * Page depth reported by SetTitle, -1 until the page sends one.
     */
    private long level=-1;
    /**
     * Resolves the page's Cordova callback with 1 for success or 0 for failure. An empty id sends
     * nothing.
     */
    final void sendCallBack(String callback,int state){
        if (!callback.isEmpty()) {
            new CallbackContext(callback, cordovaWebView).success(state);
        }
    }

    /**
     * A failure reports 0 to the page and shows the network error toast. A success reports 1 with
     * no toast.
     */
    private void addErrorBook(final String userId, final String doWorkId, final String typeId,
                              final String packageId, final String cId, final String moduleId,
                              final String versionId,final String resourceName,final String sourceType
            , final String callback){
        CordvaDao.getInstance().addErrorBook(userId, doWorkId, typeId, packageId, cId, moduleId, versionId,  resourceName, sourceType,new BaseCallBack() {
            @Override
            public void success(Object result) {
                sendCallBack(callback,1);
            }

            @Override
            public void failed(int type, Object error) {
                sendCallBack(callback,0);
                showToastError(R.string.pull_to_refresh_network_error);

            }

            @Override
            public void failed(Object error) {
                sendCallBack(callback,0);
                showToastError(R.string.pull_to_refresh_network_error);


            }
        });
    }

    /**
     * The right title button appears only when a non-empty teacher comment was passed, and it
     * opens that comment in a dialog.
     */
    private void initTeacherComment() {
        if (mTeacherComment != null && mTeacherComment.length() > 0) {
            // teacher_comment_btn
            setRightBtnBG(R.drawable.icon_teacher_comment);
            setRightBtnEnable(true);
            setRightBtnListener(new RightBtnOnClickListener() {
                @Override
                public void rightBtnOnClick() {
                    TeacherCommentDialog dialog = new TeacherCommentDialog();
                    dialog.setData(mTeacherComment);
                    dialog.show(getSupportFragmentManager(), "test");
                }
            });
        }
    }

    String mTeacherComment;
    String answerJson;
    DownloadInfo mDownLoadInfo;

    /**
     * Overwritten in loadData by the intent extra, which may be null. The result screen receives
     * it on submit.
     */
    String workId="0";
    /**
     * 动态提交的作业
     */
    private Work mWork;

    int totalTime=0;

    /**
     *  展示提交wiget
     */
    public void showConfirmCommitDialog(Activity activity,
                                        String msg,
                                        final SubmitEvent event,
                                        final String score){
        ConfirmDialog confirmDialog =new ConfirmDialog(activity);
        confirmDialog.setMessage(msg);
        confirmDialog.setNegativeButton(android.R.string.cancel,null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LaunchHelper.startOnlineAnswerResult(R.string.go_back,CordovaWebViewTestActivity.this, 1007,type,workId,mDownLoadInfo,mModule,position,mDoWorkId,event.getJson(), totalTime,score);
            }
        }).show();
    }

     /**
      * Acts only when offline and on the error-book page. While online, failures leave the web
      * view as it is.
      */
     final void showNetErrorWork(){
         if (NetworkUtils.isOnline()) {
             return ;

         }else {
             if (type==2){
                 webView.setVisibility(View.GONE);
                 no_net_work.setVisibility(View.VISIBLE);
             }
         }
     }

    /**
     * Loads and parses the result file at path. With a done-work id, answers are fetched before
     * rendering. Otherwise the result is rendered with no answers. A parse that yields null
     * renders nothing.
     */
    final void getResult(String path) {
        AnswerRepository.getInstance().loadResult( path, new BaseCallBack() {

            @Override
            public void success(Object result) {
                // Skips rendering once the activity is closing.
                if (isFinishing())
                    return ;
                String resultJson = PathHelper.parseResultJson(result.toString());
                if (resultJson != null) {
                    if (mDoWorkId != null) {
                        // 视频讲解答案显示
                        getVideoExplainAnswer(mDoWorkId, resultJson, type);
                    }else {
                        loadHtmlData(resultJson,null,workjson);
                    }
                }
                Log.d(TAG,"########result############："+resultJson);
            }

            @Override
            public void failed(int type, Object error) {
            }

            @Override
            public void failed(Object error) {
                   // The error is treated as a string resource id for the toast.
                   showToastError((Integer) error);
            }
        });

    }
}
