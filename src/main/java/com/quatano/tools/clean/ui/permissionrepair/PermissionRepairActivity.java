/*
 * Lists four permissions as rows, each with a button that either asks for the permission or opens
 * the system page where it is granted. The rows are rebuilt from the current grant state on every
 * resume and after each runtime permission result. Coming back from a settings page or from the
 * permission dialog therefore shows the new state without any other bookkeeping.
 */
package com.quatano.tools.clean.ui.permissionrepair;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.PermissionChecker;
import com.quatano.ads.PermissionConstants;
import com.quatano.ads.PermissionUtils;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.activity.UserStatisticsSettingOverlayActivity;
import com.quatano.tools.clean.widget.HeaderView;

/**
 * Permission repair: each permission that the app's protection rests on, whether it is granted,
 * and a button that asks for it or opens its system settings page. HIDE_HINT hides the hint.
 */
@Route(path = "/clean/permission/repair/old")
public class PermissionRepairActivity extends AppCompatActivity {

    /**
     * Intent extra: true hides the repair hint, and a missing extra leaves the hint shown.
     */
    public static final String EXTRA_HIDE_HINT = "HIDE_HINT";
    /**
     * Request codes sent with the runtime and overlay requests. Neither result is matched against
     * them here: showPermissions reruns for any runtime result, and onResume picks up the overlay
     * outcome.
     */
    public static final int REQUEST_RUNTIME = 1;
    public static final int REQUEST_OVERLAY = 2;

    /**
     * Container the rows are inflated into; it is set in onCreate, before onResume first fills it.
     */
    private ViewGroup list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_repair);
        ((HeaderView) findViewById(R.id.header_view)).init(R.string.permission_repair_title, v -> finish());
        findViewById(R.id.tv_repair_hint).setVisibility(
                getIntent().getBooleanExtra(EXTRA_HIDE_HINT, false) ? View.GONE : View.VISIBLE);
        list = findViewById(R.id.ll_permissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        showPermissions();
    }

    private void showPermissions() {
        // Clears the previous rows first, because this runs on every resume and would otherwise
        // stack duplicate rows.
        list.removeAllViews();
        addRow(R.string.permission_storage, PermissionUtils.hasPermissions(this,
                PermissionConstants.REQUIRED_PERMISSIONS), v -> ActivityCompat.requestPermissions(this,
                PermissionConstants.REQUIRED_PERMISSIONS, REQUEST_RUNTIME));
        addRow(R.string.permission_overlay, PermissionChecker.hasOverlayPermission(this),
                v -> PermissionChecker.requestOverlayPermission(this, REQUEST_OVERLAY));
        addRow(R.string.permission_notification, PermissionChecker.isAutoPermissionGranted(this),
                v -> startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)));
        // Usage access opens the system settings page first and then a helper screen titled with
        // the app's name; the helper is launched second so it lands on top.
        addRow(R.string.permission_usage, PermissionChecker.hasUsageStatsPermission(this), v -> {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            startActivity(new Intent(this, UserStatisticsSettingOverlayActivity.class)
                    .putExtra(UserStatisticsSettingOverlayActivity.EXTRA_TITLE, getString(R.string.app_name)));
        });
    }

    private void addRow(int name, boolean granted, View.OnClickListener grant) {
        // Inflated against the list so it gets the list's layout params, but not attached, so the
        // addView below adds it exactly once.
        View row = LayoutInflater.from(this).inflate(R.layout.item_permission, list, false);
        ((TextView) row.findViewById(R.id.tv_permission_name)).setText(name);
        Button button = row.findViewById(R.id.btn_permission_grant);
        button.setText(granted ? R.string.permission_granted : R.string.permission_grant);
        // A granted row shows the granted label and a disabled button, so its click listener never
        // fires.
        button.setEnabled(!granted);
        button.setOnClickListener(grant);
        list.addView(row);
    }
}
