/*
 * Starts SplashActivity with no extras and finishes itself, so it leaves nothing on the back
 * stack; the missing OPEN_STATE extra makes the splash open home.
 */
package com.quatano.tools.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class StartActivity extends Activity{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this,SplashActivity.class);
        startActivity(intent);
        finish();
    }

}
