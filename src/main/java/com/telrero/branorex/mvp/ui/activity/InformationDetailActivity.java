/*
 * Shows one information item, fetched by the id passed in the launching intent. The screen has a
 * title, a date, text, an optional image and an optional bottom card that links to audio, video or
 * an external URL. initEventAndData reads the id and calls fetchData, which shows the spinner and
 * asks the presenter for the item. updateUIByData and closeRefresh are the contract's view methods
 * for showing the result. updateUIByData fills the views from the JSON and uses
 * informationActionId to choose the bottom card's look and its tap action.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.base.BaseActivity;
import com.telrero.branorex.mvp.contract.InformationDetailContract;
import com.telrero.branorex.mvp.presenter.InformationDetailPresenterImpl;
import com.telrero.branorex.utils.IImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import branorex.telrero.com.common.utils.IDateUtils;
import branorex.telrero.com.common.utils.IntentUtils;

public class InformationDetailActivity extends BaseActivity<InformationDetailContract.InformationDetailPresenter> implements InformationDetailContract.View {

    private static final String TAG = InformationDetailActivity.class.getSimpleName();

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.dateText)
    TextView dateText;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.contentText)
    TextView contentText;
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    @BindView(R.id.noThisInformationText)
    TextView noThisInformationText;
    @BindView(R.id.linkImage)
    ImageView linkImage;
    @BindView(R.id.linkContentText)
    TextView linkContentText;
    @BindView(R.id.linkTitleText)
    TextView linkTitleText;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Values of informationActionId in the response. Only AUDIO, VIDEO and EXTERNAL show the
     * bottom card, and LINK is handled the same way as NONE.
     */
    public static final int ACTION_ID_NONE = 0;
    public static final int ACTION_ID_AUDIO = 1;
    public static final int ACTION_ID_VIDEO = 3;
    public static final int ACTION_ID_LINK = 4;
    public static final int ACTION_ID_EXTERNAL = 6;

    /**
     * Intent extra key for the information id. Callers must store an int under this key.
     */
    public static final String INFORMATION_ID = "INFORMATION_ID";
    /**
     * -1 means no id was supplied. fetchData sends whatever value is stored here.
     */
    int informationId = -1;

    @Override
    protected InformationDetailContract.InformationDetailPresenter createPresenter() {
        return new InformationDetailPresenterImpl();
    }

    @Override
    protected void initEventAndData() {

        tvTitle.setText(getString(R.string.title_information_detail));
        //消息ID
        informationId = getIntent().getIntExtra(INFORMATION_ID, -1);
        // Without an id no request is made and the spinner never starts, so the views stay as they
        // were inflated, apart from the title.
        if (informationId == -1) {
            showToast("消息ID異常，無法獲取消息詳細資料");
            return;
        }

        fetchData();
    }

    private void fetchData() {
        swipeRefreshLayout.setRefreshing(true);
        // Passes the activity itself along with the stored id.
        mPresenter.getDataSystemInformation(InformationDetailActivity.this, informationId);
    }

    @Override
    protected void initListener() {
        swipeRefreshLayout.setOnRefreshListener(()->{
            fetchData();
        });
    }

    @Override
    public void updateUIByData(JSONObject responseObject) {
        // A null response means the item was not found. The not-found text is shown, and every
        // other view is left untouched.
        if (responseObject == null) {
            //查無此資料
            noThisInformationText.setVisibility(View.VISIBLE);
            return;
        }

        // Views are filled in order, so a JSONException on a later key leaves the earlier views
        // set and the rest unchanged. The exception is only printed.
        try {
            titleText.setText(responseObject.getString("informationTitle"));
            dateText.setText(IDateUtils.getYYMMDD_12Format(responseObject.getLong("createTime")));
            contentText.setText(responseObject.getString("informationContentDetail"));
            String imageRawData = responseObject.getString("informationContentImage");
            // getString turns a JSON null into the text "null", so that literal marks a missing
            // image. "null" hides the image view; any other value is loaded with thumbnail_default
            // passed for both fallback images.
            if (!imageRawData.equals("null")) {
                IImageUtils.getImage(this, image, R.drawable.thumbnail_default, R.drawable.thumbnail_default ,imageRawData);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }

            // All five keys are read before the switch, so each must be present even when the
            // action type does not use it. A missing key throws and skips the whole bottom card
            // setup.
            String dataAuthor = responseObject.getString("dataAuthor");
            String dataTitle = responseObject.getString("dataTitle");
            String informationActionValue = responseObject.getString("informationActionValue");
            String dataCover = responseObject.getString("dataCover");
            String externalLinkImage = responseObject.getString("externalLinkImage");

            // For example, an informationActionId of 3 takes the VIDEO branch, and tapping the
            // card opens VideoDetailActivity with informationActionValue as an int id and
            // dataCover as the cover. A value of 2 or 5 matches no case and falls to default,
            // which hides the card.
            switch (responseObject.getInt("informationActionId")) {
                case ACTION_ID_AUDIO:
                    // The listener is replaced on each update, so only the latest response's
                    // action runs. informationActionValue is parsed to an int only when the card
                    // is tapped.
                    bottomLayout.setOnClickListener(view->{
                        AudioDetailActivity.show(this,Integer.valueOf(informationActionValue), dataCover, null);
                    });
                    // Audio and video cards show the author in this text color. The external case
                    // sets a different color for its URL text.
                    linkContentText.setTextColor(Color.parseColor("#585858"));
                    linkContentText.setText(dataAuthor);
                    linkTitleText.setText(dataTitle);
                    //設定封面
                    if (!dataCover.equals("null")) {
                        linkImage.setVisibility(View.VISIBLE);
                        IImageUtils.getImage(this, linkImage, R.drawable.thumbnail_default, R.drawable.thumbnail_default, dataCover);
                    } else {
                        linkImage.setVisibility(View.GONE);
                    }
                    bottomLayout.setVisibility(View.VISIBLE);
                    break;
                case ACTION_ID_VIDEO:
                    bottomLayout.setOnClickListener(view->{
                        VideoDetailActivity.show(this,Integer.valueOf(informationActionValue), dataCover, null);
                    });
                    linkContentText.setTextColor(Color.parseColor("#585858"));
                    linkContentText.setText(dataAuthor);
                    linkTitleText.setText(dataTitle);
                    //設定封面
                    if (!dataCover.equals("null")) {
                        linkImage.setVisibility(View.VISIBLE);
                        IImageUtils.getImage(this, linkImage, R.drawable.thumbnail_default, R.drawable.thumbnail_default, dataCover);
                    } else {
                        linkImage.setVisibility(View.GONE);
                    }
                    bottomLayout.setVisibility(View.VISIBLE);
                    break;
                // External links open the raw informationActionValue in another app through
                // IntentUtils, and the URL itself is shown as the card's subtitle.
                case ACTION_ID_EXTERNAL:
                    bottomLayout.setOnClickListener(view->{
                        IntentUtils.linkUrlByExternalApp(this, informationActionValue);
                    });
                    linkContentText.setTextColor(Color.parseColor("#4071EE"));
                    linkContentText.setText(informationActionValue);
                    // externalLinkTitle is read only in this branch, so other action types need
                    // not include that key.
                    linkTitleText.setText(responseObject.getString("externalLinkTitle"));
                    // Uses externalLinkImage instead of dataCover for the card picture, with the
                    // same "null" check.
                    if (!externalLinkImage.equals("null")) {
                        linkImage.setVisibility(View.VISIBLE);
                        IImageUtils.getImage(this, linkImage, R.drawable.thumbnail_default, R.drawable.thumbnail_default, externalLinkImage);
                    } else {
                        linkImage.setVisibility(View.GONE);
                    }
                    bottomLayout.setVisibility(View.VISIBLE);

                    break;
                // LINK falls through together with NONE and any unknown id, so it gets no card
                // even though it has its own constant.
                case ACTION_ID_LINK:
                case ACTION_ID_NONE:
                default:
                    bottomLayout.setVisibility(View.GONE);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeRefresh() {
        // Requires swipeRefreshLayout to still be bound when this is called.
        swipeRefreshLayout.setRefreshing(false);
    }

    @OnClick(R.id.leftIcon)
    public void onViewClicked(View view) {
        onBackPressed();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_information_detail;
    }
}
