package com.quatano.tools.clean.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.quatano.ads.ArouterFacade;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.activity.NotificationActivity;
import com.quatano.tools.clean.widget.HeaderView;

/**
 * An older personal tab that nothing shows: the fields its binding sets and its rows' clicks.
 * Share, update, privacy and terms have no page to open.
 */
public class PersonalFragment extends Fragment {

    public HeaderView headerView;
    public RelativeLayout personalShare;
    public RelativeLayout personalUpdate;
    public RelativeLayout personalAbout;
    public RelativeLayout personalPrivacyPolicy;
    public ImageView ivTermOfUse;
    public RelativeLayout personalTermOfUse;
    public RelativeLayout personalNotification;
    public TextView tvNotification;
    public SwitchCompat scLock;
    public SwitchCompat scFloatView;
    public SwitchCompat scFloatViewInDesk;
    public RelativeLayout floatViewInDeskLayout;
    public RelativeLayout personalLockLayout;
    public View mFloatViewSetting;
    public RelativeLayout personalFeedback;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_about:
                ArouterFacade.getInstance().build("/clean/about/us").navigation();
                break;
            case R.id.personal_feedback:
                PersonalNewFragment.sendFeedbackEmail(this);
                break;
            case R.id.personal_notification:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
            case R.id.personal_lock:
                scLock.toggle();
                break;
            case R.id.personal_float_view:
                scFloatView.toggle();
                break;
            case R.id.personal_float_window_in_desk:
                scFloatViewInDesk.toggle();
                break;
        }
    }
}
