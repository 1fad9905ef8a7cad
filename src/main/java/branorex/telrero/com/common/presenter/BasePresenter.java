/*
 * Contract for presenters bound to one BaseView type, which are attached to a view and later
 * detached from it.
 */
package branorex.telrero.com.common.presenter;

import branorex.telrero.com.common.ui.BaseView;

public interface BasePresenter<T extends BaseView> {
    
    void attachView(T view);
    
    void detachView();
    
}
