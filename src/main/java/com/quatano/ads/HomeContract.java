/*
 * Declares the two sides of the home tab. The view side shows totals, menus, articles and dialogs
 * and opens each clean or tool screen, most of them with a where argument; the presenter side
 * offers the initial data load and the share-URL load. Only the calls each side may make are
 * declared here.
 */
package com.quatano.ads;

import java.util.List;

/**
 * The home tab and its presenter, as each calls the other.
 */
public interface HomeContract {

    interface HomeContractView {
        void reloadData();

        void refreshRubbishTotal(long total, boolean finished);

        void onLoadCost(long cost);

        void showCoreMenu(List<FunctionItem> items);

        void showMoreMenu(List<FunctionItem> items);

        void showArticles(List<Article> articles);

        void showRedPacketDialog(String whereEnter);

        void refreshAfterCheck(String whereEnter);

        void openRubbishClean(String where, boolean noCheckPermission, long rubbishTotal);

        void openMemoryClean(String where, boolean isAutoStart);

        void openBatteryClean(String where, boolean isAutoStart);

        void openHotClean(String where, boolean isAutoStart);

        void openWxClean(String where);

        void openQqClean(String where);

        void openVideoClean(String where);

        void openResidualClean();

        void openNetworkOptimize(String where);

        void openVirusScan(String where);

        void openFileManager(String where);
    }

    interface HomeContractPresenter {
        void initData();

        void loadShareUrls();
    }
}
