/*
 * Runs the short-video scan page: once the storage permissions are present or granted, a Lottie
 * animation plays while ShortVideoPresenter scans, and the animation's end picks the path. With
 * nothing found it goes straight to the host's clean-end ad with the no-data text; otherwise it
 * shows the size with buttons to open the detail screen or to clean, and cleaning counts the size
 * up before the same ad call with the freed text. Back and header taps pass through
 * tryCancelAnimation, which the host activity also consults before finishing.
 */
package com.quatano.tools.clean.view.shortvideo;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.quatano.ads.ActivityNavigator;
import com.quatano.ads.Analytics;
import com.quatano.ads.PermissionUtils;
import com.quatano.ads.BaseFragment;
import com.quatano.ads.ReportParams;
import com.quatano.ads.ShortVideoPresenter;
import com.quatano.ads.ShortVideoView;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.activity.ShortVideoDetailActivity;
import com.quatano.tools.clean.base.BaseAdFunFragmentActivity;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.RiseNumberTextView;

public class ShortVideoFragment extends BaseFragment<ShortVideoPresenter, ShortVideoView> implements ShortVideoView, View.OnClickListener {

    public static final String TAG = ShortVideoFragment.class.getSimpleName();

    @BindView(R.id.lottie_animation_view)
    public LottieAnimationView lottieAnimationView;
    @BindView(R.id.short_video_header)
    public HeaderView headerView;
    @BindView(R.id.ll_shortvideo)
    public LinearLayout llShortvideo;
    @BindView(R.id.tv_shortvideo_size)
    public RiseNumberTextView tvShortvideoSize;
    @BindView(R.id.tv_shortvideo_size_unit)
    public TextView tvShortvideoSizeUnit;
    @BindView(R.id.tv_shortvideo_detail)
    public Button tvShortvideoDetail;
    @BindView(R.id.tv_shortvideo_clear)
    public Button tvShortvideoClear;
    @BindView(R.id.short_video_bg)
    public View mBG;


