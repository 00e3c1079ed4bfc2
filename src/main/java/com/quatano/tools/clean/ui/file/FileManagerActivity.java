/*
 * Shows a file-management dashboard with five rows (similar images, big files, video, wxClean,
 * voice), each opening its own screen when tapped. initView finds each row's title, value and
 * loading views inside that row's layout and starts a looping Lottie animation. onResume puts the
 * similar-image and wxClean rows back into their loading state, calls presenter.loadData(), and
 * fills the video, big-file and audio rows from sizes stored in the database. showSimilarPictures
 * and showWxCleanSize fill the other two rows and each set a flag; whichever of the two runs
 * second stops the animation and hides its overlay, and the wxClean row ignores taps until its
 * flag is set.
 */
package com.quatano.tools.clean.ui.file;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.Analytics;
import com.quatano.ads.FileSizeFormatter;
import com.quatano.ads.FileManagerPresenter;
import com.quatano.ads.FileManagerView;
import com.quatano.ads.FileItem;
import com.quatano.ads.ActivityNavigator;
import com.quatano.ads.ScanManager;
import com.quatano.ads.SimilarPictures;
import com.quatano.ads.StorageScanner;
import com.quatano.ads.WxScanner;
import com.quatano.tools.clean.Application;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseActivity;
import com.quatano.tools.clean.similarpicture.SimilarPictureBean;
import com.quatano.tools.clean.ui.audio.AudioManagerActivity;
import com.quatano.tools.clean.ui.bigfile.BigFileActivity;
import com.quatano.tools.clean.ui.same.SameImgActivity;
import com.quatano.tools.clean.ui.video.VideoManagerActivity;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.PWheel;
import com.quatano.tools.clean.wxclean.CleanWXFileActivity;

import java.util.List;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as by an
 * explicit Intent.
 */
