/*
 * Shows similar-picture groups in a grid where headers span the full row and pictures take one
 * cell each. A check writes straight to the SimilarPictureBean objects, setting the picture's
 * select flag and adjusting its group's selected size, then passes the event on to the screen's
 * listener. The group list is the caller's own, so removals made elsewhere show here once the
 * caller refreshes.
 */
package com.quatano.ads;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.similarpicture.SimilarPictureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of similar pictures: a full-width header per group, then its pictures in the grid,
 * each with a check; the best one is marked. A check keeps the group's selected size and tells
 * the listener.
 */
public class SameImgAdapter extends GroupedRecyclerViewAdapter {

    private final CompoundButton.OnCheckedChangeListener listener;
    private List<SimilarPictureBean> groups = new ArrayList<>();

    public SameImgAdapter(Context context, CompoundButton.OnCheckedChangeListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setData(List<SimilarPictureBean> groups) {
        // Keeps the given list itself and does not refresh; the caller has to notify after setting
        // it.
        this.groups = groups;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            // Installed only when a GridLayoutManager is already set on attach; e.g. with 3 spans
            // a header takes 3 and each picture 1.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEADER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every picture of a group is shown; groups cannot be collapsed.
        return groups.get(groupPosition).childData.size();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_wx_day;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_same_img;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ((TextView) holder.get(R.id.tv_wx_day)).setText(mContext.getString(R.string.same_img_group,
                groups.get(groupPosition).childData.size()));
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        SimilarPictureBean group = groups.get(groupPosition);
        SimilarPictureBean picture = group.childData.get(childPosition);
        Glide.with(mContext).load(picture.getBeanPath()).placeholder(R.drawable.default_clean_img)
                .into((ImageView) holder.get(R.id.iv_same_img));
        ((TextView) holder.get(R.id.tv_same_img_best)).setVisibility(picture.isBest ? TextView.VISIBLE : TextView.GONE);
        CheckBox check = holder.get(R.id.cb_same_img);
        // Removing the old listener first stops setChecked on a recycled view from firing the
        // previous picture's listener and shifting its group's size.
        check.setOnCheckedChangeListener(null);
        check.setChecked(picture.isSelect());
        check.setOnCheckedChangeListener((button, checked) -> {
            picture.setSelect(checked);
            // Adds the picture's size on check and subtracts it on uncheck; e.g. a 500,000-byte
            // picture checked then unchecked leaves the group's selected size where it was.
            group.setSelectSize(group.getSelectSize() + (checked ? 1 : -1) * picture.getFileSize());
            listener.onCheckedChanged(button, checked);
        });
    }
}
