/*
 * Shows an article's text over a background image that can be filled with a blurred strip cut from
 * another view. setArticle puts the content into the inflated text view. setBlurredBackground
 * renders the given view into an off-screen bitmap, crops a band just under the status bar and
 * shows that crop. It then swaps in BlurUtil's result when one comes back.
 */
package com.quatano.tools.clean.mvp2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quatano.ads.Article;
import com.quatano.ads.BlurUtil;
import com.quatano.ads.DensityUtil;
import com.quatano.ads.StatusBarHelper;
import com.quatano.tools.clean.R;

public class ArticleTopView extends RelativeLayout {

    public ImageView backgroundView;

    public TextView contentText;

    public Article article;

    public Context context;

    public ArticleTopView(Context context) {
        this(context, null);
    }

    public ArticleTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflation runs in the constructor so both child fields are set before any setter can be
        // called.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_article_top_view, this);
        backgroundView = view.findViewById(R.id.iv_background2);
        contentText = view.findViewById(R.id.tv_content);
    }

    /**
     * Returns null instead of throwing when drawing or cropping fails, for example when the view
     * measures to zero width or the crop runs past the bitmap's edges.
     */
    private Bitmap captureView(View view) {
        try {
            // UNSPECIFIED specs let the view report its full wanted size without any parent limit,
            // and that size becomes the size of the whole bitmap.
            view.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            int paddingSize = DensityUtil.dp2px(context, 15.0F);
            int imageHeight = DensityUtil.dp2px(context, 71.0F);

            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            view.draw(c);
            c.save();

            int statusBarHeight = StatusBarHelper.getStatusBarHeight(context);

            // The crop starts 15dp in from the left and at the status bar's height from the top,
            // leaves 15dp off each side and is 71dp tall; for a 1080 px wide view and a 45 px
            // padding the crop is 990 px wide.
            b = Bitmap.createBitmap(b, paddingSize, statusBarHeight, width - paddingSize * 2, imageHeight);

            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setBlurredBackground(View view) {
        Bitmap b = captureView(view);
        if (b == null) {
            return;
        }
        // The sharp crop is shown first and stays on screen if the blur returns null.
        backgroundView.setImageBitmap(b);
        Bitmap blurredBitmap = BlurUtil.blur(context, backgroundView, 13f, (float) DensityUtil.dp2px(context, 9.0F));
        if (blurredBitmap != null) {
            backgroundView.setImageBitmap(blurredBitmap);
        }
    }

    public void setArticle(Article article) {
        // The field is overwritten even with null, but a null article leaves the previous text
        // showing.
        this.article = article;
        if (article == null) {
            return;
        }
        contentText.setText(article.getContent());
    }

}
