/*
 * Draws a number badge as a drawable in its target's overlay, so it needs no place in the layout.
 * bindTarget adds it to the overlay and keeps its bounds equal to the target's size after each
 * layout; setBadgeNumber turns the number into a label and redraws. draw places a rounded pill at
 * the chosen horizontal side, shifted by the offsets, and draws nothing while the label is empty.
 * The setters return this so they can be chained.
 */
package com.quatano.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A count drawn in a red bubble over a corner of its target view; a count of 0 hides it.
 */
public class BadgeView extends Drawable {

    private final Context context;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private boolean exactMode;
    private String label = "";

    public BadgeView(Context context) {
        this.context = context;
        background.setColor(0xFFE84E40);
        text.setColor(0xFFFFFFFF);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(px(11, TypedValue.COMPLEX_UNIT_SP));
    }

    /**
     * Converts value in the given unit to pixels with the screen's metrics; 11 sp on a screen
     * where one sp is 2 px gives 22 px.
     */
    private float px(float value, int unit) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    public BadgeView bindTarget(View target) {
        this.target = target;
        target.getOverlay().add(this);
        // A target that is not laid out yet has no size: the bounds follow each layout.
        target.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                setBounds(0, 0, right - left, bottom - top));
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * With isDp false the values are used as pixels as they are.
     */
    public BadgeView setGravityOffset(float x, float y, boolean isDp) {
        int unit = isDp ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX;
        offsetX = px(x, unit);
        offsetY = px(y, unit);
        return this;
    }

    public BadgeView setBadgeTextSize(float size, boolean isSp) {
        text.setTextSize(px(size, isSp ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX));
        return this;
    }

    public BadgeView setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    public BadgeView setShadowEnabled(boolean enabled) {
        // A radius of 0 clears the shadow layer.
        background.setShadowLayer(enabled ? 2f : 0f, 0f, enabled ? 1f : 0f, 0x55000000);
        return this;
    }

    /**
     * Without exact mode a count over 99 shows as 99+.
     */
    public BadgeView setExactModeEnabled(boolean exact) {
        this.exactMode = exact;
        return this;
    }

    public BadgeView setBadgeNumber(int number) {
        // Zero and negative counts give an empty label, which draw skips; 150 gives "99+" unless
        // exact mode is on, then "150".
        label = number <= 0 ? "" : (!exactMode && number > 99 ? "99+" : String.valueOf(number));
        if (target != null) {
            // Bounds are set here too, since a target that is already laid out may fire no further
            // layout change.
            setBounds(0, 0, target.getWidth(), target.getHeight());
            target.invalidate();
        }
        return this;
    }

    public String getText() {
        return label;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (label.isEmpty() || target == null) {
            return;
        }
        Rect bounds = getBounds();
        // The pill is 1.5 times the text size high and never narrower than high, so one digit
        // gives a circle: text size 22 px gives height 33, and a 12 px digit gives width max(33,
        // 12 + 16.5) = 33.
        float height = text.getTextSize() * 1.5f;
        float width = Math.max(height, text.measureText(label) + height / 2);
        // Start or left gravity anchors the pill at the left edge plus offsetX; any other gravity
        // anchors it at the right edge minus offsetX. Vertically it is always placed from the top.
        float left = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.START
                || (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT
                ? bounds.left + offsetX : bounds.right - offsetX - width;
        float top = bounds.top + offsetY;
        canvas.drawRoundRect(new RectF(left, top, left + width, top + height), height / 2, height / 2, background);
        // Centres the text vertically: ascent is negative, so subtracting half of ascent plus
        // descent moves the baseline below the pill's middle.
        canvas.drawText(label, left + width / 2, top + height / 2 - (text.ascent() + text.descent()) / 2, text);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        text.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
