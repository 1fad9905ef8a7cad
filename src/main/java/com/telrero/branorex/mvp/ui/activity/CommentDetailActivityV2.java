/*
 * Shows and edits the user's written reflection on a completed live lesson. The LessonData from
 * the intent builds a header, and fetchData then loads the comment, the first reply and an
 * optional donation as JSON. The screen switches between a read layout and an edit layout, opening
 * straight into edit mode when no comment is saved. syncDataFinished blocks edit, send and cancel
 * while a fetch or send is in flight. A successful send leads through sendCommentResult to a fresh
 * fetch; a parse error or request failure shows a toast and finishes the activity.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.base.BaseActivity;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.CommentDetailContractV2;
import com.telrero.branorex.mvp.presenter.CommentDetailPresenterImplV2;
import com.telrero.branorex.utils.IImageUtils;
import com.telrero.branorex.utils.easyhttp.EasyHttpsRequester;
import com.telrero.branorex.view.IDialogUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import branorex.telrero.com.common.utils.IDateUtils;
import branorex.telrero.com.common.utils.IntentUtils;

public class CommentDetailActivityV2 extends BaseActivity<CommentDetailContractV2.CommentDetailPresenter> implements CommentDetailContractV2.View {

    private static final String TAG = CommentDetailActivityV2.class.getSimpleName();
    /**
     * Intent extra key whose value must be a CommentListActivity.LessonData, otherwise the
     * activity closes.
     */
    public static final String LESSON_DATA = "LESSON_DATA";

    @BindView(R.id.titleText)
    TextView titleText;

    @BindView(R.id.leftIcon)
    ImageView leftIcon;

    @BindView(R.id.recordText)
    TextView recordText;

    @BindView(R.id.teacherNameDecorView)
    TextView teacherNameDecorView;

    @BindView(R.id.editBtn)
    TextView editBtn;

    @BindView(R.id.normalLayout)
    LinearLayout normalLayout;

    @BindView(R.id.commentText)
    TextView commentText;

    @BindView(R.id.replyText)
    TextView replyText;

    @BindView(R.id.replyLayout)
    LinearLayout replyLayout;

    @BindView(R.id.editLayout)
    LinearLayout editLayout;

    @BindView(R.id.addIcon)
    ImageView addIcon;

    @BindView(R.id.donationLayout)
    LinearLayout donationLayout;

    @BindView(R.id.donationCover)
    ImageView donationCover;

    @BindView(R.id.donationName)
    TextView donationName;

    @BindView(R.id.commentEdit)
    EditText commentEdit;

    @BindView(R.id.buttonLayout)
    LinearLayout buttonLayout;

    @BindView(R.id.sendCommentBtn)
    TextView sendCommentBtn;

    @BindView(R.id.cancelBtn)
    TextView cancelBtn;


    /**
     * Assigned once in initEventAndData and read by both the header and every request.
     */
    private CommentListActivity.LessonData lessonData;

    /**
     * Last comment text from the server; an empty string means nothing is saved yet and selects
     * edit mode.
     */
    private String currentContent = "";
    /**
     * Content of the first reply only, or empty when there is none.
     */
    private String currentReply = "";
    /**
     * False from the start of a fetch or send until its result is applied or the send fails;
     * actions check it before doing anything.
     */
    private boolean syncDataFinished = false;

    @OnClick(R.id.leftIcon)
    public void onViewClicked(View view) {
        onBackPressed();
    }


    @Override
    protected CommentDetailContractV2.CommentDetailPresenter createPresenter() {
        return new CommentDetailPresenterImplV2();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_comment_detail_v2;
    }

    @Override
    protected void initEventAndData() {

        titleText.setText(getResources().getString(R.string.title_activity_comment_detail_v2));

        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra(LESSON_DATA);

        // instanceof is also false for null, so a missing extra takes this path too.
        if (!(serializable instanceof CommentListActivity.LessonData)){
            showToast("資料異常，無法顯示紀錄詳情");
            finish();
            return;
        }

        lessonData = (CommentListActivity.LessonData) serializable;

        // The header needs only intent data, so it is drawn before the network request starts.
        updateHeaderUI();
        fetchData();
    }

    private void updateHeaderUI(){
        String name = LoginManager.getUser(this).getUserNickname();
        String date = IDateUtils.getYYMMDDFormat(lessonData.liveLessonTimeBooked);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Span offsets below are derived from the lengths of these same pieces, so changing any
        // literal here needs a matching change to the offsets.
        builder.append(name).append(" 於 ").append(date).append('\n');
        builder.append("完成線上課程 ").append(lessonData.liveLessonName);

        int startPosition = 0;
        // Example: name "Amy" spans [0,3); " 於 " is 3 characters, so an 8-character date spans
        // [6,14); skipping 1 newline and the 7-character prefix puts the lesson name at 22.
        int nextPosition = startPosition + name.length();

        // Each bold black span covers only its value, leaving the joining text in the view's
        // default style.
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), startPosition, nextPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), startPosition, nextPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        startPosition = nextPosition + " 於 ".length();
        nextPosition = startPosition + date.length();

        builder.setSpan(new ForegroundColorSpan(Color.BLACK), startPosition, nextPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), startPosition, nextPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Skips the newline and the prefix text to reach the lesson name.
        startPosition = nextPosition + "\n".length() + "完成線上課程 ".length();
        nextPosition = startPosition + lessonData.liveLessonName.length();

        builder.setSpan(new ForegroundColorSpan(Color.BLACK), startPosition, nextPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), startPosition, nextPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        recordText.setText(builder);

        teacherNameDecorView.setText("講師 ｜ " + lessonData.teacherName);
    }


    private void updateContentUI(){
        // An empty comment opens edit mode; otherwise the saved comment and reply are shown.
        switchToMode(currentContent.isEmpty());
    }

    private void switchToMode(boolean isEditMode){

        if (isEditMode){
            //編輯模式
            normalLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.INVISIBLE);

            // Resets the edit box to the saved text, discarding anything left over from an earlier
            // cancelled edit.
            commentEdit.setText(currentContent);

            // Runs after setText, so it overrides the visibility the text watcher just set for
            // this text.
            buttonLayout.setVisibility(currentContent.isEmpty() ? View.GONE : View.VISIBLE);
        }else {
            normalLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            editBtn.setVisibility(View.VISIBLE);

            commentText.setText(currentContent);
            replyText.setText(currentReply);

            // The reply box is hidden when there is no reply.
            replyLayout.setVisibility(currentReply.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    protected void initListener() {

        editBtn.setOnClickListener(view -> {

            // Editing is refused until the current fetch or send has finished.
            if (!syncDataFinished){
                showToast("請等待資料同步");
                return;
            }

            switchToMode(true);
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The add icon shows only while the box is empty, and the send/cancel buttons only
                // while it has text.
                if(editable.length() > 0){
                    addIcon.setVisibility(View.INVISIBLE);
                    buttonLayout.setVisibility(View.VISIBLE);
                }else {
                    addIcon.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.GONE);
                }
            }
        });

        sendCommentBtn.setOnClickListener(view -> {

            if (!syncDataFinished){
                showToast("請等待資料同步");
                return;
            }

            // Trimmed, so text made only of whitespace counts as empty.
            String newComment = commentEdit.getText().toString().trim();

            if(newComment.length() == 0) {
                showToast("不可填寫空的心得喔");
                return;
            }
            else if (newComment.equals(currentContent)) {
                // Unchanged text is treated as a cancel; the cancel handler sees equal text and
                // returns to read mode without a dialog.
                cancelBtn.performClick();
                return;
            }

            // Blocks further actions until sendCommentResult reports back.
            syncDataFinished = false;
            mPresenter.sendLiveComment(this, lessonData.liveLessonId, newComment);
        });

        cancelBtn.setOnClickListener(view -> {

            if (!syncDataFinished){
                showToast("請等待資料同步");
                return;
            }

            String newComment = commentEdit.getText().toString().trim();

            // Text that differs from the saved comment asks for confirmation. One button only
            // dismisses the dialog and stays in edit mode; the other switches to read mode and
            // leaves the typed text unsaved.
            if(!newComment.equals(currentContent))
            {
                IDialogUtils.showDialog(this,
                        getString(R.string.alert_no_save_comment_title),
                        getString(R.string.alert_no_save_comment),
                        "繼續填寫",
                        (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        },
                        "確認",
                        (dialogInterface, i) -> {
                            switchToMode(false);
                            dialogInterface.dismiss();
                        });

                return;
            }

            switchToMode(false);
        });
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void sendCommentResult(boolean isSuccess) {

        // On failure, actions are unblocked and edit mode stays open with the typed text kept.
        if (!isSuccess){
            showToast("送出心得失敗");
            syncDataFinished = true;
            return;
        }

        // On success, the comment is reloaded from the server; a non-empty comment then brings the
        // screen into read mode.
        fetchData();
    }

    private void fetchData(){

        // Cleared at the start and set true only at the end of a fully parsed response.
        syncDataFinished = false;

        mPresenter.getLiveCommentV2(lessonData.liveLessonId, lessonData.donationId, new EasyHttpsRequester.Callback() {
            @Override
            public void successCallback(Object result, Map<String, List<String>> header) {

                // Any result other than a JSONObject closes the screen.
                if (!(result instanceof JSONObject)){
                    showToast("資料解析異常");
                    finish();
                    return;
                }

                JSONObject jsonObject = (JSONObject) result;

                try {

                    JSONObject liveCommentJSON = jsonObject.getJSONObject("liveComment");
                    JSONArray liveReplyListJSONArray = jsonObject.getJSONArray("liveReplyList");
                    // A JSON null donation is printed as "null" by String.valueOf, so it maps to a
                    // Java null and hides the donation block.
                    JSONObject liveDonationJSON = (JSONObject) (("null".equalsIgnoreCase(String.valueOf(jsonObject.get("liveDonation"))))? null : jsonObject.get("liveDonation"));

                    currentContent = liveCommentJSON.getString("liveCommentContent");
                    // Only the first reply in the list is shown.
                    if (liveReplyListJSONArray.length() > 0)
                        currentReply = liveReplyListJSONArray.getJSONObject(0).getString("replyContent");
                    else
                        currentReply = "";

                    if (liveDonationJSON != null){
                        donationLayout.setVisibility(View.VISIBLE);

                        IImageUtils.getCornerImage(CommentDetailActivityV2.this, donationCover, liveDonationJSON.getString("donationCover"), 10);
                        donationName.setText(liveDonationJSON.getString("donationTitle"));

                        String url = liveDonationJSON.getString("donationUrl");

                        // The URL is captured for this response, and the click listener is
                        // replaced on each fetch.
                        donationLayout.setOnClickListener(view -> {
                            IntentUtils.linkUrlByExternalApp(CommentDetailActivityV2.this, url);
                        });
                    }else {
                        donationLayout.setVisibility(View.GONE);
                    }
                }catch (JSONException e){
                    // A missing key lands here; return skips the flag reset, so actions stay
                    // blocked while the activity finishes.
                    showToast("資料解析異常");
                    finish();
                    return;
                }

                // The content UI is updated only after every field has parsed, and only then are
                // actions unblocked.
                updateContentUI();
                syncDataFinished = true;
            }

            @Override
            public void failCallback(Exception e) {
                // A request failure closes the screen after showing the exception message.
                showToast("出現異常，錯誤訊息: " + e.getMessage());
                finish();
            }
        });
    }
}