    /**
     * True only when the scan found nothing; it selects the no-data text over the freed text for
     * the end ad.
     */
    public boolean dataEmpty = false;
    /**
     * Set once the view is gone, so a late onAnimationEnd leaves the released views alone.
     */
    public boolean viewDestroyed = false;
    /**
     * While false, tryCancelAnimation refuses and back or header taps keep the page open; set true
     * again when scan results are shown.
     */
    public boolean backEnabled = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short_video;
    }

    @Override
    public ShortVideoPresenter createPresenter() {
        return new ShortVideoPresenter(this);
    }

    @Override
    public void initView(View rootView) {
        // 设置标题栏
        headerView.init(getResources().getString(R.string.shortvideo), this);
        mBG.setOnClickListener(this);

        // Ad preloading is skipped when the host is finishing or is not a
        // BaseAdFunFragmentActivity.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseAdFunFragmentActivity) {
            ((BaseAdFunFragmentActivity) getActivity()).preloadCustomAdIfNeeded();
        }

        // 当有读写权限时直接进入,否则进行动态权限申请
        boolean hasPermission = PermissionUtils.hasPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // With both permissions the scan starts now; otherwise request code 1001 is sent, and the
        // answer reaches onRequestPermissionsResult through the host activity, which forwards it.
        if (hasPermission) {
            startLottieAnimation();
        } else {
            String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            ActivityCompat.requestPermissions(getActivity(), permissions, 1001);
        }
    }

    /**
     * 播放扫描动画并搜索短视频
     */
    private void startLottieAnimation() {
        // Both paths are relative to the app's assets folder.
        lottieAnimationView.setAnimation("shortvideo/data.json");
        lottieAnimationView.setImageAssetsFolder("shortvideo/images/");
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseAdFunFragmentActivity) {
                    ((BaseAdFunFragmentActivity) getActivity()).loadCleanEndAd();
                }
                // The scan starts together with the animation, and its totals are read when the
                // animation ends.
                if (presenter != null) {
                    presenter.startScan();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                try {
                    // Cancelling the animation also delivers onAnimationEnd, so a back press
                    // during the scan reaches this listener, possibly after the view is destroyed.
                    if (viewDestroyed) {
                        return;
                    }
                    // A total of 0 means no short videos were found, so the results view is
                    // skipped and the end ad follows at once.
                    if (presenter.getTotalSize() == 0) { // 没有短视频,直接进清理完成页
                        dataEmpty = true;
                        Analytics.onEvent(getActivity(), 106023, ReportParams.build(getActivity()));
                        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseAdFunFragmentActivity) {
                            // dataEmpty was just set, so this is the no-data text.
                            String result = dataEmpty ? getString(R.string.shortvideo_nodata) : getString(R.string.freed);
                            ((BaseAdFunFragmentActivity) getActivity()).showCleanEndAd(result);
                        }
                    } else { // 有短视频,显示数据
                        // The header hidden during the scan returns, and the presenter supplies
                        // the size split into number and unit text.
                        backEnabled = true;
                        headerView.setVisibility(View.VISIBLE);
                        llShortvideo.setVisibility(View.VISIBLE);
                        tvShortvideoSize.setText(presenter.getSizeText());
                        tvShortvideoSizeUnit.setText(presenter.getSizeUnit());

                        ActivityNavigator.setButtonBackground(getActivity(), tvShortvideoDetail, R.drawable.shortvideo_detail);
                        ActivityNavigator.setButtonBackground(getActivity(), tvShortvideoClear, R.drawable.default_button_white);

                        tvShortvideoDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), ShortVideoDetailActivity.class);
                                // Opens the detail screen and finishes the host without
                                // setResultData, so no result extras are set on this path.
                                startActivity(intent);
                                tryCancelAnimation();
                                getActivity().finish();
                            }
                        });
                        tvShortvideoClear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startCleanAnimation();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure while building the results view is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        lottieAnimationView.playAnimation();
        // The header stays hidden for the whole scan.
        headerView.setVisibility(View.GONE);
    }

    /**
     * 开始短视频清理
     */
    private void startCleanAnimation() {
        Analytics.onEvent(getActivity(), 106022);
        presenter.clean();
        headerView.setVisibility(View.GONE);

        // parseFloat needs getSizeText to be a plain number and throws NumberFormatException
        // otherwise; for "12.5" the text counts from 0 to 12.5 over 1000 ms before onEnd runs.
        tvShortvideoSize.startRise(0.0F, Float.parseFloat(presenter.getSizeText()),
                1000L, new RiseNumberTextView.OnRiseListener() {
            @Override
            public void onEnd(float number) {
                // Clearing dataEmpty makes the end ad show the freed text.
                dataEmpty = false;
                Analytics.onEvent(getActivity(), 106023, ReportParams.build(getActivity()));
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseAdFunFragmentActivity) {
                    String result = dataEmpty ? getString(R.string.shortvideo_nodata) : getString(R.string.freed);
                    ((BaseAdFunFragmentActivity) getActivity()).showCleanEndAd(result);

                }
            }

            @Override
            public void onUpdate(float number, float fraction) {
            }
        });

    }

    /**
     * 获取清理大小
     */
    public long getCleanedSize() {
        // Returns the presenter's total size, or 0 before a presenter exists.
        return presenter == null ? 0 : presenter.getTotalSize();
    }
    /**
     * 回退
     */
    public boolean tryCancelAnimation() {
        // Callers finish only on true, so false keeps the page open.
        if (!backEnabled) {
            return false;
        }
        // The null check keeps this callable after unbind has cleared the view field.
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        }
        return true;
    }
    @Override
    public void onRetry() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // Any denied permission stops the scan and closes the activity, and so does an empty
            // grantResults, which an interrupted request gives.
            boolean hasPermission = grantResults.length > 0;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    hasPermission = false;
                    break;
                }
            }
            if (hasPermission) {
                startLottieAnimation();
            } else {
                tryCancelAnimation();
                // With any denial the scan never starts and the host closes.
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the header's back and title ids act; any other clicked view is ignored.
        if (viewId == R.id.header_left || viewId == R.id.header_title) {
            if (tryCancelAnimation()) {
                getActivity().finish();
            }
        }
    }
}
