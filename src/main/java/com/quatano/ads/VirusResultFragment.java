/*
 * Shows how many installed non-system apps the scan covered, then ends its task after SHOW_MILLIS
 * on the main thread.
 */
package com.quatano.ads;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.quatano.tools.clean.R;

/**
 * What the virus scan went through; after a moment the screen goes on to its result.
 */
public class VirusResultFragment extends BaseFragment {

    public static final long SHOW_MILLIS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.fragment_virus_result;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // Counts the apps again through the same filter as the scan, so the number matches what is
        // installed now.
        int scanned = VirusScanFragment.installedApps(requireContext().getPackageManager()).size();
        ((TextView) requireView().findViewById(R.id.tv_virus_summary))
                .setText(getString(R.string.virus_scan_summary, scanned));
        handler.postDelayed(this::finishTask, SHOW_MILLIS);
    }

    @Override
    public void release() {
        // Drops the pending finish, so it cannot run after the fragment is released.
        handler.removeCallbacksAndMessages(null);
    }
}