@Route(path = "/clean/file/manager/old")
public class FileManagerActivity
        extends BaseActivity<FileManagerPresenter, FileManagerView>
        implements FileManagerView, View.OnClickListener {

    public static final String TAG = FileManagerActivity.class.getSimpleName();

    @BindView(R.id.header_file_manager)
    public HeaderView headerView;

    @BindView(R.id.layout_file_manager_same_img)
    public LinearLayout layoutSameImg;

    @BindView(R.id.layout_file_manager_big_file)
    public LinearLayout layoutBigFile;

    @BindView(R.id.layout_file_manager_video)
    public LinearLayout layoutVideo;

    @BindView(R.id.layout_file_manager_wx_clean)
    public LinearLayout layoutWXClean;

    @BindView(R.id.layout_file_manager_voice)
    public LinearLayout layoutVoice;

    /**
     * Children of the row layouts. Every row reuses the same child ids, so each of these is found
     * with findViewById on its own row; a lookup on the whole activity would return only the first
     * match and could not tell the rows apart.
     */
    public TextView sameImgTitle;
    public TextView sameImgValue;
    public PWheel sameImgLoading;
    public LinearLayout sameImgGroup;
    public ImageView sameImg1;
    public ImageView sameImg2;
    public ImageView sameImg3;
    public ImageView sameImg4;
    public RelativeLayout sameImgMore;
    public TextView sameImgMoreText;

    public TextView bigFileTitle;
    public TextView bigFileValue;
    public PWheel bigFileLoading;
    public LinearLayout bigFileGroup;

    public TextView videoTitle;
    public TextView videoValue;
    public PWheel videoLoading;


    public LinearLayout videoImgGroup;
    public ImageView videoImg1;
    public ImageView videoImg2;
    public ImageView videoImg3;
    public ImageView videoImg4;
    public RelativeLayout videoImgMore;
    public TextView videoImgMoreText;

    public TextView wxCleanTitle;
    public TextView wxCleanValue;
    public PWheel wxCleanLoading;
    public LinearLayout wxCleanGroup;

    public TextView voiceTitle;
    public TextView voiceValue;
    public PWheel voiceLoading;
    public LinearLayout voiceGroup;

    public boolean sameImgEmpty = true;

    /**
     * Overlay holding the loading animation; hidden once both the similar-image and wxClean
     * results have arrived.
     */
    @BindView(R.id.animation_view)
    public View mAnimationView;

    @BindView(R.id.lottie_animation_view)
    public LottieAnimationView mLottieAnimationView;

    /**
     * Each flag records that its row's result has arrived since the last onResume, which clears
     * both. The animation stops only when both are true, and openWxClean checks wxCleanLoaded.
     */
    public boolean sameImgLoaded = false;
    public boolean wxCleanLoaded = false;

    private void openAudioManager() {
        Intent intent = new Intent(FileManagerActivity.this, AudioManagerActivity.class);
        ActivityNavigator.start(getActivity(), intent);
    }

    /**
     * Logs an analytics event before navigating; openBigFile does the same, while the video, audio
     * and wxClean entries navigate without one.
     */
    private void openSameImg() {
        Analytics.onEvent(this, 130001);
        Intent intent = new Intent(FileManagerActivity.this, SameImgActivity.class);
        ActivityNavigator.start(getActivity(), intent);
    }

    private void openVideoManager() {
        Intent intent = new Intent(FileManagerActivity.this, VideoManagerActivity.class);
        ActivityNavigator.start(getActivity(), intent);
    }

    /**
     * Taps are ignored until showWxCleanSize has run since the last onResume, so this screen is
     * not opened while the row still shows its spinner.
     */
    private void openWxClean() {
        if (!wxCleanLoaded) {
            return;
        }
        ActivityNavigator.start(getActivity(), new Intent(this, CleanWXFileActivity.class));
    }

    /**
     * The presenter built here is the one onResume calls loadData on; it receives this activity as
     * its FileManagerView.
     */
    @Override
    public FileManagerPresenter createPresenter() {
        return new FileManagerPresenter(this);
    }

    /**
     * Returns this activity; the navigation helpers and the finishing checks in the callbacks use
     * it.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_manager;
    }

    @Override
    public void initView() {
        headerView.init(R.string.header_file_manager, this);
        setStatusBarColor(R.color.common_white);

        layoutSameImg.setOnClickListener(this);
        layoutBigFile.setOnClickListener(this);
        layoutVideo.setOnClickListener(this);
        layoutWXClean.setOnClickListener(this);
        layoutVoice.setOnClickListener(this);

        // These look up the same ids in the same row as wxCleanValue and wxCleanLoading below, so
        // both pairs of fields point at the same two views. Hiding wxCleanLoading at the end of
        // that section hides the spinner that onResume shows again; onResume and showWxCleanSize
        // use this Top pair.
        wxCleanTopValue = layoutWXClean.findViewById(R.id.tv_file_manager_value);
        wxCleanTopLoading = layoutWXClean.findViewById(R.id.pw_file_manager_loading);

        //同图
        sameImgTitle = layoutSameImg.findViewById(R.id.tv_file_manager_title);
        sameImgValue = layoutSameImg.findViewById(R.id.tv_file_manager_value);
        sameImgLoading = layoutSameImg.findViewById(R.id.pw_file_manager_loading);
        sameImgGroup = layoutSameImg.findViewById(R.id.layout_file_manager_img_group);
        sameImg1 = layoutSameImg.findViewById(R.id.iv_file_manager_img1);
        sameImg2 = layoutSameImg.findViewById(R.id.iv_file_manager_img2);
        sameImg3 = layoutSameImg.findViewById(R.id.iv_file_manager_img3);
        sameImg4 = layoutSameImg.findViewById(R.id.iv_file_manager_img4);
        sameImgMore = layoutSameImg.findViewById(R.id.layout_file_manager_img_more);
        sameImgMoreText = layoutSameImg.findViewById(R.id.tv_file_manager_img_more);
        sameImgTitle.setText(R.string.file_manager_same_img);
        // setCompoundDrawables draws a drawable at its bounds, which start empty, so they are set
        // to the drawable's minimum size first; every row's icon repeats this step.
        Drawable sameImgDrawable = getResources().getDrawable(R.drawable.file_manager_img_icon);
        sameImgDrawable.setBounds(0, 0, sameImgDrawable.getMinimumWidth(), sameImgDrawable.getMinimumHeight());
        sameImgTitle.setCompoundDrawables(sameImgDrawable, null, null, null);

        // The preview group stays hidden until showSimilarPictures gets a non-empty list. Unlike
        // the rows below, this row's spinner is not hidden here; onResume shows it again in any
        // case.
        sameImgGroup.setVisibility(View.GONE);

        //大文件
        bigFileTitle = layoutBigFile.findViewById(R.id.tv_file_manager_title);
        bigFileValue = layoutBigFile.findViewById(R.id.tv_file_manager_value);
        bigFileLoading = layoutBigFile.findViewById(R.id.pw_file_manager_loading);
        bigFileGroup = layoutBigFile.findViewById(R.id.layout_file_manager_img_group);
        bigFileTitle.setText(R.string.header_big_file);
        Drawable videoBigFileDrawable = getResources().getDrawable(R.drawable.file_manager_big_file_icon);
        videoBigFileDrawable.setBounds(0, 0, videoBigFileDrawable.getMinimumWidth(), videoBigFileDrawable.getMinimumHeight());
        bigFileTitle.setCompoundDrawables(videoBigFileDrawable, null, null, null);

        // The big-file, video and voice rows show only a text value, which onResume fills, so
        // their image groups and spinners stay hidden.
        bigFileGroup.setVisibility(View.GONE);
        bigFileLoading.setVisibility(View.GONE);

        //视频
        videoTitle = layoutVideo.findViewById(R.id.tv_file_manager_title);
        videoValue = layoutVideo.findViewById(R.id.tv_file_manager_value);
        videoLoading = layoutVideo.findViewById(R.id.pw_file_manager_loading);
        videoImgGroup = layoutVideo.findViewById(R.id.layout_file_manager_img_group);
        videoImg1 = layoutVideo.findViewById(R.id.iv_file_manager_img1);
        videoImg2 = layoutVideo.findViewById(R.id.iv_file_manager_img2);
        videoImg3 = layoutVideo.findViewById(R.id.iv_file_manager_img3);
        videoImg4 = layoutVideo.findViewById(R.id.iv_file_manager_img4);
        videoImgMore = layoutVideo.findViewById(R.id.layout_file_manager_img_more);
        videoImgMoreText = layoutVideo.findViewById(R.id.tv_file_manager_img_more);
        videoTitle.setText(R.string.file_manager_video);

        Drawable videoDrawable = getResources().getDrawable(R.drawable.file_manager_video_icon);
        videoDrawable.setBounds(0, 0, videoDrawable.getMinimumWidth(), videoDrawable.getMinimumHeight());
        videoTitle.setCompoundDrawables(videoDrawable, null, null, null);

        videoImgGroup.setVisibility(View.GONE);
        videoLoading.setVisibility(View.GONE);

        //微信清理
        wxCleanTitle = layoutWXClean.findViewById(R.id.tv_file_manager_title);
        wxCleanValue = layoutWXClean.findViewById(R.id.tv_file_manager_value);
        wxCleanLoading = layoutWXClean.findViewById(R.id.pw_file_manager_loading);
        wxCleanGroup = layoutWXClean.findViewById(R.id.layout_file_manager_img_group);
        wxCleanTitle.setText(R.string.file_manager_wx_clean);

        Drawable wxDrawable = getResources().getDrawable(R.drawable.file_manager_wx_icon);
        wxDrawable.setBounds(0, 0, wxDrawable.getMinimumWidth(), wxDrawable.getMinimumHeight());
        wxCleanTitle.setCompoundDrawables(wxDrawable, null, null, null);

        wxCleanGroup.setVisibility(View.GONE);
        wxCleanLoading.setVisibility(View.GONE);

        //语音列表
        voiceTitle = layoutVoice.findViewById(R.id.tv_file_manager_title);
        voiceValue = layoutVoice.findViewById(R.id.tv_file_manager_value);
        voiceLoading = layoutVoice.findViewById(R.id.pw_file_manager_loading);
        voiceGroup = layoutVoice.findViewById(R.id.layout_file_manager_img_group);
        voiceTitle.setText(R.string.file_manager_voice);

        Drawable voiceDrawable = getResources().getDrawable(R.drawable.file_manager_voice_icon);
        voiceDrawable.setBounds(0, 0, voiceDrawable.getMinimumWidth(), voiceDrawable.getMinimumHeight());
        voiceTitle.setCompoundDrawables(voiceDrawable, null, null, null);

        voiceGroup.setVisibility(View.GONE);
        voiceLoading.setVisibility(View.GONE);

        // Loads the animation and its image frames from the app's assets and loops it until the
        // later of showSimilarPictures and showWxCleanSize cancels it.
        mLottieAnimationView.setAnimation("file_manager/data.json");
        mLottieAnimationView.setImageAssetsFolder("file_manager/images/");
        mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        mLottieAnimationView.playAnimation();
    }

    @Override
    public void initData() {

    }

    /**
     * 打开大文件界面
     */
    public void openBigFile() {
        Analytics.onEvent(this, 130013);
        Intent intent = new Intent(this, BigFileActivity.class);
        ActivityNavigator.start(getActivity(), intent);
    }

    @Override
    public void onLoadEmpty() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
    }

    @Override
    public void onLoadError() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
    }


    /**
     * Fills the similar-image row, treating each group's child list as its pictures. The flag is
     * set before the finishing check, so the arrival is recorded even while the activity is
     * finishing.
     */
    @Override
    public void showSimilarPictures(long totalSize, List<SimilarPictureBean> similarPictureBeans) {
        sameImgLoaded = true;

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // If the wxClean size has already arrived, this call is the second of the two results, so
        // the animation is stopped and its overlay hidden.
        if (wxCleanLoaded) {
            mLottieAnimationView.cancelAnimation();
            mAnimationView.setVisibility(View.GONE);
        }

        sameImgLoading.setVisibility(View.GONE);
        sameImgValue.setVisibility(View.VISIBLE);

        // Preview slots are reset with INVISIBLE rather than GONE, so they keep their space in the
        // row; only the slots filled below are shown again.
        sameImg1.setVisibility(View.INVISIBLE);
        sameImg2.setVisibility(View.INVISIBLE);
        sameImg3.setVisibility(View.INVISIBLE);

        sameImgMore.setVisibility(View.INVISIBLE);

        // A null or empty list hides the preview group and blanks the size text; the spinner was
        // already hidden above.
        if (similarPictureBeans == null || similarPictureBeans.isEmpty()) {
            sameImgGroup.setVisibility(View.GONE);
            sameImgValue.setText("");
            return;
        }

        sameImgEmpty = false;

        sameImgGroup.setVisibility(View.VISIBLE);

        // A total of zero or less leaves the label empty instead of showing a formatted zero.
        if (totalSize > 0) {
            FileSizeFormatter.Size size = FileSizeFormatter.format(totalSize);
            sameImgValue.setText(size.getDisplayText());
        } else {
            sameImgValue.setText("");
        }

        SimilarPictureBean similarPictureBean1 = null;
        SimilarPictureBean similarPictureBean2 = null;
        SimilarPictureBean similarPictureBean3 = null;
        SimilarPictureBean similarPictureBean4 = null;

        // Count every child picture, but keep only the first four as previews
        int total = 0;
        for (int index = 0; index < similarPictureBeans.size(); index++) {
            SimilarPictureBean picture = similarPictureBeans.get(index);

            if (picture == null) continue;

            List<SimilarPictureBean> children = picture.getChildData();

            if (children == null || children.isEmpty()) continue;

            // total adds the full size of each child list, including null children that are
            // skipped for previews below.
            total = total + children.size();

            for (SimilarPictureBean child : children) {

                if (child == null) continue;

                if (similarPictureBean1 == null) {
                    similarPictureBean1 = child;
                } else if (similarPictureBean2 == null) {
                    similarPictureBean2 = child;
                } else if (similarPictureBean3 == null) {
                    similarPictureBean3 = child;
                } else if (similarPictureBean4 == null) {
                    similarPictureBean4 = child;
                } else {
                    // This break leaves only the inner loop; the outer loop keeps going, so total
                    // still counts every group. Example: groups with 2, 3 and 1 children give
                    // total 6, and the previews are both children of the first group and the first
                    // two of the second.
                    break;
                }
            }
        }

        // Each filled slot is made visible and loaded by Glide from the picture's path, tied to
        // this activity's lifecycle, with a default image shown until the picture arrives.
        if (similarPictureBean1 != null) {
            sameImg1.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(this)
                    .load(similarPictureBean1.getBeanPath())
                    .placeholder(R.drawable.default_clean_img))
                    .into(sameImg1);
        }

        if (similarPictureBean2 != null) {
            sameImg2.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(this)
                    .load(similarPictureBean2.getBeanPath())
                    .placeholder(R.drawable.default_clean_img))
                    .into(sameImg2);
        }

        if (similarPictureBean3 != null) {
            sameImg3.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(this)
                    .load(similarPictureBean3.getBeanPath())
                    .placeholder(R.drawable.default_clean_img))
                    .into(sameImg3);
        }

        // The fourth preview goes into sameImg4 and the more layout is shown. Its label counts the
        // pictures beyond the four previews: a total of 6 reads "+2", and with exactly four
        // pictures 4 - 4 = 0, so the label is hidden.
        if (similarPictureBean4 != null) {
            sameImgMore.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(this)
                    .load(similarPictureBean4.getBeanPath())
                    .placeholder(R.drawable.default_clean_img))
                    .into(sameImg4);
            int endIndex = total - 4;
            if (endIndex <= 0) {
                sameImgMoreText.setVisibility(View.GONE);
            } else {
                sameImgMoreText.setVisibility(View.VISIBLE);
                sameImgMoreText.setText("+" + endIndex);
            }
        }
    }

    /**
     * Logs an event and stops the three scans by WxScanner type and the similar-picture scan in
     * ScanManager before the activity closes. Header back and title taps also end up here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.onEvent(this, 130015);
        ScanManager.getInstance().stop(WxScanner.TYPE_IMAGE);
        ScanManager.getInstance().stop(WxScanner.TYPE_VIDEO);
        ScanManager.getInstance().stop(WxScanner.TYPE_FILE);
        ScanManager.getInstance().stop(SimilarPictures.TYPE);
        finish();
    }

    /**
     * Dispatches by view id. The header ids arrive here because initView passes this listener to
     * headerView.init.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_file_manager) {

        } else if (v.getId() == R.id.header_left
                || v.getId() == R.id.header_title) {
            onBackPressed();
        } else if (v.getId() == R.id.layout_file_manager_same_img) {
            openSameImg();
        } else if (v.getId() == R.id.layout_file_manager_big_file) {
            openBigFile();
        } else if (v.getId() == R.id.layout_file_manager_video) {
            openVideoManager();
        } else if (v.getId() == R.id.layout_file_manager_wx_clean) {
            openWxClean();
        } else if (v.getId() == R.id.layout_file_manager_voice) {
            openAudioManager();
        }
    }

    /**
     * Assigned in initView from the wxClean row; see the note there about sharing views with
     * wxCleanValue and wxCleanLoading.
     */
    public PWheel wxCleanTopLoading;
    public TextView wxCleanTopValue;

    /**
     * Runs on every return to the screen. The similar-image and wxClean rows go back to loading
     * and both flags are cleared before presenter.loadData(), so the animation hide and the
     * wxClean tap guard wait for fresh results.
     */
    @Override
    public void onResume() {
        super.onResume();

        sameImgValue.setVisibility(View.GONE);
        sameImgLoading.setVisibility(View.VISIBLE);

        wxCleanTopValue.setVisibility(View.GONE);
        wxCleanTopLoading.setVisibility(View.VISIBLE);

        sameImgLoaded = false;
        wxCleanLoaded = false;

        presenter.loadData();

        // Each stored total feeds its row. A value of zero or less blanks the row.
        long videoSize = Application.getInstance().getDatabase().fileSizeDao().getSize(StorageScanner.TYPE_VIDEO);
        if (videoSize > 0L) {
            FileSizeFormatter.Size size = FileSizeFormatter.format(videoSize);
            videoValue.setText(size.getDisplayText());
        } else {
            videoValue.setText("");
        }

        long bigFileSize = Application.getInstance().getDatabase().fileSizeDao().getSize(StorageScanner.TYPE_BIG_FILE);
        if (bigFileSize > 0L) {
            FileSizeFormatter.Size size = FileSizeFormatter.format(bigFileSize);
            bigFileValue.setText(size.getDisplayText());
        } else {
            bigFileValue.setText("");
        }

        long audioSize = Application.getInstance().getDatabase().fileSizeDao().getSize(StorageScanner.TYPE_AUDIO);
        if (audioSize > 0L) {
            FileSizeFormatter.Size size = FileSizeFormatter.format(audioSize);
            voiceValue.setText(size.getDisplayText());
        } else {
            voiceValue.setText("");
        }
    }

    @Override
    public void onFilesLoaded(long totalSize, List<FileItem> files) {

    }

    /**
     * Unlike showSimilarPictures, this sets its flag only after the finishing check, so a call on
     * a finishing activity leaves wxCleanLoaded false.
     */
    @Override
    public void showWxCleanSize(long size) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        wxCleanTopLoading.setVisibility(View.GONE);
        wxCleanTopValue.setVisibility(View.VISIBLE);

        wxCleanLoaded = true;

        // If the similar-image result came first, this call is the second one and stops the
        // animation.
        if (sameImgLoaded) {
            mLottieAnimationView.cancelAnimation();
            mAnimationView.setVisibility(View.GONE);
        }

        // As in the other rows, a size of zero or less shows an empty label.
        if (size > 0L) {
            FileSizeFormatter.Size formatSize = FileSizeFormatter.format(size);
            wxCleanTopValue.setText(formatSize.getDisplayText());
        } else {
            wxCleanTopValue.setText("");
        }
    }
}
