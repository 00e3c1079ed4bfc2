/*
 * Shows a full-screen guide overlay with an optional warning, title and body text taken from its
 * intent, and plays a short sliding hint on the switch dot and finger images. A tap anywhere on
 * the root closes it with no transition animation, and onDestroy suppresses the transition again.
 */
package com.quatano.tools.clean.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quatano.ads.DensityUtil;
import com.quatano.tools.clean.R;

public class UserStatisticsSettingOverlayActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_WARN_TITLE = "warn_title";

    // no presenter
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_statistics_setting_guide);
        findViewById(R.id.root).setOnClickListener(view -> {
            finish();
            overridePendingTransition(0, 0);
        });
        Intent intent = getIntent();
        // Empty defaults cover a null intent; getStringExtra can still return null, which
        // TextUtils.isEmpty treats as empty.
        String title = "";
        String text = "";
        String warn  = "";
        if (intent != null) {
            title = intent.getStringExtra(EXTRA_TITLE);
            text = intent.getStringExtra(EXTRA_TEXT);
            warn = intent.getStringExtra(EXTRA_WARN_TITLE);
        }
        if (!TextUtils.isEmpty(warn)) {
            TextView tv = findViewById(R.id.tv_warn_title);
            tv.setVisibility(View.VISIBLE);
            tv.setText(warn);
        }

        if (!TextUtils.isEmpty(title)) {
            TextView tv = findViewById(R.id.tv_1);
            // For example, a title of "Wi-Fi" shows as the guide text followed by "[Wi-Fi]".
            tv.setText(getString(R.string.guide_text) + "[" + title + "]");
        }
        if (!TextUtils.isEmpty(text)) {
            // Custom text hides the default text block and shows tv_3 in its place.
            findViewById(R.id.text_layout).setVisibility(View.GONE);
            findViewById(R.id.tv_3).setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.tv_3);
            tv.setText(text);
        }
        playHintAnimations();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, 0);
    }

    /**
     * Slides the view right to 20 dp three times (repeat count 2, each run restarting from its
     * starting offset), then moves it back to 0, also three times. The set's 1500 ms duration
     * overrides both children, so the return uses 1500 ms, not its own 1 ms.
     */
    public void right(View view) {
        int range = DensityUtil.dp2px(this, 20.0F);

        int[] location = new int[2];
        view.getLocationInWindow(location);

        // 向右滑动View
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), range);
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), 0);
        rightAnimator.setRepeatCount(2);
        leftAnimator.setRepeatCount(2);
        leftAnimator.setDuration(1L);
        animatorSet.play(rightAnimator).before(leftAnimator);
        animatorSet.setDuration(1500L);
        animatorSet.start();
    }

    private void playHintAnimations() {
        View iv_circle = findViewById(R.id.iv_switch_dot);
        View iv_finger = findViewById(R.id.iv_finger);

        right(iv_circle);
        right(iv_finger);
    }
}
