/*
 * Robolectric tests for the memory, battery and cooling flows, both through ComplexActivity and
 * through the memory and battery list screens. Running apps are faked by installing a package,
 * registering a launcher activity for it and setting the shadow ActivityManager's process list.
 * Each flow is driven until contentView is hidden, which is taken as the result screen being up.
 * The tests then check the result text and the matching best-state flag in CleanStateStore.
 */
package com.quatano.tools.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.quatano.ads.CleanStateStore;
import com.quatano.tools.clean.ui.battery.BatteryActivity;
import com.quatano.tools.clean.ui.complex.ComplexActivity;
import com.quatano.tools.clean.ui.complex.ComplexFragment;
import com.quatano.tools.clean.ui.memory.MemoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComplexCleanTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
    }

    private static String resultText(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_result_text)).getText().toString();
    }

    /**
     * Passes the flow type and the best-state flag as extras, then waits, through
     * RubbishCleanTest.until, for contentView to disappear.
     */
    private ComplexActivity runComplex(int type, boolean best) throws Exception {
        Intent intent = new Intent().putExtra("operation_type", type).putExtra("IS_BEST_STATE", best);
        ComplexActivity activity = Robolectric.buildActivity(ComplexActivity.class, intent).setup().get();
        RubbishCleanTest.until(() -> activity.contentView.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void eachTypeEndsOnItsResultAndRecordsItsBestState() throws Exception {
        // The same State instance is checked after each run, so the test expects CleanStateStore
        // to update it in place.
        CleanStateStore.State state = CleanStateStore.get(app).getState();
        assertFalse(state.isMemoryBest() || state.isBatteryBest() || state.isHotBest());

        ComplexActivity memory = runComplex(ComplexFragment.TYPE_MEMORY, false);
        int target = memory.mComplexFragment.mTargetValue;
        // For memory, the target value shown in the result must lie between 65 and 75 inclusive.
        assertTrue(target >= 65 && target <= 75);
        assertEquals(memory.getString(R.string.result_memory_footprint_1, target + "%"), resultText(memory));
        assertTrue(state.isMemoryBest());
        // Finishing the memory flow must set only its own flag.
        assertFalse(state.isBatteryBest());

        ComplexActivity battery = runComplex(ComplexFragment.TYPE_BATTERY, false);
        assertEquals(battery.getString(R.string.result_power_hungry_applications_1,
                String.valueOf(battery.mComplexFragment.mTargetValue)), resultText(battery));
        assertTrue(state.isBatteryBest());

        ComplexActivity cooler = runComplex(ComplexFragment.TYPE_COOLER, false);
        assertEquals(cooler.getString(R.string.result_fever_problem_1,
                String.valueOf(cooler.mComplexFragment.mTargetValue)), resultText(cooler));
        assertTrue(state.isHotBest());

        // Going back from a finished result must finish the activity with an extra asking for an
        // interstitial.
        cooler.onBackPressed();
        assertTrue(cooler.isFinishing());
        assertTrue(shadowOf(cooler).getResultIntent().getBooleanExtra("extra_show_interstitial_ad", false));
    }

    @Test
    public void bestStateGoesStraightToTheBaseStateResult() throws Exception {
        // With IS_BEST_STATE true, the flow skips straight to the base-state text instead of a
        // figure.
        ComplexActivity activity = runComplex(ComplexFragment.TYPE_MEMORY, true);
        assertEquals(activity.getString(R.string.label_base_state), resultText(activity));
    }

    /** A launchable third-party app with a running process. */
    static void addRunningApp(String pkg, List<ActivityManager.RunningAppProcessInfo> processes) {
        // The package gets an ApplicationInfo whose name equals the package name.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // A launcher ResolveInfo is registered so the package counts as launchable.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        // The pid is 1000 plus the current list size, so pids stay unique within one list: 1000,
        // 1001 and so on.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 1000 + processes.size(), new String[]{pkg});
        processes.add(process);
    }

    private void runningApps(String... packages) {
        // Each call builds a fresh process list and replaces the previous one on the shadow.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : packages) {
            addRunningApp(pkg, processes);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    @Test
    public void memoryListShowsTheRunningAppsAndCleansTheSelected() throws Exception {
        runningApps("com.example.one", "com.example.two");
        MemoryActivity activity = Robolectric.buildActivity(MemoryActivity.class, new Intent()).setup().get();
        assertEquals(2, activity.fragment.adapter.getItemCount());
        assertTrue(activity.fragment.btnMemoryClean.isEnabled());
        // The first click clears the selection, so every app starts selected. The second click
        // selects all again, the row click then deselects one, and the third click reselects
        // everything.
        activity.fragment.ivGroupTopAll.performClick();
        assertFalse(activity.fragment.adapter.hasSelected());
        activity.fragment.ivGroupTopAll.performClick();
        FileManagerTest.row(activity.fragment.rvMemory, 0).findViewById(R.id.iv_selected).performClick();
        activity.fragment.ivGroupTopAll.performClick();
        assertTrue(activity.fragment.adapter.isAllSelected());
        activity.fragment.btnMemoryClean.performClick();
        RubbishCleanTest.until(() -> activity.contentView.getVisibility() == View.GONE);
        // The result text embeds the adapter's selected size after the clean.
        assertEquals(activity.getString(R.string.label_memory_result, activity.fragment.adapter.getSelectedSize()),
                resultText(activity));
        assertTrue(CleanStateStore.get(app).getState().isMemoryBest());
    }

    @Test
    public void batteryScanCountsTheRunningApps() throws Exception {
        runningApps("com.example.a", "com.example.b", "com.example.c");
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class, new Intent()).setup().get();
        // The scan is done once the battery layout is shown and the count reads "3".
        RubbishCleanTest.until(() -> activity.fragment.layoutBattery.getVisibility() == View.VISIBLE
                && "3".equals(activity.fragment.tvBatteryPower.getText().toString()));
        assertEquals(3, activity.fragment.adapter.getItemCount());
        assertEquals(activity.getString(R.string.health_battery_label),
                activity.fragment.tvBatteryPowerLabel.getText().toString());
        activity.fragment.btnBatterySaver.performClick();
        RubbishCleanTest.until(() -> activity.contentView.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.label_battery_result), resultText(activity));
        assertTrue(CleanStateStore.get(app).getState().isBatteryBest());

        // 21 running apps or more take the danger theme
        String[] many = new String[21];
        // Names p0 to p20, all different, so all 21 are installed and listed.
        for (int i = 0; i < many.length; i++) {
            many[i] = "com.example.p" + i;
        }
        // Replaces the earlier three processes with these 21.
        runningApps(many);
        BatteryActivity busy = Robolectric.buildActivity(BatteryActivity.class, new Intent()).setup().get();
        RubbishCleanTest.until(() -> busy.fragment.layoutBattery.getVisibility() == View.VISIBLE);
        assertEquals(busy.getString(R.string.danger_battery_label), busy.fragment.tvBatteryPowerLabel.getText().toString());
    }
}
