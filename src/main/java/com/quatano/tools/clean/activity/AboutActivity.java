/*
 * Shows the app name and installed version name under a header whose left button closes the
 * screen; the router path on the class is how other screens open it.
 */
package com.quatano.tools.clean.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

/**
 * The app's name and version.
 */
@Route(path = "/clean/about/us")
public class AboutActivity extends RxAppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        HeaderView header = findViewById(R.id.about_header);
        // The activity itself listens for header clicks, which onClick handles.
        header.init(R.string.personal_about, this);
        // If the package lookup fails, the version stays empty and the text is still set.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView about = findViewById(R.id.tv_about);
        about.setText(getString(R.string.about_version, getString(R.string.app_name), version));
    }

    @Override
    public void onClick(View v) {
        // Only the header's left button does anything; other clicks are ignored.
        if (v.getId() == R.id.header_left) {
            finish();
        }
    }
}
