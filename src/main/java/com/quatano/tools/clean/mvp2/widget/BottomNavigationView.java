/*
 * Lays tab menus out in a row with equal weight and keeps them in tabMenus, the list that drives
 * selection and the indexes reported on click. A click selects the tapped tab, deselects every
 * other listed tab, then passes the tab's current list index to its TabMenuListener. selectMenuAt
 * and setMenuBadgeAt address tabs by that same list index.
 */
package com.quatano.tools.clean.mvp2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quatano.tools.clean.R;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationView extends LinearLayout {
    public View rootView;
    public LinearLayout container;

    public List<MainTabMenu> tabMenus = new ArrayList<>();

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only vertical padding is set, from the shared 4dp dimension, so the tabs reach the left
        // and right edges.
        this.setPadding(0, getResources().getDimensionPixelSize(R.dimen.common_4dp), 0, getResources().getDimensionPixelSize(R.dimen.common_4dp));
        tabMenus.clear();
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_navigation_view, this);
        container = rootView.findViewById(R.id.ll_container);
        tabMenus.clear();
    }

    public void setMenuBadge(MainTabMenu mainTabMenu, int count) {
        if (mainTabMenu == null) {
            return;
        }
        mainTabMenu.setBadgeCount(count);
    }

    public void setMenuBadgeAt(int index, int count) {
        // An index outside the list throws IndexOutOfBoundsException; the null check only covers a
        // null element stored in the list.
        MainTabMenu menu = tabMenus.get(index);
        if (menu == null) {
            return;
        }
        menu.setBadgeCount(count);
    }

    public void addMenu(final MainTabMenu menu) {
        addMenu(menu, -1);
    }

    public void addMenu(final MainTabMenu menu, int index) {
        if (menu.getLayoutParams() == null) {
            menu.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        }
        ((LayoutParams) menu.getLayoutParams()).weight = 1;
        // The list always appends while addView honours the index, so with an explicit index the
        // list order, which clicks and indexOfMenu report, can differ from the on-screen order.
        tabMenus.add(menu);
        addView(menu, index);
        menu.setOnClickListener(view -> {
            selectMenu(menu);
            if (menu.getTabMenuEvent() != null) {
                menu.getTabMenuEvent().onTabClick(tabMenus.indexOf(menu));
            }
        });
    }

    public void selectMenu(MainTabMenu mainTabMenu) {
        for (MainTabMenu menu : tabMenus) {
            if (mainTabMenu == menu) {
                continue;
            }
            menu.setSelectedState(false);
        }
        // Runs even when the menu is not in tabMenus, so an unlisted menu can be shown selected; a
        // null argument throws here.
        mainTabMenu.setSelectedState(true);
    }

    public MainTabMenu selectMenuAt(int index) {
        MainTabMenu menuToSelect = tabMenus.get(index);
        if (menuToSelect == null) {
            return null;
        }
        for (MainTabMenu menu : tabMenus) {
            if (menuToSelect == menu) {
                continue;
            }
            menu.setSelectedState(false);
        }
        menuToSelect.setSelectedState(true);
        return menuToSelect;
    }

    public int indexOfMenu(MainTabMenu mainTabMenu) {
        // Returns -1 both for an empty list and for a menu that is not listed.
        if (tabMenus.size() == 0) {
            return -1;
        }
        return tabMenus.indexOf(mainTabMenu);
    }

}
