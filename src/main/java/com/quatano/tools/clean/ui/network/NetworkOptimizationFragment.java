/*
 * Runs the network-optimization screen. initView picks the animation assets from the saved
 * optimized flag and starts the first Lottie clip. initData measures the current speed, adds a
 * random boost, fills the speed views, and then lets textHandler cycle status lines through
 * updateDesc into two alternating TextViews. When the first clip ends the second plays; when the
 * second ends, the optimized flag is saved and finishTask is called. The destroyed flag, set in
 * onDestroyView, keeps late animation callbacks and description updates away from the views.
 */
package com.quatano.tools.clean.ui.network;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.quatano.ads.Analytics;
import com.quatano.ads.ReportParams;
import com.quatano.ads.BaseFragment;
import com.quatano.ads.BasePresenter;
import com.quatano.ads.BatteryManager;
import com.quatano.ads.NetworkSpeedUtils;
import com.quatano.tools.clean.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 网络加速Fragment，包含动画展示
 */
public class NetworkOptimizationFragment extends BaseFragment {

    @BindView(R.id.first_anim)
    public LottieAnimationView mFirstAnim;

    @BindView(R.id.second_anim)
    public LottieAnimationView mSecondAnim;

    @BindView(R.id.anim_text1)
    public View mAnimText1;

    @BindView(R.id.anim_text2)
    public View mAnimText2;

    @BindView(R.id.cur_speed_text)
    public TextView mCurSpeedText;

    @BindView(R.id.speed_unit)
    public TextView mSpeedUnit;

    @BindView(R.id.optimize_size_text)
    public TextView mOptimizeSize;

    @BindView(R.id.optimize_size)
    public TextView mOptimize;

    @BindView(R.id.cur_speed)
    public TextView mCurSpeed;

    @BindView(R.id.cur_speed_unit)
    public TextView mCurUnit;

    @BindView(R.id.optimize_desc1)
    public TextView mOptimizeDesc1;

    @BindView(R.id.optimize_desc2)
    public TextView mOptimizeDesc2;

    @BindView(R.id.view_layout)
    public RelativeLayout mLayout;

    @BindView(R.id.best_text)
    public TextView mBestText;

    /**
     * Index of the next entry in network_optimize_text. initData shows entry 0 and advances this
     * to 1, and each handler message shows one more entry until the array runs out.
     */
    public int textIndex = 0;

    /**
     * Set once the view hierarchy is torn down. Animation listeners and updateDesc check it
     * because their callbacks can arrive after onDestroyView.
     */
    public boolean destroyed = false;

    /**
     * Measured speed, which stays null until initData measures it in non-continuous mode. While it
     * is null, getSpeedText returns an empty string.
     */
    public NetworkSpeedUtils.NetworkSpeed networkInfo;

    /**
     * Random amount added to the measured speed. It stays 0 in continuous mode or when there is no
     * connection.
     */
    public float optimizeValue;

