/*
 * Presenter adding no behaviour of its own to SecretPresenter.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.mvp.contract.SecretContract;

public class SecretPresenterImpl extends SecretContract.SecretPresenter {
}
