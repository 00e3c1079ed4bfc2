/*
 * Title bar that inflates its layout into itself. Styled attributes decide whether the back button
 * and the right-hand group show. init sets the title and gives one listener to the back button,
 * the title and both right-hand buttons, so callers tell taps apart by view id. refresh only
 * animates when the right-hand group is visible.
 */
package com.quatano.tools.clean.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatano.tools.clean.R;

/**
 * A screen's title bar: back button (header_left), title (header_title) and, on home, two
 * buttons on the right (lottie_animation_view1/2). The listener hears taps on all of them.
 */
public class HeaderView extends RelativeLayout {

    private final View left;
    private final TextView title;
    private final View right;
    private final View rightFirst;
    private final View rightSecond;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates view_header as this layout's own children, so the findViewById calls below find
        // its views.
        LayoutInflater.from(context).inflate(R.layout.view_header, this);
        left = findViewById(R.id.header_left);
        title = findViewById(R.id.header_title);
        right = findViewById(R.id.header_right);
        rightFirst = findViewById(R.id.lottie_animation_view1);
        rightSecond = findViewById(R.id.lottie_animation_view2);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
        // The back button shows unless showBack is false, and the right-hand group stays hidden
        // unless showRight is true.
        left.setVisibility(a.getBoolean(R.styleable.HeaderView_showBack, true) ? VISIBLE : GONE);
        right.setVisibility(a.getBoolean(R.styleable.HeaderView_showRight, false) ? VISIBLE : GONE);
        // The TypedArray must be recycled once it has been read.
        a.recycle();
    }

    public void init(int titleId, View.OnClickListener listener) {
        // Resolves the string resource and then goes through the text overload.
        init(getResources().getString(titleId), listener);
    }

    public void init(String text, View.OnClickListener listener) {
        title.setText(text);
        // One listener serves all four views, so a caller that only wants back must check the
        // clicked view's id, as RedPacketActivity does.
        left.setOnClickListener(listener);
        title.setOnClickListener(listener);
        rightFirst.setOnClickListener(listener);
        rightSecond.setOnClickListener(listener);
    }

    public TextView getHeaderTitle() {
        return title;
    }

    public boolean isRightVisible() {
        return right.getVisibility() == VISIBLE;
    }

    public void setRightVisibility(int visibility) {
        right.setVisibility(visibility);
    }

    /**
     * Pulses the right-hand buttons again when they show, to draw the eye to them.
     */
    public void refresh() {
        if (!isRightVisible()) {
            return;
        }
        for (View view : new View[]{rightFirst, rightSecond}) {
            // Scales from normal size to 115% about the view's centre, which is 0.5 of its own
            // width and height.
            ScaleAnimation pulse = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(400);
            pulse.setRepeatCount(1);
            // One reverse repeat gives a 400 ms grow and then a 400 ms shrink back, 800 ms in all,
            // ending at normal size.
            pulse.setRepeatMode(Animation.REVERSE);
            view.startAnimation(pulse);
        }
    }
}
