/*
 * Presenter adding no behaviour of its own to SecretListPresenter.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.mvp.ui.activity.SecretListContract;

public class SecretListPresenterImpl extends SecretListContract.SecretListPresenter {
}