    /**
     * Main-looper handler that reposts itself one second after each step, so lines appear about a
     * second apart until textIndex reaches the array length. A null context ends the chain without
     * rescheduling.
     */
    public Handler textHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getContext() == null) {
                return;
            }
            String[] texts = getResources().getStringArray(R.array.network_optimize_text);
            if (textIndex < texts.length) {
                updateDesc(texts[textIndex]);
                textIndex++;
                textHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_network_optimization;
    }

    @Override
    public void initData() {
        // Already optimized earlier: skip the measurement and the first clip, play the second clip
        // directly and show the best-state text. continuous is assigned in initView.
        if (continuous) {
            mFirstAnim.cancelAnimation();
            mFirstAnim.setVisibility(View.GONE);
            mSecondAnim.setVisibility(View.VISIBLE);
            mSecondAnim.playAnimation();
            mAnimText1.setVisibility(View.GONE);
            mAnimText2.setVisibility(View.GONE);
            mBestText.setVisibility(View.VISIBLE);
        } else {

            String[] texts = getResources().getStringArray(R.array.network_optimize_text);
            List<String> textList = new ArrayList<>();
            for (String text : texts) {
                textList.add(text);
            }
            mAnimText1.setVisibility(View.VISIBLE);
            mAnimText2.setVisibility(View.GONE);

            // A reading of 0 is treated as no connection, so no speeds are filled and the text
            // cycle never starts.
            networkInfo = NetworkSpeedUtils.getNetworkSpeed(getActivity());
            if (networkInfo.getValue() == 0) {
                // 没有网络
                mFirstAnim.setVisibility(View.GONE);
                showEmptyView(true);
            } else {
                if (networkInfo.getUnit().equals("KB/s")) {
                    // 10 + nextInt(90) gives 10..99, and the random float formatted to one decimal
                    // adds 0.0..1.0. For example, 25 and 0.43 give 35.4, so a 120 KB/s reading
                    // displays 155.4.
                    optimizeValue = 10 + new Random().nextInt(90) + Float.parseFloat(new DecimalFormat("##0.0").format(new Random().nextFloat()));
                    mCurSpeedText.setText(String.valueOf(networkInfo.getValue() + optimizeValue));
                } else {
                    // For any other unit the boost is 50..849 plus the one-decimal fraction,
                    // divided by 1024 before adding. For example, a boost of 562.3 on a reading of
                    // 2.0 gives 2.549, which is shown as "2.5".
                    optimizeValue = 50 + new Random().nextInt(800) + Float.parseFloat(new DecimalFormat("##0.0").format(new Random().nextFloat()));
                    mCurSpeedText.setText(new DecimalFormat("##0.0").format(networkInfo.getValue() + (optimizeValue / 1024)));
                }

                mCurSpeed.setText(String.valueOf(networkInfo.getValue()));
                mCurUnit.setText(networkInfo.getUnit());
                mSpeedUnit.setText(networkInfo.getUnit());
                mOptimizeSize.setText(String.valueOf(optimizeValue));
                mOptimize.setText("+" + optimizeValue);
                // The first line is set directly and textIndex advanced, so the handler (first
                // firing after 800 ms) continues from the second entry.
                mOptimizeDesc1.setText(getResources().getStringArray(R.array.network_optimize_text)[textIndex]);
                textIndex++;
                textHandler.sendEmptyMessageDelayed(0, 800);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }

    @Override
    public void initView() {
        super.initView();
        // continuous must be set before the second clip's assets are chosen below and before
        // initData reads it.
        continuous = BatteryManager.getInstance(getActivity()).getSettings().isNetworkOptimized();
        mFirstAnim.setAnimation("net_anim1/data.json");
        mFirstAnim.setImageAssetsFolder("net_anim1/images/");
        mFirstAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // First clip finished: swap to the second clip and the second text block, and push
                // the success line through updateDesc.
                if (destroyed) {
                    return;
                }
                mFirstAnim.setVisibility(View.GONE);
                mSecondAnim.setVisibility(View.VISIBLE);
                mSecondAnim.playAnimation();
                mAnimText1.setVisibility(View.GONE);
                mAnimText2.setVisibility(View.VISIBLE);
                updateDesc(getString(R.string.optimize_success));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mSecondAnim.setAnimation(continuous ? "continuous_cleaning/data.json" : "net_anim2/data.json");
        mSecondAnim.setImageAssetsFolder(continuous ? "continuous_cleaning/images" : "net_anim2/images/");
        mSecondAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (destroyed) {
                    return;
                }
                // Second clip finished: report the event, persist the optimized flag only on a
                // fresh run so later visits take the continuous path, then close via finishTask.
                Analytics.onEvent(getContext(), 190001, ReportParams.build(getActivity()));// 动画结束埋点
                if (!continuous) {
                    BatteryManager.getInstance(getActivity()).getSettings().setNetworkOptimized();
                }
                finishTask();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mSecondAnim.setVisibility(View.GONE);
        // Only the first clip starts here. The second is started by the first clip's end listener,
        // or by initData in continuous mode.
        mFirstAnim.playAnimation();

        onInitViewDone();
    }

    /**
     * Alternates between two description views. The text goes into whichever view is hidden, the
     * visible one is hidden, and a one-shot listener reveals the new view when the layout
     * transition ends and then removes itself. This depends on mLayout having a LayoutTransition,
     * since getLayoutTransition returns null otherwise.
     */
    private void updateDesc(String text) {
        if (destroyed) {
            return;
        }
        if (mOptimizeDesc1.getVisibility() == View.GONE) {
            mOptimizeDesc1.setText(text);
            mOptimizeDesc2.setVisibility(View.GONE);
            mLayout.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
                @Override
                public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

                }

                @Override
                public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    // Views are nulled on unbind, so a transition that ends after that returns
                    // without touching them.
                    if (mOptimizeDesc1 == null) {
                        return;
                    }
                    mOptimizeDesc1.setVisibility(View.VISIBLE);
                    mLayout.getLayoutTransition().removeTransitionListener(this);
                }
            });
        } else {
            mOptimizeDesc2.setText(text);
            mOptimizeDesc1.setVisibility(View.GONE);
            mLayout.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
                @Override
                public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

                }

                @Override
                public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    if (mOptimizeDesc2 == null) {
                        return;
                    }
                    mOptimizeDesc2.setVisibility(View.VISIBLE);
                    mLayout.getLayoutTransition().removeTransitionListener(this);
                }
            });
        }
    }

    public String getSpeedText() {
        // Joins the measured value and its unit string, for example 2.0 followed by the unit.
        // Returns an empty string before any measurement.
        return networkInfo != null ? (networkInfo.getValue() + networkInfo.getUnit()) : "";
    }

    public float getOptimizeValue() {
        return optimizeValue;
    }
}
