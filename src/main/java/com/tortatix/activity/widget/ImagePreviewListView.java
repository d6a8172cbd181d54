package com.tortatix.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.activity.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * openImageBrowser: shows the page's images one at a time over the page; a tap goes to the next
 * one and a tap on the last hides the preview.
 */
public class ImagePreviewListView extends FrameLayout {
    private final ImageView imageView;
    private final TextView indexView;
    private List<String> urls = new ArrayList<>();
    private int index;

    public ImagePreviewListView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        addView(indexView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index + 1 < urls.size()) {
                    show(index + 1);
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }

    public void setImgListUrl(List<String> imageUrls, int currentIndex) {
        urls = imageUrls == null ? new ArrayList<String>() : imageUrls;
        show(currentIndex >= 0 && currentIndex < urls.size() ? currentIndex : 0);
    }

    private void show(int position) {
        index = position;
        indexView.setText((position + 1) + "/" + urls.size());
        imageView.setImageBitmap(null);
        if (position < urls.size()) {
            ImageUtils.loadImage(imageView, urls.get(position));
        }
    }
}
