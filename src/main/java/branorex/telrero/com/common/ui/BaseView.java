package branorex.telrero.com.common.ui;

/**
 * The one call any view given to a BasePresenter must support.
 */
public interface BaseView {
    
    void showToast(String text);

    /** Light status bar with the given background colour; screens that tint the bar override it. */
    default void setStatusBarLight(int color) {
    }

    /** Dark status bar with the given background colour; screens that tint the bar override it. */
    default void setStatusBarDark(int color) {
    }
}
