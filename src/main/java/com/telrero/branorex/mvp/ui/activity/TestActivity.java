/*
 * Test screen with one text view. A tap passes the view's current text to the presenter's
 * changeText, and the result comes back through showNewText, which replaces the text. The data and
 * listener hooks are empty, because the binding wires the click and show passes no extras.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.base.BaseActivity;
import com.telrero.branorex.mvp.contract.TestContract;
import com.telrero.branorex.mvp.presenter.TestPresenterImpl;

public class TestActivity extends BaseActivity<TestPresenterImpl> implements TestContract.View {
    @BindView(R.id.tv_test)
    TextView tvTest;

    @Override
    protected int getLayout() {
        return R.layout.activity_test;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected TestPresenterImpl createPresenter() {
        return new TestPresenterImpl();
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_test)
    public void onViewClicked() {
        mPresenter.changeText(tvTest.getText().toString());
    }

    @Override
    public void showNewText(String text) {
        // Presenter callback after changeText; it only sets the displayed text.
        tvTest.setText(text);
    }
}
