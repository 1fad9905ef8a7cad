/*
 * Test activity that adds BookFragment to its content view during onCreate, so tests can build the
 * book shelf with Robolectric like any other screen.
 */
package com.telrero.branorex.book;

import android.os.Bundle;

import com.telrero.branorex.mvp.ui.fragment.BookFragment;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Hosts BookFragment, a screen from another version that nothing in this one hosts, the way its
 * code expects: in an RxAppCompatActivity (its list request is bound to that activity).
 */
public class BookHostActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // commitNow adds the fragment at once, so its views exist when setup() returns.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BookFragment.newInstance()).commitNow();
    }
}
