/*
 * Runs the main screen by passing lifecycle events and clicks to MainPresenterImpl and drawing
 * whatever the presenter sends back through the MainContract.View methods. A version check goes
 * from checkVersion to doUpdate, and userCheck tells the presenter whether a tap on btn_update
 * started it. Login state goes from checkLogin to showLoginView or showUserInfo. The fragment
 * switcher and the options menu both read currentFragment, and the unread feedback count fetched
 * on each resume picks the message icon. The header views are looked up in initView, so listeners
 * that use them can only be attached after it runs.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.telrero.branorex.R;
import com.telrero.branorex.base.PlayBarActivity;
import com.telrero.branorex.event.LogoutEvent;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.http.model.VersionModel;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.MainContract;
import com.telrero.branorex.mvp.presenter.MainPresenterImpl;
import com.telrero.branorex.mvp.ui.fragment.ClassFragment;
import com.telrero.branorex.mvp.ui.fragment.DataFragment;
import com.telrero.branorex.mvp.ui.fragment.FocusFragment;
import com.telrero.branorex.utils.IImageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import branorex.telrero.com.common.utils.ISystemUtils;
import branorex.telrero.com.common.utils.StatusBarUtil;

/**
 * Main screen: a drawer with the login header and the update/about buttons, a toolbar with search
 * and feedback items, and a content area where fragments are swapped by hiding and showing; below
 * it, as a PlayBarActivity, the play bar of the last played audio or video.
 */
