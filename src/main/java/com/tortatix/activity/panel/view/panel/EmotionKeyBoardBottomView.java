package com.tortatix.activity.panel.view.panel;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.activity.emoji.EmojiManager;
import com.tortatix.activity.manager.ScreenManager;
import com.tortatix.activity.models.ChatPageRenderInfo;
import com.tortatix.activity.panel.view.panel.emotion.EmotionGroup;
import com.tortatix.activity.panel.view.panel.emotion.EmotionParser;
import com.tortatix.activity.panel.view.panel.emotion.EmotionPagerView;
import com.tortatix.activity.panel.view.panel.emotion.EmotionTextParser;
import com.tortatix.activity.panel.view.panel.util.EmotionPathUtils;
import com.tortatix.activity.panel.view.panel.utils.KeyboardUtils;
import com.tortatix.activity.panel.view.panel.view.Indicator;
import com.tortatix.activity.panel.view.panel.view.XEditText;
import com.tortatix.activity.panel.view.panel.view.content.RelativeContentContainer;
import com.tortatix.activity.utils.ResourceUtils;

import java.util.List;

/**
 * The chat page's frame: the page in a content container, and under it the input bar (text,
 * emotions, more functions, send) that appears once the page has rendered. Emotions and more
 * functions open as panels under the bar; the draft text is kept per save key.
 */
public class EmotionKeyBoardBottomView extends LinearLayout {
    private final RelativeContentContainer contentView;
    private final LinearLayout inputBar;
    private final XEditText editText;
    private final FrameLayout panelArea;
    private final LinearLayout emotionPanel;
    private final EmotionPagerView pagerView;
    private final Indicator indicator;
    private final LinearLayout morePanel;
    private final ImageView closeIcon;
    private EmotionBottomViewCallbacks.EmotionSendCallback sendCallback;
    private EmotionBottomViewCallbacks.MoreFunctionClickListener moreListener;
    private EmotionBottomViewCallbacks.EmotionCloseCallback closeCallback;
    private List<EmotionGroup> groups;
    /**
     * Never null, since setSaveKey maps null to "" before the draft key is built from it.
     */
    private String saveKey = "";
    /**
     * Holds the width the page reported through doAfterGetJsPicWidth; it is 0 until then.
     */
    private int leftPicWidth;

