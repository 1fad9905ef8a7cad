/*
 * Click callback that passes only the clicked View, with no position or item.
 */
package com.telrero.branorex.listener;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view);

}
