package com.tortatix.activity.emoji;

import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.models.EmojiDataInfo;
import com.tortatix.activity.offline.UnzipManager;
import com.tortatix.activity.offline.callback.OnDownloadListener;
import com.tortatix.activity.offline.callback.OnUnzipListener;
import com.tortatix.activity.panel.view.panel.EmotionJsonLoader;
import com.tortatix.activity.panel.view.panel.emotion.EmotionGroup;
import com.tortatix.activity.panel.view.panel.emotion.EmotionParser;
import com.tortatix.activity.panel.view.panel.util.EmotionPathUtils;
import com.tortatix.activity.panel.view.panel.util.ResourceDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The emotion groups the pages announce for the input keyboard: each group's package is
 * downloaded, unpacked into its folder and parsed, and the caller hears of each group.
 */
public class EmojiManager {
    /**
     * Guarded by this. Readers get copies, so iteration needs no lock.
     */
    private final List<EmotionGroup> emotions = new ArrayList<>();

    public interface EmojiCallback {
        void onSuccess(EmotionGroup group);

        void onFail(EmotionGroup group, String msg);
    }

    public static EmojiManager getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized List<EmotionGroup> getEmotions() {
        return new ArrayList<>(emotions);
    }

    public void loadEmojiData(EmojiDataInfo info, EmojiCallback callback) {
        synchronized (this) {
            emotions.clear();
            // Replaces the whole list; groups from an earlier call are dropped.
            emotions.addAll(info.groups);
        }
        loadEmotionGroup(callback);
    }

    /**
     * Makes every known group ready; groups already parsed are reported at once.
     */
    public void loadEmotionGroup(final EmojiCallback callback) {
        // Loops over a snapshot. Groups that are not ready load in parallel, so callbacks can
        // arrive on worker threads and in any order. Ready groups are reported first, on the
        // caller's thread.
        for (final EmotionGroup group : getEmotions()) {
            // Readiness is keyed by group name with type 1. A missing entry counts as not ready.
            if (Boolean.TRUE.equals(EmotionParser.groupReadyStates.get(EmotionPathUtils.getGroupKey(group.name, 1)))) {
                callback.onSuccess(group);
                continue;
            }
            ThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    prepare(group, callback);
                }
            });
        }
    }

    private void prepare(final EmotionGroup group, final EmojiCallback callback) {
        // One folder per name and version, with the package beside it as folder + ".zip".
        final String dir = EmotionPathUtils.getPath(group.name, group.version);
        final String zip = dir + ".zip";
        ResourceDownloader.getInstance().download(group.url, zip, new OnDownloadListener() {
            @Override
            public void onDownLoadFail(String msg) {
                callback.onFail(group, msg);
            }

            @Override
            public void onDownLoadProgress(double progress) {
            }

            @Override
            public void onDownLoadSuccess() {
                UnzipManager.getInstance().unzip(zip, dir, new OnUnzipListener() {
                    @Override
                    public void onUnzipFail(String msg) {
                        callback.onFail(group, msg);
                    }

                    @Override
                    public void onUnzipSuccess() {
                        // Both preferences record the group as soon as the unzip succeeds, even if
                        // the JSON load later fails. commit is synchronous on this worker thread.
                        SdkContext.getInstance().getAppContext().getSharedPreferences("wp_zip_resource", 0).edit()
                                .putString(group.name, group.name).commit();
                        SdkContext.getInstance().getAppContext().getSharedPreferences("wp_panel_resource", 0).edit()
                                .putString(group.name, group.name).commit();
                        // The group counts as loaded only after its emotion JSON has been read.
                        EmotionJsonLoader.loadEmotionJson(dir, group.name, 1, new EmotionJsonLoader.EmotionLoadCallback() {
                            @Override
                            public void onSuccess(String content) {
                                callback.onSuccess(group);
                            }

                            @Override
                            public void onError(String msg) {
                                callback.onFail(group, msg);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The holder class defers creating the instance until the first getInstance call.
     */
    private static class Holder {
        private static final EmojiManager INSTANCE = new EmojiManager();
    }
}
