/*
 * Shows one switch for the app's permanent notification. The switch starts from the state
 * PermissionChecker reports, and each change is written back through PermissionChecker. A click on
 * the header's left button closes the screen.
 */
package com.quatano.tools.clean.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.quatano.ads.PermissionChecker;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

/**
 * Turns the app's permanent notification on and off.
 */
public class NotificationActivity extends RxAppCompatActivity implements View.OnClickListener {

    public SwitchCompat scNotification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        HeaderView header = findViewById(R.id.notification_header);
        header.init(R.string.notification_setting, this);
        scNotification = findViewById(R.id.sc_notification);
        // The state is set before the listener is attached, so this first setChecked does not
        // write the stored value back.
        scNotification.setChecked(PermissionChecker.isNotificationEnabled(this));
        scNotification.setOnCheckedChangeListener((button, isChecked) ->
                PermissionChecker.setNotificationEnabled(this, isChecked));
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        if (v.getId() == R.id.header_left) {
            finish();
        }
    }
}
