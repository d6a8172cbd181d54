package com.tortatix.activity.widget;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import com.tortatix.activity.utils.Logger;

/**
 * Starts an activity for a result from a screen that has no fragment of the SDK: a headless
 * fragment is added to the host activity and hands the result to the listener.
 */
public class ActivityResultManager {
    private static final String TAG = "act_result_fragment";

    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static ActivityResultManager getInstance() {
        return Holder.INSTANCE;
    }

    public void startForResult(Activity activity, Intent intent, int requestCode, ActivityResultListener listener) {
        if (activity == null || intent == null) {
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        // One fragment per activity, found by tag, so repeated calls reuse it.
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // Allowing state loss lets the add go through even after the activity saved its state.
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Attaches the fragment now; startActivityForResult on a fragment not yet added
            // throws.
            manager.executePendingTransactions();
        }
        // Only the newest listener is kept: a result still pending from an earlier call goes to
        // this listener.
        fragment.listener = listener;
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Logger.e("startForResult " + e.getMessage());
        }
    }

    public void unregister(Activity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static class ResultFragment extends Fragment {
        /**
         * Set only by startForResult. A fragment the system recreates has none, and its results
         * are dropped.
         */
        ActivityResultListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (listener != null) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private static class Holder {
        private static final ActivityResultManager INSTANCE = new ActivityResultManager();
    }
}
