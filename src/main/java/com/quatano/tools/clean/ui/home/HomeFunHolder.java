/*
 * Binds one home-screen feature row in a RecyclerView: an icon, a name, a description, an optional
 * action label and an unlock hint. newInstance inflates the row layout, and the constructor looks
 * up the child views once. bind then fills those views from a FunctionItem, sets the action label
 * and unlock hint from the item's type and the unlocked flag in BatteryManager's config, and
 * routes row clicks to the callback.
 */
package com.quatano.tools.clean.ui.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatano.ads.BatteryManager;
import com.quatano.ads.FunctionActions;
import com.quatano.ads.FunctionItem;
import com.quatano.ads.ClickUtils;
import com.quatano.tools.clean.R;

public class HomeFunHolder extends RecyclerView.ViewHolder {

    public ImageView ivFunIcon;
    public TextView tvFunNext;
    public TextView tvFunName;
    public TextView tvFunDesc;
    public TextView tvFunUnlock;

    public HomeFunHolder(Context context, @NonNull View itemView) {
        super(itemView);

        ivFunIcon = itemView.findViewById(R.id.iv_fun_icon);
        tvFunNext = itemView.findViewById(R.id.tv_fun_next);
        tvFunName = itemView.findViewById(R.id.tv_fun_name);
        tvFunDesc = itemView.findViewById(R.id.tv_fun_desc);
        tvFunUnlock = itemView.findViewById(R.id.tv_fun_unlock);
    }

    @Keep
    public static HomeFunHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.holder_home_fun, parent, false);

        return new HomeFunHolder(context, itemView);
    }

    public void bind(final Context context, final int position, final FunctionItem item, final FunctionActions.Callback callback) {
        if (item == null) {
            return;
        }

        ivFunIcon.setImageResource(item.getIcon());
        tvFunName.setText(item.getName());
        tvFunDesc.setText(item.getDesc());
        // getNext() is passed to setText(int), so it is a string resource id; 0 means the row has
        // no action label.
        if(item.getNext() == 0){
            tvFunNext.setVisibility(View.GONE);
        }else{
            tvFunNext.setVisibility(View.VISIBLE);
            tvFunNext.setText(item.getNext());
        }
        //功能未解锁时隐藏下一步按钮,显示解锁提示
        if (item.getType() == 11 && !BatteryManager.getInstance(context).getConfig().isUnlocked()){
            tvFunNext.setVisibility(View.GONE);
            tvFunUnlock.setVisibility(View.VISIBLE);
        }else{
            // Holders are reused, so the unlock hint is hidden explicitly and the action label
            // shown again, in case this holder last showed a locked item.
            tvFunUnlock.setVisibility(View.GONE);
            if (item.getNext() != 0) {
                tvFunNext.setVisibility(View.VISIBLE);
                tvFunNext.setText(item.getNext());
            }
        }

        // The click reports the position captured at this bind, and does nothing unless the
        // context is an Activity and a callback was given.
        ClickUtils.with(itemView)
                .click(view -> {
                    if (context instanceof Activity && callback != null) {
                        callback.onItemClick((Activity) context, position, item);
                    }
                });
    }

}
