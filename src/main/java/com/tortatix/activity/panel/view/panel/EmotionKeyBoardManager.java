/*
 * Drives an emoji keyboard bottom sheet: it wires the input field, send and delete buttons, one
 * tab per emotion group, and a paged grid of emotion icons inside a PanelDialog. Callers call
 * bindViews first, to look up views and store the Activity, then setEmotions or loadEmotions, then
 * attachPanel. Tabs are built lazily the first time the field gains focus or the emotion button is
 * clicked, and the pager is built when the emotion panel reports a size. Background resource
 * loading calls back into onEmotionGroupLoaded to rebuild the visible group. Draft text is saved
 * to SharedPreferences on every change and restored on bind.
 */
package com.tortatix.activity.panel.view.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.panel.view.panel.emotion.EmotionGroup;
import com.tortatix.activity.panel.view.panel.emotion.EmotionItem;
import com.tortatix.activity.panel.view.panel.emotion.EmotionPagerView;
import com.tortatix.activity.panel.view.panel.emotion.EmotionParser;
import com.tortatix.activity.panel.view.panel.emotion.EmotionSpan;
import com.tortatix.activity.panel.view.panel.emotion.EmotionTextParser;
import com.tortatix.activity.panel.view.panel.interfaces.OnEditFocusListener;
import com.tortatix.activity.panel.view.panel.interfaces.OnKeyboardVisibilityListener;
import com.tortatix.activity.panel.view.panel.interfaces.OnPanelStateListener;
import com.tortatix.activity.panel.view.panel.interfaces.OnViewClickListener;
import com.tortatix.activity.panel.view.panel.utils.DisplayUtils;
import com.tortatix.activity.panel.view.panel.util.EmotionPathUtils;
import com.tortatix.activity.utils.ImageUtils;
import com.tortatix.activity.panel.view.panel.utils.KeyboardUtils;
import com.tortatix.activity.panel.view.panel.view.Indicator;
import com.tortatix.activity.panel.view.panel.view.XEditText;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class EmotionKeyBoardManager {

    private Activity activity;

    //外层root
    private View rootView;

    /**
     * Made clickable in bindViews so taps on the chat bar are consumed there. Its visibility is
     * checked when the keyboard shows and when all panels hide.
     */
    private LinearLayout chatContainer;

    private View navigationView;    // 导航属性
    private View emotionButton;
    private LinearLayout emotionContainers;

    private Indicator indicator;    // 指示器
    private EmotionPagerView pagerView;     // 表情View

    /**
     * Set in bindViews. Nearly every method dereferences it, so bindViews must run before them.
     */
    private XEditText editText;
    /**
     * Built once in attachPanel. Later calls to attachPanel reuse it and only rewire the top and
     * bottom click areas.
     */
    private PanelDialog panel;

    // 表情资源的容器
    private List<EmotionGroup> emotions = new ArrayList<EmotionGroup>();

    private int panelWidth;         // 面板宽度
    private int panelHeight;         // 面板高度
    /**
     * Name of the group the pager is showing. onEmotionGroupLoaded compares against it to decide
     * whether a finished download needs a rebuild.
     */
    private String currentGroupName;

    /**
     * Gates the loader callback. While false, finished downloads are only logged and the pager is
     * not rebuilt.
     */
    private boolean attached = false;

    /**
     * Set by the owner of the dialog. It should be true only while the views from bindViews are on
     * screen, because the loader callback touches them.
     */
    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    /**
     * The tab view that currently carries the rounded highlight background. createEmotionTab sets
     * it to the position 0 tab, and each tab click replaces it.
     */
    private View selectedTab;
    /**
     * Index into emotions of the group on the pager. It starts at 0 and changes only in
     * showEmotionPage when the index is in range.
     */
    private int selectedIndex;

    /**
     * Reached from onPanelSizeChange with the emotion panel's new size. It reruns
     * initEmotionPager, which rebuilds the selected group at that size.
     */
    private void updateLayoutSize(int width, int height) {
        initEmotionPager(editText, emotions, width, height);
    }

    public EmotionKeyBoardManager() {

    }

    /**
     * Loader callbacks may arrive off the main thread. The checks below drop the result while
     * detached, and the rebuild is posted to the main thread via SdkContext.
     */
    private ResourceLoader emotionLoader = new ResourceLoader(new ResourceLoader.LoadListener() {
        @Override
        public void onResourceReady(final String groupName) {
            Logger.d("EmotionKeyBoardManager", "onLoadResourceSuccess,isAttach=" + attached + "pageView is null" + (pagerView == null));
            if (attached && pagerView != null) {
                SdkContext.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("EmotionKeyBoardManager", "pagerView notifyChange");
                        // Checked again inside the posted Runnable because the state may have
                        // changed between posting and running.
                        if (pagerView != null) {
                            onEmotionGroupLoaded(groupName);
                        }
                    }
                });
            }
        }
    });

    /**
     * Builds a 30 dp square icon. ImageUtils.loadImage fills it from the group's iconPath.
     */
    private ImageView createEmotionIcon(Context context, String path, String name, View root, final int position) {
        ImageView emotionIcon = new ImageView(context);
        emotionIcon.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 30), DisplayUtils.dp2px(context, 30)));
        ImageUtils.loadImage(emotionIcon, path);
        return emotionIcon;
    }

    //动态创建
    private RelativeLayout createEmotionTab(final Context context, final int position, final String position1) {
        // Each tab is a 40 dp square with a 20 dp right margin. The first tab also gets a 20 dp
        // left margin so the row is inset from the edge.
        RelativeLayout root = new RelativeLayout(context);
        LinearLayout.LayoutParams mImageParams =
                new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 40), DisplayUtils.dp2px(context, 40));
        root.setLayoutParams(mImageParams);
        root.setGravity(Gravity.CENTER);
        // The margins are set on the same params object already given to root, so they take effect
        // even though they are assigned after setLayoutParams.
        mImageParams.rightMargin = DisplayUtils.dp2px(context, 20);

        // Tab 0 starts highlighted to match selectedIndex's initial value of 0.
        if (position == 0) {
            mImageParams.leftMargin = DisplayUtils.dp2px(context, 20);
            selectedTab = root;
            root.setBackgroundResource(ResourceUtils.getDrawableId(context, "wp_act_drawable_round_5"));
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the already selected tab does nothing, which avoids rebuilding the
                // pager for no change.
                if (selectedIndex == position) return;
                // Uses the stored panelWidth and panelHeight. panelHeight already has the 70 dp +
                // 2 deduction applied, so showEmotionPage uses it unchanged.
                showEmotionPage(editText, emotions, panelWidth, panelHeight, position);
                if (emotionContainers != null) {
                    View selectedView = emotionContainers.getChildAt(position);
                    // Moves the highlight from the old tab to the child at this tab's position.
                    // This relies on the container's children being in the same order as emotions,
                    // which addEmotionTabs ensures.
                    selectedTab.setBackground(null);
                    selectedTab = selectedView;
                    selectedTab.setBackgroundResource(ResourceUtils.getDrawableId(context, "wp_act_drawable_round_5"));
                }
            }
        });
        return root;
    }

    private void addEmotionTabs(Context context, List<EmotionGroup> emotions) {
        // Builds the tab row only once: a container that already has children is left alone.
        // Groups added to emotions after the first build get no tab.
        if (emotionContainers == null) return;
        // Called on every focus gain and emotion button click, so this check keeps tabs from being
        // appended again.
        if (emotionContainers.getChildCount() != 0) return;
        for (int i = 0; i < emotions.size(); i++) {
            String path = emotions.get(i).iconPath;
            String name = emotions.get(i).name;
            RelativeLayout root = createEmotionTab(context, i, name);
            ImageView icon = createEmotionIcon(context, path, name, root, i);
            root.addView(icon);
            emotionContainers.addView(root);
        }
    }

    //只做一次初始化
    private void initEmotionPager(EditText editText, List<EmotionGroup> emotions, int width, int height) {
        // The pager and the delete button are looked up and wired on the first call only.
        // showEmotionPage has the same lazy block, so whichever method runs first does it.
        if (pagerView == null) {
            pagerView = (EmotionPagerView) rootView.findViewById(ResourceUtils.getIdId(activity, "wp_act_panel_view_pager"));
            ImageView deleteBtn = (ImageView) rootView.findViewById(ResourceUtils.getIdId(activity, "wp_act_panel_delete_btn"));
            // When DisplayUtils.hasNavigationBar reports false, the bar height is still queried. A
            // positive value narrows the pager width and pushes the delete button left by that
            // amount plus 15 dp.
            if (!DisplayUtils.hasNavigationBar(activity.getApplicationContext())) {
                int height2 = DisplayUtils.getNavigationBarHeight(activity, activity.getWindow());
                if (height2 > 0) {
                    Logger.d("EmotionKeyBoardManager", "pageView.navigationBarHeight=" + height2);
                    pagerView.getLayoutParams().width = width - height2;
                }
                // In this method the delete button margin is set even when height2 is not
                // positive. showEmotionPage sets it only when height2 > 0.
                ViewGroup.MarginLayoutParams pl = (ViewGroup.MarginLayoutParams) deleteBtn.getLayoutParams();
                pl.rightMargin = height2 + DisplayUtils.dp2px(activity, 15);
                Logger.d("EmotionKeyBoardManager", "pageView.width=" + width);
            }
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendDeleteKey();
                }
            });
        }
        // Reserves 70 dp plus 2 px for the non-pager part of the panel. For example, a height of
        // 800 px at density 3 gives 800 - 210 - 2 = 588 px for the pager.
        int realHeight = height - DisplayUtils.dp2px(activity, 70) - 2;
        // Stored so tab clicks and loader refreshes can rebuild at the same size without a new
        // size event.
        panelWidth = width;
        panelHeight = realHeight;
        // The selected group is shown, group 0 initially, which matches the tab that
        // createEmotionTab highlights at position 0.
        if (emotions != null && emotions.size() > selectedIndex) {
            EmotionGroup group = emotions.get(selectedIndex);
            currentGroupName = group.name;
            List<EmotionItem> data = EmotionParser.parseItems(EmotionPathUtils.getPath(group.name, group.version));
            pagerView.buildEmotionViews(EmotionPathUtils.getPath(group.name, group.version), indicator, editText, data, width, realHeight);
        }
    }

    /**
     * Differs from initEmotionPager in three ways: it takes an explicit group index, records it in
     * selectedIndex, and uses height as given with no deduction. Callers therefore pass the
     * already reduced panelHeight.
     */
    private void showEmotionPage(EditText editText, List<EmotionGroup> emotions, int width, int height, int index) {
        if (pagerView == null) {
            pagerView = (EmotionPagerView) rootView.findViewById(ResourceUtils.getIdId(activity, "wp_act_panel_view_pager"));
            ImageView deleteBtn = (ImageView) rootView.findViewById(ResourceUtils.getIdId(activity, "wp_act_panel_delete_btn"));
            if (!DisplayUtils.hasNavigationBar(activity.getApplicationContext())) {
                int height2 = DisplayUtils.getNavigationBarHeight(activity, activity.getWindow());
                if (height2 > 0) {
                    Logger.d("EmotionKeyBoardManager", "pageView.navigationBarHeight=" + height2);
                    pagerView.getLayoutParams().width = width - height2;
                    ViewGroup.MarginLayoutParams pl = (ViewGroup.MarginLayoutParams) deleteBtn.getLayoutParams();
                    pl.rightMargin = height2 + DisplayUtils.dp2px(activity, 15);
                }
                Logger.d("EmotionKeyBoardManager", "pageView.width=" + width);
            }
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendDeleteKey();
                }
            });
        }

        // An out of range index leaves selectedIndex, currentGroupName and the pager unchanged.
        // The calling tab click still moves the highlight.
        if (emotions != null && emotions.size() > index) {
            EmotionGroup group = emotions.get(index);
            this.selectedIndex = index;
            currentGroupName = group.name;
            List<EmotionItem> data = EmotionParser.parseItems(EmotionPathUtils.getPath(group.name, group.version));
            pagerView.buildEmotionViews(EmotionPathUtils.getPath(group.name, group.version), indicator, editText, data, width, height);
        }
    }

    /**
     * Only a download for the visible group triggers a rebuild. Results for other groups wait
     * until their tab is clicked, because showEmotionPage re-parses the group's files each time.
     */
    private void onEmotionGroupLoaded(String groupName) {
        //刷新当前页
        if (groupName.equals(currentGroupName)) {
            showEmotionPage(editText, emotions, panelWidth, panelHeight, selectedIndex);
        }
    }

    //绑定
    public void bindViews(View rootView, Activity activity) {
        // activity must be set before the lookups below, because ResourceUtils resolves the view
        // ids through it.
        this.activity = activity;
        this.rootView = rootView;

        View addBtn = rootView.findViewById(ResourceUtils.getIdId(activity, "wp_act_panel_emotion_send"));
        if (addBtn != null) {
            addBtn.setVisibility(View.GONE);
        }

        navigationView = rootView.findViewById(ResourceUtils.getIdId(activity, "wp_act_panel_navigation_view"));
        chatContainer = (LinearLayout) rootView.findViewById(ResourceUtils.getIdId(activity, "wp_act_panel_chat_container"));
        indicator = (Indicator) rootView.findViewById(ResourceUtils.getIdId(activity, "wp_act_panel_indicator"));

        emotionContainers = (LinearLayout) rootView.findViewById(ResourceUtils.getIdId(activity, "wp_act_panel_ll_emotion_containers"));

        emotionButton = rootView.findViewById(ResourceUtils.getIdId(activity, "wp_act_panel_emotion_btn"));

        TextView sendBtn = (TextView) rootView.findViewById(ResourceUtils.getIdId(activity, "wp_act_panel_send"));
        editText = (XEditText) rootView.findViewById(ResourceUtils.getIdId(activity, "wp_act_panel_edit_text"));

        // Sends the raw text, then clears both the field and the saved draft before asking the
        // owner to dismiss. The send listener therefore sees the content before it is erased.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                Logger.d("EmotionKeyBoardManager", "send content=" + content);
                if (sendListener != null) {
                    sendListener.onSend(content);
                }
                // The watcher added by restoreEditContent also fires here and saves the empty
                // text. saveEditContent(null) then writes an empty string as well.
                editText.setText(null);
                saveEditContent(null);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

        // The empty listener makes chatContainer clickable, so taps on it are consumed instead of
        // falling through to parent views.
        chatContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        if (DisplayUtils.hasNavigationBar(activity.getApplicationContext())) {
            ((LinearLayout.LayoutParams) emotionButton.getLayoutParams()).rightMargin
                    = DisplayUtils.dp2px(activity.getApplicationContext(), 10);
        }

        // These three steps need editText, navigationView and activity from the lookups above, so
        // they must stay after them.
        initDeleteKeyListener();
        resetBottomViewHeight();
        restoreEditContent();
    }


    //配置dialog
    public void attachPanel(final EmotionKeyBoardDialog emotionDialog) {
        // Panel listeners are installed only on the first call. Their callbacks use the fields
        // from bindViews, so bindViews must come first.
        if (panel == null) {
            panel = new PanelDialog
                    .PanelDialogBuilder(emotionDialog)
                    .addPanelChangeListener(new OnKeyboardVisibilityListener() {
                        @Override
                        public void onKeyboardVisibilityChanged(boolean isVisible, int keyboardHeight) {
                            Logger.d("EmotionKeyBoardManager", "系统键盘是否可见 : " + isVisible + " 高度为：" + keyboardHeight);
                        }
                    })
                    .addContentScrollListener(new OnEditFocusListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            Logger.d("EmotionKeyBoardManager", "输入框是否获得焦点 : " + hasFocus + ":" + view.getId());
                            // Only focus gained by the chat field builds the tabs. Other views,
                            // and focus loss, are only logged.
                            if (view.getId() == editText.getId() && (hasFocus ? true : false)) {
                                Logger.d("EmotionKeyBoardManager", "指定输入框是否获得焦点" + KeyboardUtils.getKeyboardState(view.getContext()));
                                addEmotionTabs(activity, emotions);
                            }
                        }
                    })
                    .addLayoutListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            int id = view.getId();
                            // Of the clicked views, only the emotion button builds the tabs.
                            // Clicks on the edit text and on any other view are just logged.
                            if (id == ResourceUtils.getIdId(activity, "wp_act_panel_edit_text")
                                    || id == ResourceUtils.getIdId(activity, "wp_act_panel_emotion_btn")) {
                                if (id == ResourceUtils.getIdId(activity, "wp_act_panel_emotion_btn")) {
                                    addEmotionTabs(activity, emotions);
                                }
                            }
                            Logger.d("EmotionKeyBoardManager", "点击了View : " + view);
                        }
                    })
                    .addKeyboardListener(new OnPanelStateListener() {
                        @Override
                        public void onPanelSizeChange(Panel panelView, boolean portrait, int oldWidth, int oldHeight, int width, int height) {
                            Logger.d("EmotionKeyBoardManager", "onPanelSizeChange : " + panelView);
                            // Only size changes of the emotion PanelView rebuild the pager. Other
                            // panels are ignored.
                            if (panelView instanceof PanelView) {
                                if (((PanelView) panelView).getId() == ResourceUtils.getIdId(activity, "wp_act_panel_panel_emotion")) {
                                    updateLayoutSize(width, height);
                                }
                            }
                        }

                        @Override
                        public void onSystemKeyboardShow() {
                            Logger.d("EmotionKeyBoardManager", "唤起系统输入法");
                            // Shows the chat bar again if it was made invisible, and clears the
                            // emotion button's selected state while the system keyboard is up.
                            if (chatContainer.getVisibility() == View.INVISIBLE) {
                                Logger.d("EmotionKeyBoardManager", "setVisible");
                                chatContainer.setVisibility(View.VISIBLE);
                            }
                            emotionButton.setSelected(false);
                        }

                        @Override
                        public void onPanelShow(Panel panelView) {
                            Logger.d("EmotionKeyBoardManager", "唤起面板 : " + panelView);
                            if (panelView instanceof PanelView) {
                                // The emotion button reads as selected exactly when the panel
                                // being shown is the emotion panel.
                                emotionButton.setSelected(((PanelView) panelView).getId()
                                        == ResourceUtils.getIdId(activity, "wp_act_panel_panel_emotion"));
                            }
                        }

                        @Override
                        public void onHideAll() {
                            Logger.d("EmotionKeyBoardManager", "隐藏所有面板");
                            // Hiding every panel dismisses the dialog, but only while the chat bar
                            // is visible.
                            if (chatContainer != null && chatContainer.getVisibility() == View.VISIBLE) {
                                if (dismissListener != null) {
                                    dismissListener.onDismiss();
                                }
                            }
                        }
                    })
                    .setCanceledOnTouchOutside(true)
                    .build();
        }
        // Runs on every attachPanel call, even when the panel already exists, so the click areas
        // are bound to the emotionDialog passed in this time.
        if (this.rootView != null) {
            View root = this.rootView.findViewById(ResourceUtils.getIdId(activity, "wp_act_panel_view_group_bottom"));
            if (root != null) {
                // With a navigation bar, the bottom area is set to a fixed 25 dp. Its empty click
                // listener consumes taps so they do not reach anything behind it.
                if (this.activity != null && DisplayUtils.hasNavigationBar(activity)) {
                    ViewGroup.LayoutParams params = root.getLayoutParams();
                    params.height = DisplayUtils.dp2px(activity, 25);
                }
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d("EmotionKeyBoardManager", "setOnClickListener ignore");
                    }
                });
            }

            // Tapping the area above the chat bar dismisses the dialog given to attachPanel.
            View parent = this.rootView.findViewById(ResourceUtils.getIdId(activity, "wp_act_panel_view_group_top"));
            if (parent != null) {
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (emotionDialog != null) {
                            emotionDialog.dismiss();
                        }
                    }
                });
            }
            if (emotionDialog != null) {
                Dialog dialog = emotionDialog.getDialog();
                if (dialog != null) {
                    dialog.getWindow();
                }
            }
        }

    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Preloads one group. If it finishes while that group is current and the manager is attached,
     * the pager is rebuilt. activity must already be set.
     */
    public void loadEmotionGroup(EmotionGroup group) {
        if (emotionLoader != null) {
            emotionLoader.preloadResources(activity, java.util.Collections.singletonList(group));
        }
    }

    public void onEmotionItemUpdate(EmotionGroup group, String fileId) {

    }

    private SendListener sendListener;
    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss();
    }

    public interface SendListener {
        void onSend(String content);
    }

    /**
     * Drafts live under key edit_content in the private wp_edit_resource preferences. null is
     * stored as an empty string. commit writes synchronously, and this runs on every text change.
     */
    private void saveEditContent(CharSequence charSequence) {
        SharedPreferences preferences = this.activity.getSharedPreferences("wp_edit_resource", Context.MODE_PRIVATE);
        // A null draft is stored as an empty string, which restoreEditContent reads as no draft.
        if (charSequence != null) {
            preferences.edit().putString("edit_content", charSequence.toString()).commit();
        } else {
            preferences.edit().putString("edit_content", "").commit();
        }
    }

    //删除表情的剩余部分，首字符交给默认删除处理
    private boolean deleteEmotionSpan() {
        // Trims an emotion span when the cursor sits right after it. For example, a span over
        // indices 3 to 9 with the cursor at 9 deletes 4..9 and keeps index 3.
        Editable editable = editText.getText();

        if (TextUtils.isEmpty(editable)) return false;
        // Text shorter than two characters cannot hold a span that needs trimming, so the normal
        // delete handles it.
        if (editable.length() < 2) return false;

        int selectionStart = editText.getSelectionStart();
        if (selectionStart <= 0) return false;//输入框光标在第一个位置的时候

        // Collects spans overlapping the text before the cursor. Only the last element of the
        // returned array is checked.
        EmotionSpan[] emotionSpans = editable.getSpans(0, selectionStart, EmotionSpan.class);

        if (emotionSpans == null || emotionSpans.length <= 0) {
            return false;
        } else {
            EmotionSpan emotionSpan = emotionSpans[emotionSpans.length - 1];
            int endPosition = editable.getSpanEnd(emotionSpan);
            // A span that ends before the cursor is left untouched, so a plain character is
            // deleted normally.
            if (endPosition == selectionStart) {
                int startPosition = editable.getSpanStart(emotionSpan);
                editable.delete(startPosition + 1, endPosition);
            }
            // Returns false in every path, including after a trim, so onDelKey never reports the
            // key as consumed.
            return false;
        }
    }

    /**
     * Synthesizes a full backspace press on the field. The on-screen delete button therefore goes
     * through the same key handling as a real delete key, including span trimming.
     */
    private void sendDeleteKey() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, down);
        editText.onKeyUp(KeyEvent.KEYCODE_DEL, up);
    }

    /**
     * Sizes navigationView to the system navigation bar height so the panel's bottom clears the
     * bar. It does nothing when the bar height is 0 or no bar is reported. navigationView must
     * already be set.
     */
    private void resetBottomViewHeight() {
        int bottomSpace = 0;
        // Both the activity and its window are needed before querying the bar height.
        if (activity != null && activity.getWindow() != null && DisplayUtils.hasNavigationBar(activity)) {
            bottomSpace = DisplayUtils.getNavigationBarHeight(activity, activity.getWindow());
            Logger.d("EmotionKeyBoardManager", "resetBottomViewHeight," + bottomSpace);
            if (bottomSpace > 0) {
                ViewGroup.LayoutParams params = navigationView.getLayoutParams();
                if (params.height != bottomSpace) {
                    params.height = bottomSpace;
                }
            }
        }
    }

    /**
     * Routes the field's delete key handling through deleteEmotionSpan.
     */
    private void initDeleteKeyListener() {
        editText.setDelKeyEventListener(new XEditText.DelKeyEventListener() {
            @Override
            public boolean onDelKey() {
                return deleteEmotionSpan();
            }
        });
    }

    /**
     * Adds to the existing list rather than replacing it, so calling this twice keeps both sets.
     * emotionButton must already be set by bindViews, because an empty list hides it.
     */
    public void setEmotions(Activity activity, List<EmotionGroup> emotions) {
        this.activity = activity;
        if (emotions != null && emotions.size() > 0) {
            // Groups are appended in order, so their list indices become the tab positions.
            this.emotions.addAll(emotions);
        }
        if (this.emotions.size() == 0) {
            emotionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does the same as setEmotions, then starts background loading. The list passed in is what
     * gets loaded, not the accumulated one.
     */
    public void loadEmotions(Activity activity, List<EmotionGroup> emotions) {
        this.activity = activity;
        if (emotions != null && emotions.size() > 0) {
            this.emotions.addAll(emotions);
        }
        if (this.emotions.size() == 0) {
            emotionButton.setVisibility(View.GONE);
        }
        // Completions arrive in emotionLoader's callback and refresh the pager only for the
        // current group.
        emotionLoader.preloadResources(this.activity, emotions);
    }

    /**
     * The keyboard request is posted to the field 50 ms later instead of being made immediately.
     */
    public void showKeyboard() {
        if (editText != null) {
            // activity must already be set when the Runnable runs, because it reads the
            // application context.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(activity.getApplicationContext(), editText);
                }
            }, 50);
        }
    }

    /**
     * Hides the keyboard using activity, so bindViews must have set it.
     */
    public void hideKeyboard() {
        if (editText != null) {
            KeyboardUtils.hideKeyboard(activity, editText);
        }
    }

    /**
     * Restores the saved draft and then starts saving future edits. Called from bindViews, so
     * activity is set by then.
     */
    public void restoreEditContent() {
        if (editText == null) return;
        SharedPreferences preferences = this.activity.getSharedPreferences("wp_edit_resource", Context.MODE_PRIVATE);
        String content = preferences.getString("edit_content", "");
        // A non-empty draft is parsed back into text with emotion spans. An empty draft just
        // clears the field.
        if (TextUtils.isEmpty(content)) {
            editText.setText(null);
        } else {
            editText.setText(EmotionTextParser.parse(editText.getContext(), content, false));
        }
        // The watcher is added after the restore, so the restored text is not written back. Each
        // call adds one more watcher.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves after every change, including programmatic ones such as the clear after
                // sending.
                saveEditContent(s);
            }
        });
    }
}
