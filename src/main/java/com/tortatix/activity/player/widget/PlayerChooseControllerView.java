/*
 * Transparent overlay holding a right-aligned list of PlaySource options, either playback rates or
 * play addresses. The caller supplies both lists, the current item and a click listener.
 * show(mode) then picks which list the adapter displays and marks the current item with that mode.
 * The adapter is created once in init, and show reloads its items on each call.
 */
package com.tortatix.activity.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tortatix.activity.player.model.PlaySource;
import com.tortatix.activity.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 *视频播放界面选择控制器
 */
public class PlayerChooseControllerView extends FrameLayout {

  /**
   * Both lists are owned here and refilled in place by the setters, so the caller's lists are
   * never held.
   */
  private List<PlaySource> mAddressList = new ArrayList<>();
  private List<PlaySource> mRateList = new ArrayList<>();
  OptionAdapter mPlayerChooseAdapter;
  private PlaySource mCurrentBean;

  public PlayerChooseControllerView(Context context) {
    super(context);
    init();
  }

  public PlayerChooseControllerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PlayerChooseControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // The layout and view ids are looked up by name through ResourceUtils. A missing resource
    // leads to failures when the views are used below.
    inflate(getContext(), ResourceUtils.getLayoutId(getContext(), "wp_vod_player_setting"), this);

    ListView listView = (ListView) findViewById(ResourceUtils.getViewId(getContext(), "wp_lv_setting"));
    View layout = findViewById(ResourceUtils.getViewId(getContext(), "wp_fl_float_container"));
    setBackgroundColor(Color.parseColor("#00000000"));
    LayoutParams params = (LayoutParams) layout.getLayoutParams();
    params.gravity = Gravity.RIGHT;
    layout.setLayoutParams(params);
    mPlayerChooseAdapter = new OptionAdapter(getContext());
    // At this point the rate list is empty and the current item is null, so the list starts blank
    // until show is called.
    mPlayerChooseAdapter.setItems(mRateList, mCurrentBean);
    listView.setAdapter(mPlayerChooseAdapter);
  }


  public void hide() {
    setVisibility(View.GONE);
  }


  public void setCurrentPlayVideoInfo(PlaySource playVideoInfo) {
    this.mCurrentBean = playVideoInfo;
  }

  /**
   * The adapter exists once construction has finished, so the null check only matters during init.
   */
  public void setItemCheckListener(OptionAdapter.OnItemClickListener onItemClickListener) {
    if (mPlayerChooseAdapter != null) {
      mPlayerChooseAdapter.setOnItemClickListener(onItemClickListener);
    }
  }

  /**
   * Copies the entries, so later changes to the caller's list are not seen. A null argument throws
   * NullPointerException.
   */
  public void setPlayAddress(List<PlaySource> addressList) {
    mAddressList.clear();
    mAddressList.addAll(addressList);
  }

  public void setRateList(List<PlaySource> rateList) {
    mRateList.clear();
    mRateList.addAll(rateList);
  }

  /**
   * Mode 0 shows the rate list and any other value shows the addresses. The current item, if set,
   * is given the same mode, so it is checked against the list shown.
   */
  public void show(int mode) {

    if (mPlayerChooseAdapter != null) {
      mPlayerChooseAdapter.setItems(mode == 0 ? mRateList : mAddressList, mCurrentBean);
    }

    if (mCurrentBean != null) {
      mCurrentBean.setMode(mode);
    }

    Logger.d("show mCurrent = " + mCurrentBean);

    setVisibility(View.VISIBLE);
  }


}
