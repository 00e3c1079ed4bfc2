/*
 * Checks the network optimization and virus scan screens. downstreamKbps sets the downstream
 * bandwidth the connectivity shadow reports for the active network. optimize builds a fresh
 * activity and waits until its content frame is hidden, which these tests take as the end of a
 * run. resultText reads the result line both screens use.
 */
package com.quatano.tools.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import com.quatano.tools.clean.ui.network.NetworkOptimizationActivity1;
import com.quatano.tools.clean.ui.virus.ScanVirusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NetworkAndVirusTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
    }

    private void downstreamKbps(int kbps) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A shadow-made capabilities object carrying only the bandwidth, attached to whatever
        // network is currently active.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).setLinkDownstreamBandwidthKbps(kbps);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Both screens show their outcome in the view with id tv_result_text.
     */
    private static String resultText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_result_text)).getText().toString();
    }

    private NetworkOptimizationActivity1 optimize() throws Exception {
        NetworkOptimizationActivity1 activity =
                Robolectric.buildActivity(NetworkOptimizationActivity1.class, new Intent()).setup().get();
        // RubbishCleanTest.until waits on the condition; the hidden content frame marks a finished
        // run.
        RubbishCleanTest.until(() -> activity.flContent.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void optimisationShowsTheSpeedThenTheBestStateOnTheNextRun() throws Exception {
        // 20480 kbit/s / 8 = 2560 KB/s, and / 1024 = 2.5 MB/s, the speed text checked below.
        downstreamKbps(20480);
        NetworkOptimizationActivity1 first = optimize();
        assertEquals("2.5MB/s", first.optimizationFragment.getSpeedText());
        // The message combines the measured speed with the fragment's optimize value given in
        // KB/s.
        assertEquals(first.getString(R.string.network_optimize, "2.5MB/s",
                first.optimizationFragment.getOptimizeValue() + "KB/s"), resultText(first));
        assertEquals(first.getString(R.string.network_title),
                ((TextView) first.headerView.findViewById(R.id.header_title)).getText().toString());

        // A second run in the same test, after the first has finished, shows the best-state text
        // instead of a speed.
        NetworkOptimizationActivity1 second = optimize();
        assertEquals(second.getString(R.string.network_best), resultText(second));
    }

    @Test
    public void withoutANetworkTheEmptyViewShowsAndBackLeaves() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the screen shows its empty view, whose back button finishes
        // the activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        NetworkOptimizationActivity1 activity =
                Robolectric.buildActivity(NetworkOptimizationActivity1.class, new Intent()).setup().get();
        View back = activity.findViewById(R.id.btn_empty_back);
        assertNotNull(back);
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void virusScanGoesThroughTheInstalledAppsToItsResult() throws Exception {
        HomeTest.install("com.example.game");
        HomeTest.install("com.example.chat");
        ScanVirusActivity activity = Robolectric.buildActivity(ScanVirusActivity.class, new Intent()).setup().get();
        // Waits first for the summary view to exist, then checks its count.
        RubbishCleanTest.until(() -> activity.findViewById(R.id.tv_virus_summary) != null);
        // the two added apps and this one
        assertEquals(activity.getString(R.string.virus_scan_summary, 3),
                ((TextView) activity.findViewById(R.id.tv_virus_summary)).getText().toString());
        // Then waits for the run to end and expects the best-state result.
        RubbishCleanTest.until(() -> activity.flContent.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.virus_best_state), resultText(activity));
    }
}