public class MainActivity extends PlayBarActivity<MainPresenterImpl> implements MainContract.View, NavigationView.OnNavigationItemSelectedListener, Toolbar.OnMenuItemClickListener, View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.tv_update_message)
    TextView tvUpdateMessage;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.btn_about)
    Button btnAbout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    /**
     * These views are found by hand in initView instead of being bound, because they live in the
     * header that is inflated into the NavigationView at runtime. They stay null until initView
     * runs.
     */
    ConstraintLayout clUserInfo, clLogin;
    Button btnRegisterLogin;
    ImageView ivUserIcon;
    TextView tvUserName;

    //檢查更新
    private boolean userCheck = false, closeDraw = true;
    //意見反饋未讀數
    private int count = 0;

    /**
     * 切換fragment
     */
    private DataFragment dataFragment;
    /**
     * Both fragments are created up front in initFragment. Each is added to fl_content the first
     * time switchFragment targets it.
     */
    private FocusFragment focusFragment;
    private ClassFragment classFragment;
    //當前切換到的fragment
    private Fragment currentFragment;


    /**
     * Makes the status bar transparent as a side effect before returning the layout id, so the
     * change is applied whenever the base class asks for the layout.
     */
    @Override
    protected int getLayout() {
        StatusBarUtil.transparencyBar(this);
        return R.layout.activity_main;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initEventAndData() {
        // Registered with EventBus by PlayBarActivity, which hosts the play bar below the content.
        // This launch-time check runs with userCheck still false. Only a tap on btn_update sets it
        // true.
        mPresenter.checkVersion(this);
        initFragment();
        // Assigns the header views that initListener uses for ivUserIcon and btnRegisterLogin, so
        // it must run before initListener or those calls hit null.
        initView();
        mPresenter.initHistory(this);
    }

    @Override
    protected void initListener() {
        navigationView.setNavigationItemSelectedListener(this);
        toolbar.setOnMenuItemClickListener(this);
        ivUserIcon.setOnClickListener(this);
        btnRegisterLogin.setOnClickListener(this);
    }

    @Override
    protected MainPresenterImpl createPresenter() {
        return new MainPresenterImpl();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // closeDraw is false only for the pause that follows a tap on the user icon, so that one
        // launch leaves the drawer as it is. Any other pause asks the presenter to close the
        // drawer after a delay. Setting it back to true here makes the exception last for a single
        // pause.
        if (closeDraw) {
            mPresenter.closeDrawerDelay();
        }
        closeDraw = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login is checked again on every resume, so the drawer header is refreshed after the user
        // returns from other screens. The presenter answers with showLoginView or showUserInfo.
        mPresenter.checkLogin(this);

        // The unread count arrives asynchronously. Each callback stores it in count and
        // invalidates the menu, so onPrepareOptionsMenu runs again and picks the icon. An error
        // counts as zero: a failed fetch after 3 unread shows the empty icon.
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int unreadCount) {
                count = unreadCount;
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onError(int code, String message) {
                count = 0;
                supportInvalidateOptionsMenu();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; the presenter's exitApp decides how to
        // leave.
        mPresenter.exitApp(this);
    }

    /**
     * 提示action(toolbar)
     */
    private void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.title_data));
        // The toggle links the toolbar's home button to the drawer, and syncState sets the icon to
        // match whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        //顯示原始icon，不顯示灰色icon
        navigationView.setItemIconTintList(null);

        View headerView = navigationView.inflateHeaderView(R.layout.nav_header_main);
        clUserInfo = headerView.findViewById(R.id.cl_user_info);
        clLogin = headerView.findViewById(R.id.cl_login);
        ivUserIcon = headerView.findViewById(R.id.iv_user_icon);
        tvUserName = headerView.findViewById(R.id.tv_user_name);
        btnRegisterLogin = headerView.findViewById(R.id.btn_register_login);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        dataFragment = DataFragment.newInstance();
        focusFragment = FocusFragment.newInstance();
        classFragment = ClassFragment.newInstance();
        //新建DataFragment，设为主页
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, dataFragment).commit();
        // Setting currentFragment here means the first switchFragment hides the home page.
        // dataFragment is added without a tag, unlike the fragments added later through
        // switchFragment.
        currentFragment = dataFragment;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_data:
                //切换fragment
                switchFragment(dataFragment, getString(R.string.title_data));
                closeDrawer();
                break;
            case R.id.nav_class:
                //暂无类别,该功能正在开发中
                showToast(getString(R.string.alert_class_updating));
                break;
            case R.id.nav_focus:
                // The drawer is not closed here. The delayed close in onPause closes it once the
                // new activity covers this one.
                MyFocusActivity.show(this);
                break;
            default:
                break;
        }
        // Returning true marks the tapped item as selected in the navigation view, and that
        // includes the class item, which only shows a toast.
        return true;
    }

    @Override
    public void closeDrawer() {
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Builds a transaction but does not commit it. The transaction hides currentFragment, then
     * either adds the target to fl_content, tagged with its class name, the first time, or shows
     * it if it is already added. Fragments are never replaced, so their views and state survive
     * switching. currentFragment moves to the target before the commit, so callers must commit the
     * returned transaction, as switchFragment(Fragment, String) does.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_content, targetFragment, targetFragment.getClass().getName());
        } else {
            // If the target is already current, it is hidden and shown again in the same
            // transaction.
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    @Override
    public void setActionBar(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void doUpdate(VersionModel model) {
        //修改升級信息文字顯示
        initUpdateMessage(model);
        mPresenter.doUpdate(this, model, userCheck);
    }

    private void initUpdateMessage(VersionModel model) {
        // Compares the server version code, cut to a short, with the installed one. Server 12
        // against installed 11 shows the red new-version text; 11 against 11, or 10 against 11,
        // shows the grey latest-version text.
        if (model.getVersionCode().shortValue() > ISystemUtils.getVersionCode(this)) {
            tvUpdateMessage.setTextColor(getResources().getColor(R.color.text_b00020));
            tvUpdateMessage.setText(R.string.text_version_new);
        } else {
            tvUpdateMessage.setTextColor(getResources().getColor(R.color.text_black_38));
            tvUpdateMessage.setText(R.string.text_version_latest);
        }
    }

    @Override
    public void showLoginView() {
        // The two header groups are always set to opposite visibility, so the login prompt and the
        // user info are never shown together.
        clLogin.setVisibility(View.VISIBLE);
        clUserInfo.setVisibility(View.GONE);
    }

    @Override
    public void showUserInfo(UserModel data) {
        clLogin.setVisibility(View.GONE);
        clUserInfo.setVisibility(View.VISIBLE);
        IImageUtils.getCircleImage(this, ivUserIcon, data.getUserAvatar());
        tvUserName.setText(data.getUserNickname());
    }

    @Override
    public void showLogin() {
        LoginActivity.show(this);
    }

    /**
     * Sets the toolbar title first, then commits the hide/show transaction built by the private
     * overload.
     */
    public void switchFragment(Fragment fragment, String title) {
        setActionBar(title);
        switchFragment(fragment).commit();
    }

    @OnClick({R.id.btn_update, R.id.btn_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                checkVersion();
                break;
            case R.id.btn_about:
                AboutActivity.show(this);
                break;
        }
    }

    private void checkVersion() {
        //确认点击检查更新
        userCheck = true;
        mPresenter.checkVersion(this);
        closeDrawer();
    }

    @SuppressLint("ResourceType")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_tab, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is invalidated, including after every unread-count callback.
        // Search and message are shown while DataFragment is current, or before any fragment is
        // set, and hidden otherwise.
        if (currentFragment == null || currentFragment instanceof DataFragment) {
            menu.findItem(R.id.action_search).setVisible(true);
            menu.findItem(R.id.action_message).setVisible(true);
        } else {
            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_message).setVisible(false);
        }
        if (count > 0) {
            // 有未读数，换上带红点的 actionbar 图标
            menu.findItem(R.id.action_message).setIcon(R.drawable.ic_message);
        } else {
            // 无未读数，换上无红点的 actionbar 图标
            menu.findItem(R.id.action_message).setIcon(R.drawable.ic_message_empty);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                showToast("search");
                break;
            case R.id.action_message:
                FeedbackAPI.openFeedbackActivity();
                break;
            default:
                break;
        }
        // Returning false means this listener does not consume the click.
        return false;
    }

    /**
     * EventBus delivers this on the main thread whenever a LogoutEvent is posted, and the login
     * state is cleared through LoginManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event) {
        LoginManager.exitLogin(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_icon:
                // Keeps the drawer as it is through the pause caused by opening UserInfoActivity,
                // which receives the icon and name views.
                closeDraw = false;
                UserInfoActivity.show(this, ivUserIcon, tvUserName);
                break;
            case R.id.btn_register_login:
                mPresenter.showLogin(this);
                break;
            default:
                break;
        }
    }

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    // 打開本應用的系統設置頁
    private void openAppSettings(View view) {
        ISystemUtils.appSettings(this, getPackageName());
    }
}
