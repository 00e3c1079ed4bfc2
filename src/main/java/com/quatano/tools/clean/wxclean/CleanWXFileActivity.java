/*
 * Shows a screen with three WeChat clean categories: images, videos and other files, each as a row
 * that shows a spinner until its scan total arrives. initView pulls the child views out of each
 * row and sets its title and icon, and initData puts every row into its loading state. Each
 * onResume asks the presenter to load data. The results come back through the three show*Result
 * callbacks, which replace the spinner with a formatted size and, for images and videos, up to
 * four thumbnails plus a "+N" count. Tapping a row opens WXCleanActivity with that category's
 * extras, and finishing stops the three scanners.
 */
package com.quatano.tools.clean.wxclean;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import com.quatano.ads.WXFileCleanPresenter;
import com.quatano.ads.WXFileCleanView;
import com.quatano.ads.FileSizeFormatter;
import com.quatano.ads.MediaFile;
import com.quatano.ads.MediaGroup;
import com.quatano.ads.ScanManager;
import com.quatano.ads.WxScanner;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseActivity;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.PWheel;

import java.util.List;

public class CleanWXFileActivity extends BaseActivity<WXFileCleanPresenter, WXFileCleanView>
        implements View.OnClickListener, WXFileCleanView {
    @BindView(R.id.wx_file_header)
    public HeaderView mHeaderView;
    @BindView(R.id.wx_image_clean)
    public LinearLayout layoutImgClean;
    @BindView(R.id.wx_video_clean)
    public LinearLayout layoutVideoClean;
    @BindView(R.id.wx_file_clean)
    public LinearLayout layoutFileClean;


    /**
     * Child views of the three rows, assigned in initView. The file row has no thumbnail or "more"
     * views, so only its title, value, wheel and group are kept.
     */
    public TextView imgTitle, imgValue, imgMoreText, videoTitle, videoValue, videoMoreText,
            fileTitle, fileValue;
    public ImageView imgThumb1, imgThumb2, imgThumb3, imgThumb4,
            videoThumb1, videoThumb2, videoThumb3, videoThumb4;
    public PWheel imgWheel, videoWheel, fileWheel;
    public LinearLayout imgGroup, videoGroup, fileGroup;
    public RelativeLayout imgMoreLayout, videoMoreLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_file;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public WXFileCleanPresenter createPresenter() {
        return new WXFileCleanPresenter(this);
    }

    @Override
    public void initView() {
        // Passing this as the listener is what routes header_title and header_left clicks into
        // onClick.
        mHeaderView.init(R.string.file_manager_wx_clean, this);
        setStatusBarColor(R.color.common_white);
        layoutImgClean.setOnClickListener(this);
        layoutVideoClean.setOnClickListener(this);
        layoutFileClean.setOnClickListener(this);
        // The three rows reuse the same child ids, so every lookup is scoped to its row; a lookup
        // from the activity would reach only one of the duplicates.
        imgTitle = layoutImgClean.findViewById(R.id.tv_file_manager_title);
        imgValue = layoutImgClean.findViewById(R.id.tv_file_manager_value);
        imgWheel = layoutImgClean.findViewById(R.id.pw_file_manager_loading);
        imgGroup = layoutImgClean.findViewById(R.id.layout_file_manager_img_group);
        imgThumb1 = layoutImgClean.findViewById(R.id.iv_file_manager_img1);
        imgThumb2 = layoutImgClean.findViewById(R.id.iv_file_manager_img2);
        imgThumb3 = layoutImgClean.findViewById(R.id.iv_file_manager_img3);
        imgThumb4 = layoutImgClean.findViewById(R.id.iv_file_manager_img4);
        imgMoreLayout = layoutImgClean.findViewById(R.id.layout_file_manager_img_more);
        imgMoreText = layoutImgClean.findViewById(R.id.tv_file_manager_img_more);
        imgTitle.setText(R.string.wx_clean_img_clean);
        // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
        // icon would have zero size.
        Drawable imgDrawable = getResources().getDrawable(R.drawable.wx_clean_img_clean_icon);
        imgDrawable.setBounds(0, 0, imgDrawable.getMinimumWidth(), imgDrawable.getMinimumHeight());
        imgTitle.setCompoundDrawables(imgDrawable, null, null, null);
        // The thumbnail strip stays hidden until a result with at least one group arrives.
        imgGroup.setVisibility(View.GONE);

        videoTitle = layoutVideoClean.findViewById(R.id.tv_file_manager_title);
        videoValue = layoutVideoClean.findViewById(R.id.tv_file_manager_value);
        videoWheel = layoutVideoClean.findViewById(R.id.pw_file_manager_loading);
        videoGroup = layoutVideoClean.findViewById(R.id.layout_file_manager_img_group);
        videoThumb1 = layoutVideoClean.findViewById(R.id.iv_file_manager_img1);
        videoThumb2 = layoutVideoClean.findViewById(R.id.iv_file_manager_img2);
        videoThumb3 = layoutVideoClean.findViewById(R.id.iv_file_manager_img3);
        videoThumb4 = layoutVideoClean.findViewById(R.id.iv_file_manager_img4);
        videoMoreLayout = layoutVideoClean.findViewById(R.id.layout_file_manager_img_more);
        videoMoreText = layoutVideoClean.findViewById(R.id.tv_file_manager_img_more);
        videoTitle.setText(R.string.wx_clean_video_clean);
        Drawable videoDrawable = getResources().getDrawable(R.drawable.wx_clean_video_clean_icon);
        videoDrawable.setBounds(0, 0, videoDrawable.getMinimumWidth(), videoDrawable.getMinimumHeight());
        videoTitle.setCompoundDrawables(videoDrawable, null, null, null);
        videoGroup.setVisibility(View.GONE);

        fileTitle = layoutFileClean.findViewById(R.id.tv_file_manager_title);
        fileValue = layoutFileClean.findViewById(R.id.tv_file_manager_value);
        fileWheel = layoutFileClean.findViewById(R.id.pw_file_manager_loading);
        fileGroup = layoutFileClean.findViewById(R.id.layout_file_manager_img_group);
        fileTitle.setText(R.string.wx_clean_file_clean);
        Drawable fileDrawable = getResources().getDrawable(R.drawable.wx_clean_file_clean_icon);
        fileDrawable.setBounds(0, 0, fileDrawable.getMinimumWidth(), fileDrawable.getMinimumHeight());
        fileTitle.setCompoundDrawables(fileDrawable, null, null, null);
        // showFileResult never changes this group's visibility, so the file row never shows
        // thumbnails.
        fileGroup.setVisibility(View.GONE);
    }

    /**
     * Puts every row into its loading state. Each show*Result call later swaps the wheel for the
     * value in its own row.
     */
    @Override
    public void initData() {
        imgValue.setVisibility(View.GONE);
        imgWheel.setVisibility(View.VISIBLE);
        videoValue.setVisibility(View.GONE);
        videoWheel.setVisibility(View.VISIBLE);
        fileValue.setVisibility(View.GONE);
        fileWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // The same types are passed as extra_new_clean_type by the three launchers below.
        ScanManager.getInstance().stop(WxScanner.TYPE_IMAGE);
        ScanManager.getInstance().stop(WxScanner.TYPE_VIDEO);
        ScanManager.getInstance().stop(WxScanner.TYPE_FILE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both header targets close the screen, which also stops the scanners in finish.
            case R.id.header_title:
            case R.id.header_left:
                finish();
                break;
            case R.id.wx_image_clean:
                openImageClean();
                break;
            case R.id.wx_video_clean:
                openVideoClean();
                break;
            case R.id.wx_file_clean:
                openFileClean();
                break;
            default:
                break;
        }
    }


    private void openImageClean() {
        Intent intent = new Intent(this, WXCleanActivity.class);
        // extra_title carries a string resource id as an int, not text. Only extra_item_type and
        // extra_clean_type differ between the three launchers besides the title and scanner type.
        intent.putExtra("extra_title", R.string.wx_clean_img_clean);
        intent.putExtra("extra_item_type", 0);
        intent.putExtra("extra_clean_type", 5);
        intent.putExtra("extra_new_clean_type", WxScanner.TYPE_IMAGE);
        startActivity(intent);
    }


    private void openVideoClean() {
        Intent intent = new Intent(this, WXCleanActivity.class);
        intent.putExtra("extra_title", R.string.wx_clean_video_clean);
        intent.putExtra("extra_item_type", 1);
        intent.putExtra("extra_clean_type", 6);
        intent.putExtra("extra_new_clean_type", WxScanner.TYPE_VIDEO);
        startActivity(intent);
    }


    private void openFileClean() {
        Intent intent = new Intent(this, WXCleanActivity.class);
        intent.putExtra("extra_title", R.string.wx_clean_file_clean);
        intent.putExtra("extra_item_type", 0);
        intent.putExtra("extra_clean_type", 10);
        intent.putExtra("extra_new_clean_type", WxScanner.TYPE_FILE);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including each return from a category screen. The rows are not put
        // back into the loading state here, so the previous values stay visible until new results
        // arrive.
        presenter.loadData();
    }

    @Override
    public void showImageResult(long total, SparseArray<MediaGroup> groups) {
        // Results can arrive after the screen has started finishing; they are dropped so that
        // nothing is drawn into a closing screen.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        imgWheel.setVisibility(View.GONE);
        imgValue.setVisibility(View.VISIBLE);
        // Clears the thumbnails left by an earlier result before filling them again. INVISIBLE
        // keeps their space, so the strip does not shift while some slots are empty.
        imgThumb1.setVisibility(View.INVISIBLE);
        imgThumb2.setVisibility(View.INVISIBLE);
        imgThumb3.setVisibility(View.INVISIBLE);
        imgMoreLayout.setVisibility(View.INVISIBLE);
        // A null or empty group array hides the strip and blanks the size, whatever the total.
        if (groups != null && groups.size() > 0) {
            imgGroup.setVisibility(View.VISIBLE);
            // A total of zero or less shows empty text rather than a formatted zero.
            if (total > 0) {
                FileSizeFormatter.Size size = FileSizeFormatter.format(total);
                imgValue.setText(size.getDisplayText());
            } else {
                imgValue.setText("");
            }
            // pictureCount adds the full size of every non-empty group, null entries included,
            // while only non-null files fill the four slots.
            int pictureCount = 0;
            MediaFile firstPicture = null;
            MediaFile secondPicture = null;
            MediaFile thirdPicture = null;
            MediaFile fourthPicture = null;
            // SparseArray is walked by index with valueAt, which visits groups in ascending key
            // order.
            for (int i = 0; i < groups.size(); i++) {
                MediaGroup group = groups.valueAt(i);
                if (group == null) {
                    continue;
                }
                List<MediaFile> files = group.getFiles();
                if (files == null || files.isEmpty()) {
                    continue;
                }
                pictureCount += files.size();
                for (MediaFile file : files) {
                    if (file == null) {
                        continue;
                    }
                    if (firstPicture == null) {
                        firstPicture = file;
                    } else if (secondPicture == null) {
                        secondPicture = file;
                    } else if (thirdPicture == null) {
                        thirdPicture = file;
                    } else if (fourthPicture == null) {
                        fourthPicture = file;
                    } else {
                        // This break leaves only the inner loop, so the outer loop keeps adding
                        // the sizes of later groups. For example, groups of 3 and 5 files fill
                        // slots from the first group and one from the second, then pictureCount
                        // reaches 8.
                        break;
                    }
                }
            }
            if (firstPicture != null) {
                imgThumb1.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(firstPicture.getPath())
                        .placeholder(R.drawable.default_clean_img)
                        .into(imgThumb1);
            }
            if (secondPicture != null) {
                imgThumb2.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(secondPicture.getPath())
                        .placeholder(R.drawable.default_clean_img)
                        .into(imgThumb2);
            }
            if (thirdPicture != null) {
                imgThumb3.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(thirdPicture.getPath())
                        .placeholder(R.drawable.default_clean_img)
                        .into(imgThumb3);
            }
            if (fourthPicture != null) {
                imgMoreLayout.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(fourthPicture.getPath())
                        .placeholder(R.drawable.default_clean_img)
                        .into(imgThumb4);
                // Counts the files beyond the four shown: 8 files gives "+4". Exactly four gives
                // 0, which hides the text.
                int more = pictureCount - 4;
                if (more <= 0) {
                    imgMoreText.setVisibility(View.GONE);
                } else {
                    imgMoreText.setVisibility(View.VISIBLE);
                    imgMoreText.setText("+" + more);
                }
            }
        } else {
            imgGroup.setVisibility(View.GONE);
            imgValue.setText("");
        }
    }

    @Override
    public void showVideoResult(long total, SparseArray<MediaGroup> groups) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        videoWheel.setVisibility(View.GONE);
        videoValue.setVisibility(View.VISIBLE);
        videoThumb1.setVisibility(View.INVISIBLE);
        videoThumb2.setVisibility(View.INVISIBLE);
        videoThumb3.setVisibility(View.INVISIBLE);
        videoMoreLayout.setVisibility(View.INVISIBLE);
        if (groups != null && groups.size() > 0) {
            videoGroup.setVisibility(View.VISIBLE);
            if (total > 0) {
                FileSizeFormatter.Size size = FileSizeFormatter.format(total);
                videoValue.setText(size.getDisplayText());
            } else {
                videoValue.setText("");
            }
            int pictureCount = 0;
            MediaFile firstPicture = null;
            MediaFile secondPicture = null;
            MediaFile thirdPicture = null;
            MediaFile fourthPicture = null;
            for (int i = 0; i < groups.size(); i++) {
                MediaGroup group = groups.valueAt(i);
                if (group == null) {
                    continue;
                }
                List<MediaFile> files = group.getFiles();
                if (files == null || files.isEmpty()) {
                    continue;
                }
                pictureCount += files.size();
                for (MediaFile file : files) {
                    if (file == null) {
                        continue;
                    }
                    if (firstPicture == null) {
                        firstPicture = file;
                    } else if (secondPicture == null) {
                        secondPicture = file;
                    } else if (thirdPicture == null) {
                        thirdPicture = file;
                    } else if (fourthPicture == null) {
                        fourthPicture = file;
                    } else {
                        break;
                    }
                }
            }
            if (firstPicture != null) {
                videoThumb1.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(firstPicture.getPath())
                        .placeholder(R.drawable.default_clean_img)
                        .into(videoThumb1);
            }
            if (secondPicture != null) {
                videoThumb2.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(secondPicture.getPath())
                        .placeholder(R.drawable.default_clean_img)
                        .into(videoThumb2);
            }
            if (thirdPicture != null) {
                videoThumb3.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(thirdPicture.getPath())
                        .placeholder(R.drawable.default_clean_img)
                        .into(videoThumb3);
            }
            if (fourthPicture != null) {
                videoMoreLayout.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(fourthPicture.getPath())
                        .placeholder(R.drawable.default_clean_img)
                        .into(videoThumb4);

                // Same count as in the image row: with 6 video files this shows "+2", and with
                // exactly four the text is hidden.
                int more = pictureCount - 4;
                if (more <= 0) {
                    videoMoreText.setVisibility(View.GONE);
                } else {
                    videoMoreText.setVisibility(View.VISIBLE);
                    videoMoreText.setText("+" + more);
                }
            }
        } else {
            videoGroup.setVisibility(View.GONE);
            videoValue.setText("");
        }
    }

    @Override
    public void showFileResult(long total) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The wheel is hidden on every delivered result, even an empty one, so the row never stays
        // in its loading state.
        fileWheel.setVisibility(View.GONE);
        fileValue.setVisibility(View.VISIBLE);
        if (total > 0) {
            FileSizeFormatter.Size size = FileSizeFormatter.format(total);
            fileValue.setText(size.getDisplayText());
        } else {
            fileValue.setText("");
        }
    }
}
