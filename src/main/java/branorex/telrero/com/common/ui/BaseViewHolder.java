/*
 * Row holder that caches findViewById results by view ID in a SparseArray.
 */
package branorex.telrero.com.common.ui;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    public <T extends View> T getView(@IdRes int viewId) {
        // A null lookup is stored as well, but get returns null for it, so a missing ID is
        // searched again on each call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails at the caller.
        return (T) view;
    }


    public View getRootView(){
        return itemView;
    }

}
