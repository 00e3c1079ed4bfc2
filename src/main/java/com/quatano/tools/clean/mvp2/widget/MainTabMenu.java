/*
 * A tab label with its icon drawn above the text, switching icon and text colour between a normal
 * and a selected resource each time setSelectedState runs. Setters return this so a tab can be
 * configured in one chain. setIcons should come before any other state change, because
 * setSelectedState falls back to loading normalIconId and a zero id fails the resource lookup. The
 * badge is built on the first setBadgeCount made while the tab has a ViewGroup parent, and is
 * reused after that.
 */
package com.quatano.tools.clean.mvp2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.quatano.ads.BadgeView;
import com.quatano.ads.TabMenuListener;
import com.quatano.tools.clean.R;

public class MainTabMenu extends AppCompatTextView {

    public Context context;

    public boolean selected;

    @DrawableRes
    public int selectedIconId;

    @DrawableRes
    public int normalIconId;

    @StringRes
    public int titleId;

    @ColorRes
    public int normalTextColor = R.color.replace_tab_menu_text_normal;

    @ColorRes
    public int selectedTextColor = R.color.replace_tab_menu_text_pressed;

    public BadgeView badgeView;

    public TabMenuListener tabMenuEvent;

    public MainTabMenu(@NonNull Context context) {
        this(context, null);
    }

    public MainTabMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setGravity(Gravity.CENTER);
        // Plain setTextSize reads the value as scaled pixels, so the label is 12sp.
        setTextSize(12);
    }

    public MainTabMenu setIcons(@DrawableRes int normalIcon, @DrawableRes int selectedIcon) {
        normalIconId = normalIcon;
        selectedIconId = selectedIcon;
        // Applying the unselected state here draws the normal icon right away, even if the tab was
        // selected before.
        setSelectedState(false);
        return this;
    }

    public MainTabMenu setTitleId(@StringRes int titleId) {
        this.titleId = titleId;
        setText(titleId);
        return this;
    }

    @SuppressLint("ResourceAsColor")
    public MainTabMenu setTextColors(@ColorRes int normalTextColor, @ColorRes int selectedTextColor) {
        this.normalTextColor = normalTextColor;
        this.selectedTextColor = selectedTextColor;
        // Only the normal colour is applied, whatever the current selection; call setSelectedState
        // afterwards to show the selected colour.
        setTextColor(getResources().getColor(this.normalTextColor));
        return this;
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    public MainTabMenu setSelectedState(boolean selected) {
        this.selected = selected;
        // The selected icon is used only when the tab is selected and both ids are positive; with
        // selectedIconId 0 a selected tab keeps the normal icon, and the same rule applies to the
        // text colours below.
        if (this.selected && selectedIconId > 0 && normalIconId > 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(selectedIconId), null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(normalIconId), null, null);
        }

        if (this.selected && selectedTextColor > 0 && normalTextColor > 0) {
            setTextColor(getResources().getColor(selectedTextColor));
        } else {
            setTextColor(getResources().getColor(normalTextColor));
        }
        return this;
    }

    public MainTabMenu setBadgeCount(int count) {
        // Before the tab is attached to a ViewGroup no badge is made and the count is dropped, so
        // set badges after the tab has been added to its parent.
        if (badgeView == null && getParent() != null && getParent() instanceof ViewGroup) {
            badgeView = new BadgeView(context);
            badgeView.bindTarget(this);
            badgeView.setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setGravityOffset(22.0F, 0.0F, true)
                    .setBadgeTextSize(10.0F, true)
                    .setBadgeBackgroundColor(getResources().getColor(R.color.bubble_view_red_bg))
                    .setShadowEnabled(false)
                    .setExactModeEnabled(false);
        }

        if (badgeView != null) {
            badgeView.setBadgeNumber(count);
        }

        return this;
    }

    public MainTabMenu setTabMenuEvent(TabMenuListener tabMenuEvent) {
        this.tabMenuEvent = tabMenuEvent;
        return this;
    }

    public TabMenuListener getTabMenuEvent() {
        return tabMenuEvent;
    }

    public int getTitleId() {
        return titleId;
    }
}
