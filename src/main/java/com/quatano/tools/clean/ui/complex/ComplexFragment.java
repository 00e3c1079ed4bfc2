/*
 * Runs the scan-then-clean animation sequence for the memory, battery or cooling operation passed
 * in its arguments. initData reads the arguments, and configureForType picks the Lottie assets,
 * the header text and a random target figure. Outside best state, the scan animation counts the
 * number up to the target and then chains into the clean animation; in best state, a
 * continuous-cleaning clean animation plays straight away. The ad calls need a
 * BaseAdFunFragmentActivity host, and the clean animation's end needs a ComplexActivity host;
 * there, per-type ads and analytics fire and the target goes to showCleanEndAd.
 */
package com.quatano.tools.clean.ui.complex;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.quatano.ads.Analytics;
import com.quatano.ads.BaseFragment;
import com.quatano.ads.BatteryManager;
import com.quatano.ads.ComplexPresenter;
import com.quatano.ads.ComplexView;
import com.quatano.ads.RandomUtil;
import com.quatano.ads.ReportParams;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseAdFunFragmentActivity;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.RiseNumberTextView;

public class ComplexFragment extends BaseFragment<ComplexPresenter, ComplexView> implements
        ComplexView, View.OnClickListener {

    public final static String TAG = ComplexFragment.class.getSimpleName();
    /**
     * These values are shared with ComplexActivity through the operation_type extra and argument.
     * Any other value, including the default 0, configures nothing.
     */
    public final static int TYPE_MEMORY = 2201;
    public final static int TYPE_BATTERY = 2202;
    public final static int TYPE_COOLER = 2203;
    @BindView(R.id.lav_complex_clean)
    public LottieAnimationView lavMemoryClean;
    @BindView(R.id.fr_clean)
    public FrameLayout mCleanLayout;
    @BindView(R.id.fr_scan)
    public FrameLayout mScanLayout;
    @BindView(R.id.lav_complex_scan)
    public LottieAnimationView lavScan;
    @BindView(R.id.tv_rise_num)
    public RiseNumberTextView mRiseNumView;
    @BindView(R.id.tv_percent_sign)
    public TextView mPercentSignView;
    @BindView(R.id.tv_type_hint)
    public TextView mTypeHintView;
    @BindView(R.id.img_bottom_bg)
    public ImageView mBottomImageView;
    @BindView(R.id.header_complex)
    public HeaderView headerView;
    /**
     * Asset paths set per type in configureForType. In best state, initData replaces the clean
     * pair.
     */
    public String mScanAnimPath;
    public String mScanImagesFolder;
    public String mCleanAnimPath;
    public String mCleanImagesFolder;
    public String mLeftoverText1;
    public String mLeftoverText2;
    public String mLeftoverText3;
    public boolean mIsBestState = false;
    public int mOperationType;
    /**
     * Random figure that the number view rises to during the scan; it is also the value handed to
     * showCleanEndAd.
     */
    public int mTargetValue;
    /**
     * When false, cancelCleanAnimation refuses, and the host keeps the screen open on back.
     */
    public boolean mCanCancel = true;

    /**
     * Stops the clean animation if allowed, then finishes the host activity whether or not the
     * cancel succeeded.
     */
    private void exitFragment() {
        this.cancelCleanAnimation();
        getActivity().finish();
    }

    /*
    播放清理动画
     */
    private void playCleanAnimation() {
        lavMemoryClean.setAnimation(mCleanAnimPath);
        lavMemoryClean.setImageAssetsFolder(mCleanImagesFolder);
        lavMemoryClean.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Loads the clean-end ad only in best state. Otherwise the scan animation's start
                // has already requested it, so each run loads it once.
                if (mIsBestState && getActivity() != null && !getActivity().isFinishing()) {
                    if (getActivity() instanceof BaseAdFunFragmentActivity) {
                        ((BaseAdFunFragmentActivity) getActivity()).loadCleanEndAd();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The cast assumes ComplexActivity is the host. A detached or finishing host skips
                // everything after this point.
                ComplexActivity activity = (ComplexActivity) getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // Outside best state, a type-specific ad is shown through the BatteryManager
                // helper before the analytics event for the type.
                switch (mOperationType) {
                    case TYPE_MEMORY:
                        if (!mIsBestState) {
                            BatteryManager.getInstance(getContext()).getHelper().showMemoryAd();
                        }
                        Analytics
                                .onEvent(getActivity(), 102003,
                                        ReportParams.build(getActivity()));
                        break;
                    case TYPE_COOLER:
                        if (!mIsBestState) {
                            BatteryManager.getInstance(getContext()).getHelper().showCoolAd();
                        }
                        Analytics
                                .onEvent(getActivity(), 104003,
                                        ReportParams.build(getActivity()));
                        break;
                    case TYPE_BATTERY:
                        if (!mIsBestState) {
                            BatteryManager.getInstance(getContext()).getHelper().showBatteryAd();
                        }
                        Analytics
                                .onEvent(getActivity(), 103003,
                                        ReportParams.build(getActivity()));
                        break;
                    default:
                        break;
                }

                // Rechecked before the target figure goes to showCleanEndAd as a string, so a
                // target of 70 is sent as "70".
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (getActivity() instanceof BaseAdFunFragmentActivity) {
                    ((BaseAdFunFragmentActivity) getActivity())
                            .showCleanEndAd(String.valueOf(mTargetValue));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        lavMemoryClean.playAnimation();

    }

    private void playScanAnimation() {
        lavScan.setAnimation(mScanAnimPath);
        lavScan.setImageAssetsFolder(mScanImagesFolder);
        lavScan.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Outside best state, the clean-end ad is requested as scanning starts. The number
                // view begins rising from 0 to mTargetValue at the same moment.
                if (!mIsBestState && getActivity() != null && !getActivity().isFinishing()) {
                    if (getActivity() instanceof BaseAdFunFragmentActivity) {
                        ((BaseAdFunFragmentActivity) getActivity()).loadCleanEndAd();
                    }
                }

                riseNumberTo(0, mTargetValue);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // When scanning ends, any unfinished count animation is cleared before the clean
                // stage begins.
                if (mRiseNumView != null && mRiseNumView.isAnimating()) {
                    mRiseNumView.clearAnimation();
                }
                startCleanAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lavScan.playAnimation();
    }

    /**
     * Logs an analytics event for the type, then swaps the scan layout for the clean layout and
     * plays the clean animation.
     */
    private void startCleanAnimation() {

        switch (mOperationType) {
            case TYPE_MEMORY: {
                Analytics.onEvent(getActivity(), 102001);
                break;
            }
            case TYPE_BATTERY: {
                Analytics.onEvent(getActivity(), 103001);
                break;
            }
            case TYPE_COOLER: {
                Analytics.onEvent(getActivity(), 104001);
                break;
            }

            default:
                break;
        }
        mCleanLayout.setVisibility(View.VISIBLE);
        mScanLayout.setVisibility(View.GONE);
        playCleanAnimation();
    }

    private void startScan() {

        mScanLayout.setVisibility(View.VISIBLE);
        playScanAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_complex;
    }

    @Override
    public ComplexPresenter createPresenter() {
        return new ComplexPresenter(this);
    }

    @Override
    public void initView(View rootView) {
        // The whole layout gets this click listener, but onClick handles only the header ids.
        rootView.findViewById(R.id.complex_layout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Missing arguments leave best state false and the type at 0, which matches no type.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIsBestState = arguments.getBoolean("IS_BEST_STATE", false);
            mOperationType = arguments.getInt("operation_type", 0);
        }


        // Must run before either animation starts, because it fills in the asset paths and the
        // target value they use.
        configureForType(mOperationType);
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getActivity() instanceof BaseAdFunFragmentActivity) {
                ((BaseAdFunFragmentActivity) getActivity()).preloadCustomAdIfNeeded();
            }
        }
        mRiseNumView.setText("0");
        // Best state overrides the clean asset pair set by configureForType and skips scanning
        // entirely.
        if (mIsBestState) {
            mScanLayout.setVisibility(View.GONE);
            mCleanAnimPath = "continuous_cleaning/data.json";
            mCleanImagesFolder = "continuous_cleaning/images";
            this.startCleanAnimation();
        } else {
            this.startScan();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
            case R.id.header_title:
                exitFragment();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false only when mCanCancel is false. Otherwise it stops lavMemoryClean if it is
     * running and returns true, which ComplexActivity reads as permission to finish. Only
     * lavMemoryClean is checked.
     */
    public boolean cancelCleanAnimation() {
        if (!mCanCancel) {
            return false;
        }
        if (lavMemoryClean != null) {
            if (lavMemoryClean.isAnimating()) {
                lavMemoryClean.cancelAnimation();
            }
        }
        return true;
    }

    /*
    数字滚动
     */
    private void riseNumberTo(int numberF, int numberT) {
        // A target below the start returns without animating. From 0 to 70 the view rises using
        // the 3000 duration argument, and equal values still start the rise.
        if (numberT < numberF) {
            return;
        }
        mRiseNumView.startRise(numberF, numberT, 3000, new RiseNumberTextView.OnRiseListener() {
            @Override
            public void onEnd(float value) {

            }

            @Override
            public void onUpdate(float value, float fraction) {

            }
        });
    }

    @Override
    public void onScanProgress(final int scanSize) {

    }

    @Override
    public void onCleanSize(long size) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
    }

    /**
     * Memory shows the percent sign and targets 65 to 75. Cooling and battery hide the sign with
     * INVISIBLE, which keeps its space, and target 40 to 80; cooling also reveals the bottom
     * image. All three share the same clean assets and differ in scan assets and header text.
     */
    private void configureForType(int type) {
        switch (type) {
            case TYPE_MEMORY: {
                headerView.init(R.string.home_fun_speed, this);
                mCleanAnimPath = "process_result/data.json";
                mCleanImagesFolder = "process_result/images";
                mScanAnimPath = "speeded/data.json";
                mScanImagesFolder = "speeded/images";
                mPercentSignView.setVisibility(View.VISIBLE);
                mTypeHintView.setText(getResources().getString(R.string.result_memory_footprint));
                mTargetValue = RandomUtil.randomInt(65, 75);
                break;
            }
            case TYPE_COOLER: {
                headerView.init(R.string.header_title_cup_cooler, this);
                mCleanAnimPath = "process_result/data.json";
                mCleanImagesFolder = "process_result/images";
                mScanAnimPath = "cooling/data.json";
                mScanImagesFolder = "cooling/images";
                mPercentSignView.setVisibility(View.INVISIBLE);
                mTypeHintView.setText(getResources().getString(R.string.result_fever_problem));
                mBottomImageView.setVisibility(View.VISIBLE);
                mTargetValue = RandomUtil.randomInt(40, 80);
                break;
            }
            case TYPE_BATTERY: {
                headerView.init(R.string.header_title_battery, this);
                mCleanAnimPath = "process_result/data.json";
                mCleanImagesFolder = "process_result/images";
                mScanAnimPath = "powersaving/data.json";
                mScanImagesFolder = "powersaving/images";
                mPercentSignView.setVisibility(View.INVISIBLE);
                mTypeHintView.setText(getResources().getString(R.string.result_power_hungry_applications));
                mTargetValue = RandomUtil.randomInt(40, 80);
                break;
            }
            default: {


                break;
            }
        }
    }

}
