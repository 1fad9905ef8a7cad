/*
 * Runs fetchData once per view lifetime, at the first moment when the view exists and the
 * user-visible hint is true. Whichever of onViewCreated and setUserVisibleHint comes last triggers
 * the fetch, because both callbacks go through the same check.
 */
package branorex.telrero.com.common.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import branorex.telrero.com.common.presenter.BasePresenter;

/**
 * A page of a ViewPager that loads its data the first time it is both created and shown to the
 * user.
 */
public abstract class BaseLazyFragment<T extends BasePresenter> extends BaseFragment<T> {
    private boolean viewCreated;
    private boolean dataFetched;

    /** Loads the page's data; called once, when the page is first shown. */
    public abstract void fetchData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        fetchIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fetchIfVisible();
    }

    private void fetchIfVisible() {
        // dataFetched is set before fetchData runs, so a callback that comes later while the page
        // stays visible does not load the data again.
        if (viewCreated && getUserVisibleHint() && !dataFetched) {
            dataFetched = true;
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Clearing both flags means that when the view is created again, its data is fetched again
        // the next time the page is shown.
        dataFetched = false;
    }
}
