/*
 * Shows a personal page with three clickable rows and a banner ad slot, built on BaseFragment's
 * layout and init hooks. initView sets up the header, then asks AdsFacade for an express banner
 * sized to the screen width. The returned view is swapped into mBannerLayout, and the slot is
 * cleared again when the ad is closed. Row clicks arrive through onViewClicked. They either route
 * by ARouter path to the settings or about page, or open an email app for feedback through
 * sendFeedbackEmail.
 */
package com.quatano.tools.clean.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.quatano.ads.AdPlacements;
import com.quatano.ads.ActivityNavigator;
import com.quatano.ads.AdsFacade;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quatano.ads.BaseFragment;
import com.quatano.ads.BasePresenter;
import com.quatano.ads.ScreenUtils;
import com.quatano.ads.ExpressAd;
import com.quatano.ads.Logger;
import com.quatano.ads.PageHelper;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;

public class PersonalNewFragment extends BaseFragment {

    public String tag = PersonalNewFragment.class.getSimpleName();

    @BindView(R.id.personal_header)
    public HeaderView personalHeader;

    @BindView(R.id.iv_set)
    public ImageView ivSet;
    @BindView(R.id.personal_set)
    public LinearLayout personalSet;
    @BindView(R.id.iv_feedback)
    public ImageView ivFeedback;
    @BindView(R.id.personal_feedback)
    public LinearLayout personalFeedback;
    @BindView(R.id.iv_about)
    public ImageView ivAbout;
    @BindView(R.id.personal_about)
    public LinearLayout personalAbout;

    @BindView(R.id.banner_layout)
    public ViewGroup mBannerLayout;

    public PageHelper pageHelper;
    public PersonalNewFragment() {
    }

    /**
     * Arguments are set to an empty Bundle, so getArguments() returns a non-null, empty Bundle on
     * a fresh instance.
     */
    public static PersonalNewFragment newInstance() {
        PersonalNewFragment fragment = new PersonalNewFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_new;
    }

    @Override
    public void initData() {
    }

    /**
     * Dereferences personalHeader, so it must run only after the view binding has filled the
     * fields.
     */
    @Override
    public void initView() {
        personalHeader.init(R.string.personal_setting, null);
        personalHeader.getHeaderTitle().setTextColor(getResources().getColor(R.color.color_333333));

        FragmentActivity context = getActivity();
        // With no host activity there is no context to measure the screen, so the banner request
        // is skipped. The header setup above still applies.
        if (context == null)
            return;
        // The width passed to the ad request is the screen width that ScreenUtils reports for this
        // activity.
        float initWidth = ScreenUtils.getScreenWidth(context);
        // Load the banner ad and show it in the banner container once it is ready
        AdsFacade.ExpressAds.load(getActivity(), AdPlacements.personalBanner(), initWidth, 0.0F, 10, new ExpressAd.Listener() {
            @Override
            public void onAdShow() { }

            @Override
            public void onClick() { }

            @Override
            public void onAdClosed() {
                if (mBannerLayout != null) {
                    mBannerLayout.removeAllViews();
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed load is only logged, and the container keeps whatever it already held.
                Logger.log("BannerAd", "onFailedToLoad = " + message);
            }

            @Override
            public void onAdLoaded(View view) {
                // Calling removeAllViews before addView keeps at most one banner in the container
                // if onAdLoaded fires more than once. The null check guards against a callback
                // arriving after unbind.
                if (mBannerLayout != null) {
                    mBannerLayout.removeAllViews();
                    mBannerLayout.addView(view);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI resolves only to email apps. The recipient and subject
     * are passed as extras. getContext() is dereferenced, so this must only run while the fragment
     * is attached. PersonalFragment's feedback row uses it too.
     */
    static void sendFeedbackEmail(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        String[] emailReceivers = {"support@app.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, emailReceivers);
        intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getContext().getString(R.string.personal_feedback));
        // resolveActivity returns null when no installed app handles the intent. Showing a toast
        // in that case avoids the ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
            fragment.startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.tips_no_email);
        }
    }


    /**
     * The binding's debouncing listeners call this for the three rows. Any other id falls through
     * the switch and does nothing.
     */
    @OnClick({R.id.personal_set, R.id.personal_feedback, R.id.personal_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_set:
                openSettingPage();
                break;
            case R.id.personal_feedback:
                sendFeedbackEmail(this);
                break;

            case R.id.personal_about:
                openAboutPage();
                break;
        }
    }

    /**
     * Navigation goes by ARouter path string, so the path must match the destination's route
     * registration exactly. The enter animation is applied to the current activity right after
     * navigation starts.
     */
    private void openAboutPage() {
        ARouter.getInstance().build("/clean/about/us").navigation();
        ActivityNavigator.applyEnterAnim(getActivity());
    }

    private void openSettingPage() {
        ARouter.getInstance().build("/clean/personal/setting").navigation();
        ActivityNavigator.applyEnterAnim(getActivity());
    }
}
