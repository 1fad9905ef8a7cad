/*
 * Appends a fixed marker string to the given text and passes the result to the view's showNewText.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.mvp.contract.TestContract;

public class TestPresenterImpl  extends TestContract.TestPresenter {


    @Override
    public void changeText(String text) {

        String newText = text + "+++加工+++";
        mView.showNewText(newText);
    }
}