    public EmotionKeyBoardBottomView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        FrameLayout top = new FrameLayout(context);
        contentView = new RelativeContentContainer(context);
        contentView.setId(ResourceUtils.getIdId(context, "wp_act_panel_content_view"));
        top.addView(contentView, new FrameLayout.LayoutParams(-1, -1));
        closeIcon = new ImageView(context);
        int closeRes = ResourceUtils.getDrawableId(context, "wp_act_nav_close");
        // A non-positive id means there is no such drawable, and the icon is left without an
        // image.
        if (closeRes > 0) {
            closeIcon.setImageResource(closeRes);
        }
        // Stays hidden until onShowCloseIcon.
        closeIcon.setVisibility(GONE);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeCallback != null) {
                    closeCallback.onClose();
                }
            }
        });
        top.addView(closeIcon, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.END));
        // Height 0 with weight 1 gives the page all the height left after the bar and the panel
        // area.
        addView(top, new LayoutParams(-1, 0, 1));

        inputBar = new LinearLayout(context);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        // The bar stays hidden until onPageComplete, so no input is possible before the page has
        // rendered.
        inputBar.setVisibility(GONE);
        editText = new XEditText(context);
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field closes any open panel and brings up the keyboard.
                showPanel(null);
            }
        });
        inputBar.addView(editText, new LayoutParams(0, -2, 1));
        inputBar.addView(button("☺", new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(emotionPanel);
            }
        }));
        inputBar.addView(button("+", new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(morePanel);
            }
        }));
        inputBar.addView(button("Send", new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        }));
        addView(inputBar, new LayoutParams(-1, -2));

        panelArea = new FrameLayout(context);
        panelArea.setVisibility(GONE);
        emotionPanel = new LinearLayout(context);
        emotionPanel.setOrientation(VERTICAL);
        pagerView = new EmotionPagerView(context);
        // ViewPager needs an id to save and restore its state.
        pagerView.setId(View.generateViewId());
        emotionPanel.addView(pagerView, new LayoutParams(-1, 0, 1));
        indicator = new Indicator(context);
        emotionPanel.addView(indicator, new LayoutParams(-1, dp(16)));
        panelArea.addView(emotionPanel, new FrameLayout.LayoutParams(-1, -1));
        morePanel = new LinearLayout(context);
        morePanel.addView(button("Album", new OnClickListener() {
            @Override
            public void onClick(View v) {
                more(EmotionBottomViewCallbacks.MoreFunctionType.MORE_FUNCTION_ALBUM);
            }
        }));
        morePanel.addView(button("Camera", new OnClickListener() {
            @Override
            public void onClick(View v) {
                more(EmotionBottomViewCallbacks.MoreFunctionType.MORE_FUNCTION_CAMERA);
            }
        }));
        panelArea.addView(morePanel, new FrameLayout.LayoutParams(-1, -1));
        // The panel area has a fixed height of 220dp; getEmotionViewHeight reads this layout
        // height.
        addView(panelArea, new LayoutParams(-1, dp(220)));
    }

    private int dp(int value) {
        return ScreenManager.getInstance().dpToPx(getContext(), value);
    }

    private TextView button(String text, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.DKGRAY);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(10), dp(8), dp(10), dp(8));
        button.setOnClickListener(listener);
        return button;
    }

    public EmotionKeyBoardBottomView setSaveKey(String saveKey) {
        // null is stored as "", so the draft key never ends in "null".
        this.saveKey = saveKey == null ? "" : saveKey;
        return this;
    }

    /**
     * The emotion groups to offer; null takes those the pages announced.
     */
    public EmotionKeyBoardBottomView init(Activity activity, List<EmotionGroup> emotions) {
        this.groups = emotions;
        String draft = drafts().getString("edit_content_" + saveKey, "");
        // The draft is parsed again so that emotion codes show as images.
        editText.setText(TextUtils.isEmpty(draft) ? "" : EmotionTextParser.parse(getContext(), draft, false));
        return this;
    }

    public EmotionKeyBoardBottomView addViewWithConfig(View page, ViewLayoutConfig config) {
        RelativeContentContainer.LayoutParams params = new RelativeContentContainer.LayoutParams(
                config.width > 0 ? dp(config.width) : -1, config.height > 0 ? dp(config.height) : -1);
        params.leftMargin = config.x > 0 ? dp(config.x) : 0;
        params.topMargin = config.y > 0 ? dp(config.y) : 0;
        // Index 0 puts the page beneath any views already in the container.
        contentView.addView(page, 0, params);
        return this;
    }

    public EmotionKeyBoardBottomView setOnContentSendListener(EmotionBottomViewCallbacks.EmotionSendCallback callback) {
        this.sendCallback = callback;
        return this;
    }

    public EmotionKeyBoardBottomView setOnMoreFunctionClickListener(EmotionBottomViewCallbacks.MoreFunctionClickListener listener) {
        this.moreListener = listener;
        return this;
    }

    public void setOnCloseListener(EmotionBottomViewCallbacks.EmotionCloseCallback callback) {
        this.closeCallback = callback;
    }

    private SharedPreferences drafts() {
        return getContext().getSharedPreferences("wp_edit_resource", Context.MODE_PRIVATE);
    }

    private void send() {
        final String content = editText.getText().toString();
        // With empty text or no callback nothing is sent and the text stays.
        if (TextUtils.isEmpty(content) || sendCallback == null) {
            return;
        }
        sendCallback.onSend(content, new EmotionBottomViewCallbacks.SendResultListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    editText.setText("");
                    // The saved draft is cleared too, so a later init does not restore text that
                    // was already sent.
                    drafts().edit().putString("edit_content_" + saveKey, "").apply();
                }
            }
        });
    }

    private void more(EmotionBottomViewCallbacks.MoreFunctionType type) {
        if (moreListener != null) {
            moreListener.onMoreFunctionClick(type);
        }
    }

    /**
     * Opens a panel under the bar (null: the keyboard instead).
     */
    private void showPanel(View panel) {
        if (panel == null) {
            panelArea.setVisibility(GONE);
            KeyboardUtils.showKeyboard(getContext(), editText);
            return;
        }
        // The keyboard is hidden before a panel is shown, so the two never share the space under
        // the bar.
        KeyboardUtils.hideKeyboard(getContext(), editText);
        emotionPanel.setVisibility(panel == emotionPanel ? VISIBLE : GONE);
        morePanel.setVisibility(panel == morePanel ? VISIBLE : GONE);
        panelArea.setVisibility(VISIBLE);
        // The emotion pages are rebuilt each time the panel opens, and only the first group is
        // shown.
        if (panel == emotionPanel) {
            // Groups given to init take priority; with null, the ones EmojiManager holds are used.
            List<EmotionGroup> list = groups != null ? groups : EmojiManager.getInstance().getEmotions();
            if (!list.isEmpty()) {
                EmotionGroup group = list.get(0);
                String path = EmotionPathUtils.getPath(group.name, group.version);
                // Before layout getWidth is 0, so the screen width is used instead.
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                // 200dp of pages fit the 220dp panel and leave room for the 16dp indicator.
                pagerView.buildEmotionViews(path, indicator, editText, EmotionParser.parseItems(path), width, dp(200));
            }
        }
    }

    public void hideBottomView() {
        panelArea.setVisibility(GONE);
        KeyboardUtils.hideKeyboard(getContext(), editText);
    }

    /**
     * Height of the bar and its open panel, in dp.
     */
    public int getEmotionViewHeight() {
        int px = (inputBar.getVisibility() == VISIBLE ? inputBar.getHeight() : 0)
                + (panelArea.getVisibility() == VISIBLE ? panelArea.getLayoutParams().height : 0);
        // Converts px to dp: a 120px bar plus a 660px panel at density 3 gives 260.
        return (int) (px / getResources().getDisplayMetrics().density);
    }

    public int getLeftPicWidth() {
        return leftPicWidth;
    }

    public void doAfterGetJsPicWidth(int width) {
        leftPicWidth = width;
    }

    public void onPageComplete(ChatPageRenderInfo info) {
        inputBar.setVisibility(VISIBLE);
    }

    public void onShowCloseIcon() {
        closeIcon.setVisibility(VISIBLE);
    }

    public void onAttach() {
    }

    public void onDetach() {
        // The draft is saved on detach and restored by init under the same save key.
        drafts().edit().putString("edit_content_" + saveKey, editText.getText().toString()).apply();
    }

    public void onStop() {
        // Panels and keyboard close when the host stops.
        hideBottomView();
    }

    public void onViewShow(DialogFragment dialog) {
        if (dialog.getDialog() != null) {
            resizeWithKeyboard(dialog.getDialog().getWindow());
        }
    }

    public void onViewShowByActivity(Activity activity) {
        resizeWithKeyboard(activity.getWindow());
    }

    /**
     * ADJUST_RESIZE shrinks the window when the keyboard opens, keeping the input bar above it.
     */
    private void resizeWithKeyboard(Window window) {
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
