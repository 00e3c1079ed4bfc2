package com.quatano.ads;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.residual.UninstallCleanPromptView;

import java.io.File;

/**
 * After an app is uninstalled: offers to delete what it left; clean (a tap, or the end of the
 * countdown) deletes the leftovers, cancel deletes nothing.
 */
public class UninstallCleanPresenter extends BaseActivityPresenter<UninstallCleanView> {

    public UninstallCleanPresenter(UninstallCleanView view) {
    }

    public void loadData(CleanData data) {
        view.setDialogTitle(view.getActivity().getString(R.string.uninstall_clean_title));
        UninstallCleanPromptView prompt = new UninstallCleanPromptView(view.getActivity());
        prompt.setContentTextViewHTMLValue(view.getActivity().getString(R.string.uninstall_clean_text,
                data.appName, FileSizeFormatter.format(data.totalSize).getDisplayText()));
        prompt.setListener(new UninstallCleanPromptView.Listener() {
            @Override
            public void onClean() {
                prompt.setListener(null);
                for (String path : data.paths) {
                    RubbishScanner.delete(new File(path));
                }
                if (view != null) {
                    view.closeDialog();
                }
            }

            @Override
            public void onCancel() {
                prompt.setListener(null);
                view.closeDialog();
            }
        });
        view.addView(prompt);
    }

    public void onPause() {
    }

    /**
     * The dialog may already be detached from this presenter.
     */
    public void onDestroy() {
    }
}
