/*
 * Spinner that hides the first item-selected callback from its listener and also reports
 * re-selecting the current position, which the base Spinner does not. setOnItemSelectedListener
 * wraps the given listener, and both setSelection overrides call that wrapper after an unchanged
 * selection. The firstSelected flag belongs to the spinner, not to the listener, so only one
 * callback is skipped per instance.
 */
package com.telrero.branorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import android.support.v7.widget.AppCompatSpinner;

public class ReSpinner extends AppCompatSpinner {
    /**
     * Cleared by the first callback; a listener set after that receives every callback.
     */
    boolean firstSelected = true;

    public ReSpinner(Context context) {
        super(context);
    }

    public ReSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // null clears the listener; there is nothing to wrap.
        if (listener == null) {
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skip the initial selection callback
                if (firstSelected) {
                    firstSelected = false;
                }else {
                    // Passes this spinner as the parent, not the adapter view that the callback
                    // received.
                    listener.onItemSelected(ReSpinner.this, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });

    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Compared before super.setSelection, because afterwards the positions always match.
        // Calling setSelection(3) while on 3 sends one manual callback through the wrapper, so if
        // it is the first callback it is the one skipped.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected && getOnItemSelectedListener() != null) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
