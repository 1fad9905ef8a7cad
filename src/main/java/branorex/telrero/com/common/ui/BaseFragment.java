/*
 * Base fragment that ties a presenter and a ButterKnife view binding to the fragment lifecycle. A
 * subclass assigns mPresenter in createPresenter and supplies a layout. After the views are bound,
 * the subclass's initEventAndData runs, then initListener. The presenter is attached when the view
 * is built. When the view is destroyed, the presenter is detached and the binding is released.
 */
package branorex.telrero.com.common.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.utils.IToastUtils;

public abstract class BaseFragment<T extends BasePresenter> extends RxFragment implements BaseView {
    
    //必须用protected修饰，不然继承他的类不能用此变量
    protected T mPresenter;
    /**
     * Created in each onCreateView and released in onDestroyView.
     */
    private Unbinder mUnBinder;
    
    /** 初始化监听 */
    protected abstract void initListener();
    
    /**初始化数据*/
    protected abstract void initEventAndData();
    
    /**创建mPresenter*/
    protected abstract void createPresenter();
    
    /**初始化布局*/
    protected abstract int getLayout();
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter must assign mPresenter; if it stays null, every attach and detach below
        // is skipped.
        createPresenter(); //创建presenter
        if (mPresenter != null) {
            // On first creation this attach runs and onCreateView attaches again, so attachView
            // receives the same view twice.
            mPresenter.attachView(this);
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // A view made again (back from the back stack) follows onDestroyView's detach without a
        // new onCreate, so the presenter is attached again here.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Binding happens before initEventAndData and initListener so that bound fields are
        // already set when they run.
        mUnBinder = ButterKnife.bind(this, view);//绑定值
        initEventAndData(); //初始化数据
        initListener();//初始化监听
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null){
            mPresenter.detachView();
        }
        mUnBinder.unbind();
    }
    
    @Override
    public void showToast(String text) {
        IToastUtils.showToast(getContext(),text);
    }
    
}
