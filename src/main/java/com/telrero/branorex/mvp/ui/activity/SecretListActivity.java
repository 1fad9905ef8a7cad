/*
 * Shows one folder of a tree of SecretData items at a time, starting from the root folder passed
 * in the launching Intent. Tapping a folder makes it the current folder and refills the list.
 * Tapping any other item opens AudioChapterActivity with that item's parent folder and the item's
 * index in it. Back, from the system or the left icon, climbs to the parent folder until the root
 * is reached, and only then leaves the screen. currentSecretDataFolder holds the navigation
 * position; the click listener, updateUIByNewList and onBackPressed all share it.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.SecretAdapter;
import com.telrero.branorex.base.PlayBarActivity;
import com.telrero.branorex.event.SecretAuthUpdateEvent;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.presenter.SecretListPresenterImpl;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecretListActivity extends PlayBarActivity<SecretListPresenterImpl> implements SecretListContract.View {

    /**
     * Intent extra key; show stores the root folder under it and handleIntent reads it back.
     */
    public static final String ROOT_SECRET_DATA = "ROOT_SECRET_DATA";

    @BindView(R.id.secretListRecyclerview)
    RecyclerView secretListRecyclerview;

    @BindView(R.id.titleText)
    TextView titleText;

    @BindView(R.id.hintText)
    TextView hintText;

    private SecretAdapter secretAdapter = new SecretAdapter();

    /**
     * Root of the tree, read once from the Intent; onBackPressed stops climbing here.
     */
    private SecretAdapter.SecretData rootSecretDataFolder;
    /**
     * Folder whose children are listed; it starts equal to the root and changes on folder taps and
     * back presses.
     */
    private SecretAdapter.SecretData currentSecretDataFolder;

    @Override
    protected int getLayout() {
        return R.layout.activity_secret_list;
    }

    @Override
    protected SecretListPresenterImpl createPresenter() {
        return new SecretListPresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        // handleIntent must run before the null check. A missing extra leaves the root null, and
        // the screen then shows a toast and closes without building the list.
        handleIntent();
        if (rootSecretDataFolder == null) {
            showToast("資料異常");
            finish();
        } else {
            currentSecretDataFolder = rootSecretDataFolder;
            initRecycleView();
            updateUIByNewList();
        }
    }

    private void handleIntent() {
        rootSecretDataFolder = (SecretAdapter.SecretData) getIntent().getSerializableExtra(ROOT_SECRET_DATA);
    }

    @Override
    protected void initListener() {
        hintText.setOnClickListener(v -> jumpAgreeDialog());
        secretAdapter.setSecretDataClickListener(secretData -> {
            // Non-folder items are played within their parent folder's list rather than alone.
            if (!secretData.isFolder) {
                // The index is found by reference comparison, so it relies on the tapped object
                // being the very one held in its parent's subSecretDataList; if none matches,
                // playback starts at 0. Example: tapping the third entry of a folder gives index
                // 2.
                int currentPlayIndex = 0;
                List<SecretAdapter.SecretData> dataList = secretData.parentSecretData.subSecretDataList;
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i) == secretData) {
                        currentPlayIndex = i;
                        break;
                    }
                }
                AudioChapterActivity.show(this,
                        secretData.parentSecretData,
                        currentPlayIndex);
            } else {
                currentSecretDataFolder = secretData;
                updateUIByNewList();
            }
        });
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        secretListRecyclerview.setLayoutManager(linearLayoutManager);
        secretListRecyclerview.setAdapter(secretAdapter);
    }

    /**
     * Does nothing while there is no current folder; otherwise the adapter gets the folder's
     * children and the title shows its name.
     */
    public void updateUIByNewList() {
        if (currentSecretDataFolder != null) {
            secretAdapter.updateUIByNewList(currentSecretDataFolder.subSecretDataList);
            titleText.setText(currentSecretDataFolder.title);
        }
    }

    /**
     * Launches the screen with root as its starting folder; root goes into the Intent as a
     * serializable extra under ROOT_SECRET_DATA.
     */
    public static void show(Context context, SecretAdapter.SecretData root) {
        Intent intent = new Intent(context, SecretListActivity.class);
        intent.putExtra(ROOT_SECRET_DATA, root);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // At the root, or with no current folder, back leaves the screen as usual. Deeper, it
        // moves one level up: from a folder two levels below the root, two presses reach the root
        // and a third closes the screen. A non-root folder with no parent consumes the press and
        // stays put.
        if (currentSecretDataFolder == null || currentSecretDataFolder == rootSecretDataFolder) {
            super.onBackPressed();
        } else {
            if (currentSecretDataFolder.parentSecretData != null) {
                currentSecretDataFolder = currentSecretDataFolder.parentSecretData;
                updateUIByNewList();
            }
        }
    }

    @OnClick(R.id.leftIcon)
    public void onViewClicked(View view) {
        // The left icon uses the same folder-climbing back behaviour.
        onBackPressed();
    }

    /**
     * Delivered on the main thread, so finish runs there whenever an auth update arrives and the
     * access check fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void secretAuthUpdateEvent(SecretAuthUpdateEvent event) {
        //已無權存取時自動退出此頁
        if (!LoginManager.checkCanAccessSecret(this)) {
            finish();
        }
    }
}
