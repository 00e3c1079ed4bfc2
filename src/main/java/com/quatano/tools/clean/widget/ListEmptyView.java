/*
 * A text view that shows the fixed empty-list message, centred.
 */
package com.quatano.tools.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.quatano.tools.clean.R;

/**
 * What a list shows when it has nothing.
 */
public class ListEmptyView extends AppCompatTextView {

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centred both ways, so the message sits in the middle of whatever space the layout gives
        // it.
        setGravity(Gravity.CENTER);
        setText(R.string.wx_clean_empty);
    }
}
