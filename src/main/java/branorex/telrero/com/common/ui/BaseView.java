package branorex.telrero.com.common.ui;

/**
 * The one call any view given to a BasePresenter must support.
 */
public interface BaseView {
    
    void showToast(String text);
    
}
