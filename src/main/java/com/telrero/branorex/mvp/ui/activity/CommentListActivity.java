/*
 * Shows live lessons as a vertical, pull-to-refresh list in which each row opens
 * CommentDetailActivityV2 for that lesson. On startup and on every refresh, fetchData asks the
 * presenter for the lesson list, parses the returned JSON array into LessonData objects and hands
 * the whole list to the adapter, which replaces its data and redraws. The adapter stores each
 * row's LessonData as the row view's tag, and the row's click listener reads that tag to build the
 * intent. The spinner is switched on before each request and off when either callback arrives.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.base.BaseActivity;
import com.telrero.branorex.mvp.contract.CommentListContract;
import com.telrero.branorex.mvp.presenter.CommentListPresenterImpl;
import com.telrero.branorex.utils.IImageUtils;
import com.telrero.branorex.utils.easyhttp.EasyHttpsRequester;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import branorex.telrero.com.common.utils.IDateUtils;

public class CommentListActivity extends BaseActivity<CommentListContract.CommentListPresenter> implements CommentListContract.View {

    private static final String TAG = CommentListActivity.class.getSimpleName();

    @BindView(R.id.commentRecyclerview)
    RecyclerView commentRecyclerview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.leftIcon)
    ImageView leftIcon;

    /**
     * Created together with the activity, so it already exists when initEventAndData attaches it.
     * Its list stays empty until the first response arrives.
     */
    private CommentListAdapter commentListAdapter = new CommentListAdapter();

    @Override
    protected CommentListContract.CommentListPresenter createPresenter() {
        return new CommentListPresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        titleText.setText(getResources().getString(R.string.title_activity_comment_list));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerview.setLayoutManager(linearLayoutManager);
        commentRecyclerview.setAdapter(commentListAdapter);
        // Loads data as soon as the list is attached, so the first spinner appears without the
        // user pulling.
        fetchData();
    }

    @Override
    protected void initListener() {
        // A pull repeats the full fetch. The results replace the list rather than being added to
        // it.
        swipeRefreshLayout.setOnRefreshListener(()->{
            fetchData();
        });

    }

    @Override
    public void closeRefresh() {
        // Guarded against the field being null, which it is once the view binding has been
        // cleared.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @OnClick(R.id.leftIcon)
    public void onViewClicked(View view) {
        onBackPressed();
    }

    private void fetchData() {
        // Shows the spinner before the request. Each callback path calls closeRefresh to hide it
        // again.
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.listLiveCommentV2(new EasyHttpsRequester.Callback() {
            @Override
            public void successCallback(Object object, Map<String, List<String>> headers) {
                // Hidden first so the spinner stops even when the parsing below fails and returns
                // early.
                closeRefresh();
                // Stays empty when object is null, so a null response clears the rows on screen.
                ArrayList<LessonData> lessonDataArrayList = new ArrayList<LessonData>();
                //解析JSON
                if (object != null) {
                    try {
                        // The response must be a JSONArray. Any other type, or any entry missing a
                        // required key, throws and is caught below, so one bad entry discards the
                        // whole batch.
                        JSONArray jsonArray = (JSONArray) object;
                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            LessonData lessonData = new LessonData();
                            lessonData.liveLessonId = jsonObject.getInt("liveLessonId");
                            lessonData.liveLessonCover = jsonObject.getString("liveLessonCover");
                            lessonData.teacherName = jsonObject.getString("teacherName");
                            lessonData.liveLessonName = jsonObject.getString("liveLessonName");
                            lessonData.liveLessonTimeBooked = jsonObject.getLong("liveLessonTimeBooked");
                            // -1 stands for no donation, and it is kept when the JSON value is
                            // null.
                            lessonData.donationId = -1;
                            // Going through String.valueOf lets a JSON null arrive as the text
                            // "null" instead of failing. A null value gives "null" and leaves -1,
                            // while 42 gives "42" and sets donationId to 42.
                            String donationIdJson = String.valueOf(jsonObject.get("donationId"));
                            if (!"null".equalsIgnoreCase(donationIdJson)) {
                                lessonData.donationId = Integer.parseInt(donationIdJson);
                            }
                            lessonDataArrayList.add(lessonData);
                        }
                    } catch (Exception e) {
                        // On a parse failure the adapter is not updated, so the rows from the last
                        // successful load stay on screen.
                        e.printStackTrace();
                        showToast("資料解析異常");
                        return;
                    }
                }

                if (commentListAdapter != null) {
                    commentListAdapter.updateUIByLessonDataList(lessonDataArrayList);
                }
            }
            @Override
            public void failCallback(Exception error) {
                closeRefresh();
                // A failed request leaves the list as it was and only shows a toast with the
                // exception's message.
                showToast("資料解析異常，錯誤訊息: "+ error.getMessage());
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_comment_list;
    }

    /**
     * Serializable so a whole row can be passed to CommentDetailActivityV2 as an intent extra.
     */
    public static class LessonData implements Serializable {
        private static final long serialVersionUID = -2885053615662243822L;
        int liveLessonId;
        String liveLessonCover;
        long liveLessonTimeBooked;
        String liveLessonName;
        String teacherName;
        int donationId;
    }

    public static class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {

        /**
         * Replaced as a whole by updateUIByLessonDataList, so the adapter keeps the caller's list
         * object instead of copying it.
         */
        ArrayList<LessonData> lessonDataList;

        public CommentListAdapter() {
            lessonDataList = new ArrayList<>();
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so that the RecyclerView itself adds the row to the
            // parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_list,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            LessonData lessonData = lessonDataList.get(position);

            // Loads the cover into the row's image with 10 passed as the corner value, so the
            // image has rounded corners.
            IImageUtils.getCornerImage(holder.itemView.getContext(),
                    holder.lessonCover,
                    lessonData.liveLessonCover,
                    10);
            // The long timestamp is turned into a date string by IDateUtils.
            holder.dateText.setText(IDateUtils.getYYMMDDFormat(lessonData.liveLessonTimeBooked));
            holder.lessonName.setText(lessonData.liveLessonName);
            holder.teacherName.setText(lessonData.teacherName);

            // The tag is rewritten on every bind, so a recycled row always carries the lesson it
            // currently shows. The click listener in ViewHolder depends on this.
            holder.itemView.setTag(lessonData);
        }

        @Override
        public int getItemCount() {
            return lessonDataList.size();
        }

        public void updateUIByLessonDataList(ArrayList<LessonData> lessonDataList) {
            this.lessonDataList = lessonDataList;
            // Redraws every row, since the new list may differ from the old one in size and order.
            notifyDataSetChanged();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.lessonCover)
            ImageView lessonCover;
            @BindView(R.id.dateText)
            TextView dateText;
            @BindView(R.id.lessonName)
            TextView lessonName;
            @BindView(R.id.teacherName)
            TextView teacherName;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

                // Registered once per holder. It reads the tag at click time instead of capturing
                // a LessonData, so it stays correct after the holder is rebound to another
                // position.
                view.setOnClickListener((targetView) -> {
                    LessonData lessonData = (LessonData)targetView.getTag();
                    Intent intent = new Intent(view.getContext(), CommentDetailActivityV2.class);
                    intent.putExtra(CommentDetailActivityV2.LESSON_DATA, lessonData);
                    view.getContext().startActivity(intent);
                });
            }
        }
    }
}
