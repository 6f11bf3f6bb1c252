/*
 * Shows the time spent and a score for a finished video explanation exercise or online test, and
 * submits its answers. loadData reads the intent extras into fields, renders the time and score,
 * and keeps the answer JSON for submit. The same helpers compute the score that is shown and the
 * score that is submitted. Submitting needs a default class: without one, a dialog leads to the
 * add-class screen, and returning from it with RESULT_OK resubmits. AnswerRepository reports back
 * through submitCallBack, whose success dialog sets RESULT_OK and closes the screen.
 */
package com.caldario.epaper.modules.cordva;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caldario.epaper.R;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.TempWorkAnswers;
import com.caldario.epaper.modules.epaper.bean.VideoExplainWorkAnswers;
import com.caldario.epaper.modules.epaper.repository.AnswerRepository;
import com.caldario.epaper.modules.epaper.util.TimeFormatter;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.me.util.ActivityNavigator;
import com.caldario.epaper.modules.me.util.ScoreFormatter;
import com.caldario.epaper.util.RateUtil;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.mobilelib.bean.UserInfoBase;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.widget.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

public class VideoExplainOnlineAnswerResultActivity extends BaseActivity {
    public static final String TAG = "sampleco";
    private int totalTime = 0;
    private String workId = "0";
    /**
     * Generated once per activity instance, so a resubmit from the same screen, such as the one
     * after joining a class, passes the same uuid to submitAnswer.
     */
    private String uuid = UUID.randomUUID().toString();
    Button btnSubmit;
    CustomDialog mDialog;
    /**
     * Set by the submit button, whose submit shows the success dialog when the server answers,
     * unless the screen was left meanwhile.
     */
    private boolean showSuccessDialog;
    /**
     * Runs the base success handling first. The flag and isFinishing checks then keep the dialog
     * from being shown on a screen that is already closing.
     */
    private final SubmitBaseCallBack submitCallBack = new SubmitBaseCallBack(this, true) {
        @Override
        public void success(Object result) {
            super.success(result);
            if (showSuccessDialog && !isFinishing()) {
                showSubmitSuccessDialog();
            }
        }
    };
    private DownloadInfo mDownLoadInfo;
    private Module mModule;
    private int position;
    private TextView tvTime, tvScore;
    /**
     * Chooses the score mode from INTENT_FLAG_TYPE: 1 is the online test score and answer type,
     * and any other value uses mastery answers. For display, only 0 computes a mastery percentage;
     * other values keep "0.0".
     */
    private int type;
    private UserInfoBase userInfo;
    String mJsonSource;
    private Gson mGson = new Gson();
    private String mDoWorkId;

    private String score = "0.0";

    @Override
    protected int setView() {
        return R.layout.activity_video_explain_online_answer_result;
    }

    @Override
    protected void findViews() {
        tvTime = (TextView) findViewById(R.id.show_total_time);
        btnSubmit = (Button) findViewById(R.id.submit_btn);
        tvScore = (TextView) findViewById(R.id.ls_result_score);
    }

