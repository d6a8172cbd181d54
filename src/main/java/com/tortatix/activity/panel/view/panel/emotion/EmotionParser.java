package com.tortatix.activity.panel.view.panel.emotion;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The parsed emotion groups: per group whether it is ready and its emotions, and every emotion by
 * code.
 */
public class EmotionParser {
    /**
     * Written and read without a lock, unlike groupEmotionMaps.
     */
    public static final Map<String, Boolean> groupReadyStates = new ConcurrentHashMap<>();
    /**
     * A plain HashMap: every read or write must hold the EmotionParser class lock, as parseItems
     * does.
     */
    public static final Map<String, Map<String, EmotionItemInfo>> groupEmotionMaps = new HashMap<>();
    public static final Map<String, EmotionItemInfo> allEmotions = new ConcurrentHashMap<>();

    /**
     * The emotions whose images are in the group folder, in the order of its json.
     */
    public static List<EmotionItem> parseItems(String groupPath) {
        List<EmotionItem> items = new ArrayList<>();
        // The trailing separator keeps group "a" from also matching the files of a group "ab".
        String prefix = groupPath + File.separator;
        synchronized (EmotionParser.class) {
            // Every group is searched, so an emotion is found whichever group map holds it.
            for (Map<String, EmotionItemInfo> group : groupEmotionMaps.values()) {
                if (group == null) {
                    continue;
                }
                for (EmotionItemInfo info : group.values()) {
                    if (info.localPath != null && info.localPath.startsWith(prefix)) {
                        items.add(new EmotionItem(info.code, info.localPath));
                    }
                }
            }
        }
        return items;
    }
}
