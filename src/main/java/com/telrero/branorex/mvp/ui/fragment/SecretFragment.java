/*
 * Fetches a tree of folders and audio items from the secret API and shows it in a vertical list
 * with pull-to-refresh. initEventAndData attaches the adapter and starts fetchData. The fetch
 * callback parses the JSON through createSecretDataListFromRawData, gives the list to the adapter,
 * and then checks whether the secret folder now playing still matches the new data. Each callback
 * path ends in closeRefresh. Tapping a folder opens a further list screen, and tapping an audio
 * item opens the chapter player at that item's place in its folder.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.widget.FrameLayout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.SecretAdapter;
import com.telrero.branorex.base.BaseFragment;
import com.telrero.branorex.manager.MediaManager;
import com.telrero.branorex.manager.PlayBarManager;
import com.telrero.branorex.mvp.contract.SecretContract;
import com.telrero.branorex.mvp.presenter.SecretPresenterImpl;
import com.telrero.branorex.mvp.ui.activity.AudioChapterActivity;
import com.telrero.branorex.mvp.ui.activity.MainActivity;
import com.telrero.branorex.mvp.ui.activity.SecretListActivity;
import com.telrero.branorex.utils.easyhttp.EasyHttpsRequester;
import com.telrero.branorex.utils.easyhttp.SecretApiSender;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecretFragment extends BaseFragment<SecretPresenterImpl> implements SecretContract.View{

    @BindView(R.id.secretRecyclerView)
    RecyclerView secretRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.hintLayout)
    FrameLayout hintLayout;

    /**
     * Created with the fragment, so the click listener set in initRecycleView and every later list
     * update go to this one adapter.
     */
    private SecretAdapter secretAdapter = new SecretAdapter();

    /**
     * Must run before fetchData so the adapter is attached when the first list arrives;
     * initEventAndData keeps that order.
     */
    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        secretRecyclerView.setLayoutManager(linearLayoutManager);
        secretRecyclerView.setAdapter(secretAdapter);
        // The position is found by identity (==), not equals, so it is the exact object tapped. It
        // stays 0 if the object is not in the parent's list. An audio item at the top level has
        // no folder to play in.
        secretAdapter.setSecretDataClickListener(data -> {
            // Only non-folder items open the player, which is given the whole parent folder so it
            // can step through the siblings from startIndex.
            if (!data.isFolder) {
                if (data.parentSecretData == null) {
                    showToast(getString(R.string.error_data));
                    return;
                }
                int startIndex = 0;
                List<SecretAdapter.SecretData> list = data.parentSecretData.subSecretDataList;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) == data) {
                        startIndex = i;
                        break;
                    }
                }
                AudioChapterActivity.show(getActivity(),data.parentSecretData, startIndex);
            }else{
                SecretListActivity.show(getContext(), data);
            }
        });
    }

    @Override
    public void fetchData() {
        // Every path through both callbacks ends in closeRefresh, so the refresh spinner is
        // cleared after any reply or failure.
        SecretApiSender.getSecretDataList(new EasyHttpsRequester.Callback() {

            @Override
            public void successCallback(Object data, Map<String, List<String>> map) {
                // A null reply gets the same toast as malformed data and leaves the list shown
                // before unchanged.
                if (data == null) {
                    showToast("資料異常");
                    closeRefresh();
                }else {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(data.toString());
                        ArrayList<SecretAdapter.SecretData> secretDataArrayList = createSecretDataListFromRawData(jsonArray);
                        updateUIByNewList(secretDataArrayList);
                        // Runs after the adapter update and uses the freshly parsed tree to decide
                        // whether playback of a secret folder must stop.
                        closeSecretMiniBarIfNeed(secretDataArrayList);
                    } catch (JSONException e) {
                        // Reached when the top-level text is not a JSON array or when a top-level
                        // entry is not an object; the adapter keeps its previous list.
                        showToast("資料異常");
                    } finally {
                        closeRefresh();
                    }
                }
            }

            @Override
            public void failCallback(Exception e) {
                showToast("獲取法寶失敗");
                closeRefresh();
            }
        });
    }

    /**
     * Stops playback when the playing folder no longer matches the refreshed data: it is missing,
     * its child count changed, or some new child has no old child with the same id and folder
     * flag. Matching is by membership, so a reorder alone keeps playback; with old children [a, b]
     * and new [a, c], c finds no match and playback stops.
     */
    private void closeSecretMiniBarIfNeed(ArrayList<SecretAdapter.SecretData> secretDataArrayList) {
        // getContext is null once the fragment is detached, which ends the check early; otherwise
        // the cast requires the host to be MainActivity.
        MainActivity activity = (MainActivity) getContext();
        if (activity == null) {
            return;
        }
        if (activity.getPlayType() == PlayBarManager.PLAY_TYPE_SECRET_AUDIO) {
            PlayBarAudioFragment playBarAudioFragment = activity.getPlayBarAudioFragment();
            // The secret audio play type is not enough on its own; the play bar must also be in
            // secret mode before its parent folder is read.
            if (!playBarAudioFragment.isSecretMode()) {
                return;
            }
            SecretAdapter.SecretData parentSecretFolder = playBarAudioFragment.getSecretParentFolder();
            SecretAdapter.SecretData refreshedFolder = findParentFolderById(secretDataArrayList, parentSecretFolder.id);
            if (refreshedFolder != null
                    && refreshedFolder.subSecretDataList.size() == parentSecretFolder.subSecretDataList.size()) {
                for (SecretAdapter.SecretData currentData : refreshedFolder.subSecretDataList) {
                    boolean isCompletelySame = false;
                    for (SecretAdapter.SecretData oldData : parentSecretFolder.subSecretDataList) {
                        if (oldData.isFolder == currentData.isFolder
                                && oldData.id.equals(currentData.id)) {
                            isCompletelySame = true;
                            break;
                        }
                    }
                    if (!isCompletelySame) {
                        handleCloseMiniBar();
                        break;
                    }
                }
            }else {
                handleCloseMiniBar();
            }
        }
    }

    /**
     * Records the play bar type as -1 and stops the media service; it is only reached when the
     * playing folder changed or vanished.
     */
    private void handleCloseMiniBar() {
        PlayBarManager.savePlayBarType(getContext(), -1);
        MediaManager.stopMediaService(getContext());
    }

    /**
     * 從總資料中透過id找到一個資料夾類型的資料
     */
    private SecretAdapter.SecretData findParentFolderById(ArrayList<SecretAdapter.SecretData> secretList, String id) {

        // Depth-first in list order: each folder's own id is compared before its children are
        // searched, and the first match wins; audio items are never compared, even when an id
        // coincides.
        for (SecretAdapter.SecretData secretData : secretList) {
            if (secretData.isFolder) {
                //如果是資料夾類型，看下id有沒有相等
                if (secretData.id.equals(id)) {
                    return secretData;
                }
                //有的話回傳，沒有的話就繼續循環
                SecretAdapter.SecretData existSecretData = findParentFolderById(secretData.subSecretDataList, id);
                if (existSecretData != null) {
                    return existSecretData;
                }
            }
        }
        return null;
    }

    /**
     * Builds one level of the tree and recurses into each folder's children; every child gets its
     * folder as parent, while the top-level items returned to fetchData keep a null parent.
     */
    private ArrayList<SecretAdapter.SecretData> createSecretDataListFromRawData(JSONArray jsonArray) throws JSONException {
        ArrayList<SecretAdapter.SecretData> folderSecretDataList = new ArrayList<>();
        ArrayList<SecretAdapter.SecretData> soundSecretDataList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Read outside the per-item try: a non-object entry aborts this level, which at the
            // top reaches fetchData and inside a folder drops only that folder.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            SecretAdapter.SecretData secretData = new SecretAdapter.SecretData();
            // A missing or mistyped field drops only this item, because it is added to a list only
            // after all its fields are read.
            try {
                // Any type other than dir is parsed as audio; a missing type field throws and
                // skips the item.
                secretData.isFolder = "dir".equals(jsonObject.getString("type"));
                if (secretData.isFolder) {
                    //記載資料夾類型特有的資料
                    secretData.id = jsonObject.getString("id");
                    secretData.title = jsonObject.getString("name");
                    secretData.subSecretDataList = createSecretDataListFromRawData(jsonObject.getJSONArray("children"));

                    //設定子資料的父資料
                    for (SecretAdapter.SecretData subSecretData: secretData.subSecretDataList) {
                        subSecretData.parentSecretData = secretData;
                    }
                    folderSecretDataList.add(secretData);
                }else {
                    //記載聲音類型特有的資料
                    secretData.id = jsonObject.getString("audio_no");
                    secretData.title = jsonObject.getString("title");
                    secretData.createTimestamp = jsonObject.getLong("create_date");
                    secretData.source = jsonObject.getString("source");
                    // audio_duration is scaled by 1000, so 90 becomes 90000.
                    secretData.duration = jsonObject.getLong("audio_duration") * 1000;

                    soundSecretDataList.add(secretData);
                }
            }catch (JSONException e) {
            }
        }

        //排序資料夾
        for (int i = 0; i < folderSecretDataList.size() - 1; i++) {
            String minValue = folderSecretDataList.get(i).id;
            for (int j = i + 1; j < folderSecretDataList.size(); j++) {
                String currentValue = folderSecretDataList.get(j).id;
                if (currentValue.compareTo(minValue) < 0) {
                    SecretAdapter.SecretData secretData = folderSecretDataList.get(i);
                    folderSecretDataList.set(i, folderSecretDataList.get(j));
                    folderSecretDataList.set(j, secretData);
                    minValue = currentValue;
                }
            }
        }

        //排序音檔
        for (int i = 0; i < soundSecretDataList.size() - 1; i++) {
            String minValue = soundSecretDataList.get(i).id;
            for (int j = i + 1; j < soundSecretDataList.size(); j++) {
                String currentValue = soundSecretDataList.get(j).id;
                if (currentValue.compareTo(minValue) < 0) {
                    SecretAdapter.SecretData secretData = soundSecretDataList.get(i);
                    soundSecretDataList.set(i, soundSecretDataList.get(j));
                    soundSecretDataList.set(j, secretData);
                    minValue = currentValue;
                }
            }
        }

        //把排序好的資料依照 (資料夾)、(音檔) 合併
        ArrayList<SecretAdapter.SecretData> mergedSecretData = new ArrayList<>(folderSecretDataList);
        mergedSecretData.addAll(soundSecretDataList);
        return mergedSecretData;
    }

    public void updateUIByNewList(ArrayList<SecretAdapter.SecretData> secretDataArrayList) {
        secretAdapter.updateUIByNewList(secretDataArrayList);
    }

    @Override
    protected SecretPresenterImpl createPresenter() {
        return new SecretPresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        initRecycleView();
        // Loads once on setup; later loads come from the swipe refresh listener.
        fetchData();
    }

    @Override
    protected void initListener() {
        hintLayout.setOnClickListener(view -> {
            // Hands the tap to MainActivity.jumpAgreeDialog; the cast requires that host.
            MainActivity activity = (MainActivity) getContext();
            activity.jumpAgreeDialog();
        });
        // Each pull reruns fetchData, whose callbacks clear the spinner.
        swipeRefreshLayout.setOnRefreshListener(this::fetchData);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_secret;
    }

    public static SecretFragment newInstance() {
        return new SecretFragment();
    }

    @Override
    public void closeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