    @Override
    protected void initEvent() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The class is checked here, but submit checks it again along with the module,
                // download info, user info and JSON, and it sends nothing if any of them is null.
                if (((EApplication) getBaseApplication()).getDefaultClazz() != null) {
                    // The success dialog appears once the server has taken the work (submitCallBack);
                    // nothing sent or a failed request shows no dialog.
                    showSuccessDialog = true;
                    submit(mJsonSource);
                } else {
                    showConfirmAddClassDialog();
                }
            }
        });
    }

    final void showConfirmAddClassDialog() {
        CustomDialog dialog = new CustomDialog(this, false, false);
        dialog.setMessage(R.string.no_add_class_tip);

        dialog.setCancelable(true);

        dialog.setPositiveButton(getString(R.string.add_class),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Request code 1010 is the one onActivityResult waits for, so it can
                        // submit again once a class has been joined.
                        ActivityNavigator
                                .jumpToAddClass(R.string.go_back, VideoExplainOnlineAnswerResultActivity.this, 1, 1010);
                    }
                }, true,
                getResources().getDrawable(R.drawable.dialog_floor_selector)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the add-class screen, leaves the
        // answers unsent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 加入班级后返回
                case 1010:
                    submit(mJsonSource);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void init() {
        setTitleText("成绩");
        mDialog = new CustomDialog(this);
    }

    @Override
    protected void loadData() {
        Intent i = getIntent();
        type = i.getIntExtra("INTENT_FLAG_TYPE", -1);

        mDoWorkId = i.getStringExtra("INTENT_FLAG_DO_WORK_ID");
        // A do-work id of "0" is treated the same as no id at all.
        if (mDoWorkId != null && mDoWorkId.equals("0")) {
            mDoWorkId = null;
        }

        if (i != null) {
            mDownLoadInfo = (DownloadInfo) i
                    .getSerializableExtra("INTENT_FLAG_DOWNLOAD_INFO");
            mModule = (Module) i
                    .getSerializableExtra("INTENT_FLAG_OBJ");
            workId = i.getStringExtra("INTENT_FLAG_WORK_ID");
            position = i.getIntExtra("INTENT_FLAG_POSITION", 0);
            mJsonSource = i.getStringExtra("INTENT_FLAG_STR");
            totalTime = i.getIntExtra("INTENT_FLAG_WORK_TIME", 0);
            score = i.getStringExtra("INTENT_FLAG_WORK_SCORE");
            Log.d(TAG, "########mJsonSource############" + mJsonSource);
            tvTime.setText(TimeFormatter.formatTime(this, totalTime));

            String strScore = "0.0";

            // Case 0 example: 3 mastered answers out of 4 gives a rate of 0.75 if the divide
            // returns the exact quotient, which is shown as 75.0 followed by "%". A type other
            // than 0 or 1 leaves strScore as "0.0".
            switch (type) {
                case 0:
                    strScore = ScoreFormatter.formatScore(getScoreOrMasterRate(mJsonSource)) + "%";
                    break;
                case 1:
                    // A passed score greater than zero is shown as it is. Otherwise the score is
                    // rebuilt by summing the per-answer scores in the JSON.
                    if (score == null || Float.valueOf(score) <= 0) {
                        strScore = getString(R.string.speech_word_score, ScoreFormatter.formatScore(getOnlineScore(mJsonSource)));
                    } else {
                        strScore = getString(R.string.speech_word_score, score);
                    }
                    break;
            }

            // 得分 显示格式
            SpannableString ms = new SpannableString(strScore);
            // The span covers every character except the last one, so in "75.0%" only "75.0" is
            // shown at double size.
            ms.setSpan(new RelativeSizeSpan(2.0f), 0, ms.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvScore.setText(ms);
        }

    }

    /**
     * Parses the JSON into the list type that matches the mode and fills in an Answer with the
     * work id, time, class id, user name and score. It then hands everything to AnswerRepository,
     * which reports the outcome through submitCallBack.
     */
    public void submit(String jsonSource) {

        Gson gson = new Gson();
        Answer answer = new Answer();

        EApplication app = (EApplication) getBaseApplication();
        Clazz clazz = app.getDefaultClazz();
        userInfo = app.getUserInfo();

        Log.d(TAG, "#######submit#########" + jsonSource);

        if (mModule != null && mDownLoadInfo != null && clazz != null && userInfo != null && jsonSource != null) {
            // A missing or empty work id is sent as "0".
            if (workId == null || workId.equals("")) {
                workId = "0";
            }
            answer.setWorkId(workId);
            answer.setWorkLong(totalTime);
            answer.setClassId(clazz.getClassId() + "");
            answer.setUserName(userInfo.getRealName());
            Type listType;
            List<?> answerList = null;
            if (this.type == 1) {
                listType = new TypeToken<List<TempWorkAnswers>>() {
                }.getType();
                answerList = gson.fromJson(jsonSource, listType);

                // As in loadData, a null passed score or one of 0 or less falls back to the JSON sum,
                // so the score submitted is the one shown.
                if (null != score && Float.valueOf(score) > 0)
                    answer.setActualScore(Float.valueOf(score));
                else
                    answer.setActualScore(getOnlineScore(jsonSource));

                AnswerRepository.getInstance().submitAnswer(getUserInfoBase().getUserId(), uuid,
                        answer, answerList, listType, mDownLoadInfo, mModule, position, true,
                        123, null,
                        submitCallBack);

            } else {
                // Any type other than 1, including -1 when the extra is missing, is submitted as
                // VideoExplainWorkAnswers, and its score is the mastery percentage.
                listType = new TypeToken<List<VideoExplainWorkAnswers>>() {
                }.getType();
                answerList = gson.fromJson(jsonSource, listType);
                answer.setActualScore(getScoreOrMasterRate(jsonSource));
                AnswerRepository.getInstance().submitAnswer(getUserInfoBase().getUserId(), uuid,
                        answer, answerList, listType, mDownLoadInfo, mModule, position, true,
                        123, null,
                        submitCallBack);
            }
            Log.d(TAG, "#######start packSubmitAnswer#########");
        }
    }

    /********
     * 在线测试的成绩
     *******/
    private float getOnlineScore(String json) {
        // Adds up getScore over all parsed answers. Example: scores 2, 3 and 5 give 10. A null or
        // empty list gives 0, and Gson returns null when the JSON string is null.
        List<TempWorkAnswers> answers;
        Type listType = new TypeToken<List<TempWorkAnswers>>() {
        }.getType();
        answers = mGson.fromJson(json, listType);
        float score = 0;
        if (null != answers && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                score += answers.get(i).getScore();
            }
        }
        return score;
    }

    /********
     * 获取掌握率（百分比）
     *******/
    private float getScoreOrMasterRate(String json) {
        // Returns the percentage of mastered answers as a value from 0 to 100. It depends on
        // mModule, which loadData sets from the intent.
        List<VideoExplainWorkAnswers> answers;
        Type listType = new TypeToken<List<VideoExplainWorkAnswers>>() {
        }.getType();
        answers = mGson.fromJson(json, listType);

        int unknownCount = 0;
        int knownCount = 0;
        // Both counts are still zero here, so this value is 0. That is what gets returned when the
        // module id is not 123 or the list is null or empty.
        int totalCount = knownCount + unknownCount;
        float knownRate = 0f;

        if (mModule.getModuleInfo().getModuleId() == 123 && null != answers && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                VideoExplainWorkAnswers answer = answers.get(i);
                if (mModule.getModuleInfo().getModuleId() == 123) {
                    // Status 1 counts as mastered, while 0 and 2 both count as not mastered.
                    // Answers with any other status are left out of the total altogether.
                    if (answer.getMasteredStatus() == 0) {
                        unknownCount++;
                    } else if (answer.getMasteredStatus() == 1) {
                        knownCount++;
                    } else if (answer.getMasteredStatus() == 2) {
                        unknownCount++;
                    }
                }
            }

        } else {
            return totalCount;
        }

        totalCount = knownCount + unknownCount;
        // If no answer has status 0, 1 or 2, the total stays 0. The division is skipped and the
        // result is 0.
        if (totalCount > 0) {
            knownRate = (float) RateUtil.divide(knownCount, totalCount, 2);
        }
        return knownRate * 100;
    }

    /**
     * Reuses the single mDialog created in init. Because it is not cancelable, it can only be left
     * through one of its two buttons.
     */
    final void showSubmitSuccessDialog() {
        mDialog.setMessage(R.string.submit_work_success);
        mDialog.setCancelable(false);
        mDialog.setNeutralButton(
                R.string.look_detail, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Both buttons set RESULT_OK before finishing, so the calling screen
                        // learns that the work was submitted. "Look detail" also opens the work
                        // detail screen after that.
                        setResult(RESULT_OK);
                        finish();

                        ActivityNavigator
                                .jumpToWorkDetail(1, VideoExplainOnlineAnswerResultActivity.this, R.string.go_back, 0);

                    }
                }).setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                finish();
            }
        }).show();
    }
}
