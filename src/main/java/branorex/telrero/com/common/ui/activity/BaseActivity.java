/*
 * A subclass supplies the layout and the presenter, and fills in the hooks that run after the view
 * is attached. onDestroy undoes in turn what onCreate set up: it removes the registry entry,
 * detaches the presenter and unbinds the views. finish plays the close half of the chosen
 * transition. As a BaseView it shows toasts centred on the screen.
 */
package branorex.telrero.com.common.ui.activity;

import android.os.Bundle;
import android.view.Gravity;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.R;
import branorex.telrero.com.common.base.BaseApplication;
import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;
import branorex.telrero.com.common.utils.IToastUtils;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity base of the common module: sets the layout, records itself among the application's live
 * activities, binds views, lets the subclass set mPresenter in createPresenter and attaches it,
 * then runs initEventAndData and initListener.
 * A subclass may ask for an open/close transition.
 */
public abstract class BaseActivity<T extends BasePresenter> extends RxAppCompatActivity implements BaseView {

    /** Direction of the transition played when the activity opens and closes. */
    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    /**
     * The subclass sets this inside createPresenter. If it stays null, no attach or detach
     * happens.
     */
    protected T mPresenter;
    private Unbinder mUnBinder;

    protected abstract int getLayout();

    protected abstract void createPresenter();

    protected abstract void initEventAndData();

    protected abstract void initListener();

    /** Whether the transition of getOverridePendingTransitionMode plays. */
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both the toggle and a non-null mode are checked, because overrideTransition switches on
        // the mode, and a switch on a null enum throws NullPointerException.
        if (toggleOverridePendingTransition() && getOverridePendingTransitionMode() != null) {
            overrideTransition(true);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // kept until destroyed, so that BaseApplication.exitApp can finish it
        BaseApplication.addLiveActivity(getClass().getSimpleName(), this);
        // The layout is set first because binding looks up views in the content that is already
        // set.
        mUnBinder = ButterKnife.bind(this);
        // createPresenter runs after binding, so the presenter it creates may use bound views.
        // initEventAndData then runs with the view already attached.
        createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initEventAndData();
        initListener();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition applies to the transition just requested, so it comes after
        // super.finish.
        if (toggleOverridePendingTransition() && getOverridePendingTransitionMode() != null) {
            overrideTransition(false);
        }
    }

    private void overrideTransition(boolean enter) {
        // TOP uses the same push animations as BOTTOM, and LEFT, RIGHT, SCALE and FADE all use the
        // fade pair. For example, BOTTOM on open uses push_bottom_in for the new screen and
        // tran_fade_out for the old one.
        switch (getOverridePendingTransitionMode()) {
            case BOTTOM:
            case TOP:
                if (enter) {
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.tran_fade_out);
                } else {
                    overridePendingTransition(R.anim.tran_fade_in, R.anim.push_bottom_out);
                }
                break;
            default:
                overridePendingTransition(R.anim.tran_fade_in, R.anim.tran_fade_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The entry is removed by class name, so it is dropped even if another live instance of
        // the same class registered under that name.
        BaseApplication.removeActivity(getClass().getSimpleName());
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void showToast(String text) {
        IToastUtils.showToast(this, text, Gravity.CENTER, 0, 0);
    }
}
