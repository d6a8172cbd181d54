package com.tortatix.activity.panel.view.panel.emotion;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.tortatix.activity.panel.view.panel.view.Indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of one emotion group; tapping an emotion puts it into the input field.
 */
public class EmotionPagerView extends ViewPager {
    private static final int COLUMNS = 7;

    public EmotionPagerView(Context context) {
        super(context);
    }

    public EmotionPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void buildEmotionViews(String groupPath, final Indicator indicator, final EditText editText, List<EmotionItem> items,
                                  int width, int height) {
        // Cells are square, width / 7; max keeps a zero width from dividing by zero. Example:
        // width 1080 and height 600 give cell 154, rows 3 and 21 emotions per page.
        int cell = Math.max(1, width / COLUMNS);
        int rows = Math.max(1, height / cell);
        int perPage = rows * COLUMNS;
        final List<View> pages = new ArrayList<>();
        // An empty item list gives no pages and an indicator count of 0.
        for (int start = 0; start < items.size(); start += perPage) {
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(COLUMNS);
            for (int i = start; i < Math.min(items.size(), start + perPage); i++) {
                final EmotionItem item = items.get(i);
                ImageView image = new ImageView(getContext());
                // decodeFile returns null for an unreadable file, which leaves the cell blank but
                // still clickable.
                image.setImageBitmap(BitmapFactory.decodeFile(item.path));
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        insert(editText, item);
                    }
                });
                grid.addView(image, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(cell, cell)));
            }
            pages.add(grid);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // All pages are built up front; the adapter only attaches and detaches them.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicator != null) {
            indicator.setPageCount(pages.size());
            // Clearing stops rebuilds from stacking listeners, but it also removes any listener
            // added elsewhere.
            clearOnPageChangeListeners();
            addOnPageChangeListener(new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.setSelected(position);
                }
            });
        }
    }

    private void insert(EditText editText, EmotionItem item) {
        Editable text = editText.getText();
        // getSelectionStart is -1 when there is no cursor, so the emotion then goes at the start.
        int at = Math.max(0, editText.getSelectionStart());
        text.insert(at, item.code);
        android.graphics.drawable.Drawable drawable = android.graphics.drawable.Drawable.createFromPath(item.path);
        if (drawable != null) {
            // The image is 1.2 times the text size: 40px text gives a 48px image.
            int size = (int) (editText.getTextSize() * 1.2f);
            drawable.setBounds(0, 0, size, size);
            // The span covers exactly the inserted code, so the text still holds the code for
            // sending. Exclusive bounds keep text typed at either edge out of the span.
            text.setSpan(new EmotionSpan(drawable, item.code), at, at + item.code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
