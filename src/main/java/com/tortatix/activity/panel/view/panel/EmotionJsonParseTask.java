/*
 * Reads one emotion group's JSON index file from disk, parses it into EmotionItemInfo entries and
 * publishes them into EmotionParser's static maps under the group key built from the group name
 * and type. A missing file, a read failure or an empty list goes to callback.onError on the
 * running thread and leaves the maps untouched. On success the group is marked not ready and its
 * map is rebuilt under the EmotionParser class lock. The group is then marked ready again, and
 * SuccessNotifyTask delivers onSuccess with the group name on the main thread.
 */
package com.tortatix.activity.panel.view.panel;

import com.tortatix.activity.panel.view.panel.emotion.EmotionItemInfo;
import com.tortatix.activity.panel.view.panel.emotion.EmotionParser;
import com.tortatix.activity.panel.view.panel.util.EmotionPathUtils;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.utils.FileUtils;
import com.tortatix.activity.utils.JsonUtils;
import com.tortatix.activity.utils.Logger;
import com.wellevia.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 每个“表情组”线程池加载资源
 */
final class EmotionJsonParseTask implements  Runnable{
    final String dirPath;
    //相当于group名 也是下载的文件名
    final String fileName;
    final EmotionJsonLoader.EmotionLoadCallback callback;
    final int type;

    //在子线程中 使用

    EmotionJsonParseTask(String dirPath,String fileName,EmotionJsonLoader.EmotionLoadCallback callback,int type){
        this.dirPath=dirPath;
        this.fileName=fileName;
        this.callback=callback;
        this.type=type;
    }

    @Override
    public void run() {
        // For example, dirPath ".../smile" and fileName "smile" give ".../smile/smile.json".
        File emotionJsonFile = new File(dirPath + File.separator + fileName + ".json");
        if (!emotionJsonFile.exists()) {
            callback.onError(emotionJsonFile.getAbsolutePath() + " ," + "emotion json file not exists");
            return;
        }
        List<EmotionItemInfo> emotionItemList = null;
        try {
            byte[] fileContent = FileUtils.readFileBytes(emotionJsonFile.getAbsolutePath());
            // The bytes are decoded with the platform default charset.
            String jsonString = new String(fileContent);
            emotionItemList = JsonUtils.fromJson3(jsonString, new TypeToken<List<EmotionItemInfo>>() {}.getType());
        } catch (IOException e) {
            callback.onError(emotionJsonFile.getAbsolutePath() + " ," + "read json file fail");
            e.printStackTrace();
            return;
        }
        // A parse that yields null or an empty array counts as an error, so an empty group never
        // reaches the maps.
        if (emotionItemList == null || emotionItemList.size() == 0) {
            callback.onError(emotionJsonFile.getAbsolutePath() + " ," + "json info is empty");
            return;
        }

        //使用个标志位 表示这个组的数据正在解析中
        EmotionParser.groupReadyStates.put(EmotionPathUtils.getGroupKey(fileName, type), false); //不允许读

        EmotionParser.groupEmotionMaps.put(EmotionPathUtils.getGroupKey(fileName, type), null);


        synchronized (EmotionParser.class) {//解析结果的写入加锁
            for (EmotionItemInfo itemInfo : emotionItemList) {
                Logger.d("PanelResourceManager", "itemInfo=" + itemInfo);
                //使用 type+groupName 最为这组的标识 是什么
                Map<String, EmotionItemInfo> emotionMap = EmotionParser.groupEmotionMaps.get(EmotionPathUtils.getGroupKey(fileName, type));
                if (emotionMap == null) {
                    emotionMap = Collections.synchronizedMap(new LinkedHashMap<String, EmotionItemInfo>());
                }
                itemInfo.localPath=(dirPath + File.separator + itemInfo.imageName);
                // Items sharing a code overwrite each other: codes a, b, a leave two entries, with
                // a holding the third item's data, both here and in allEmotions.
                emotionMap.put(itemInfo.code, itemInfo);
                EmotionParser.allEmotions.put(itemInfo.code, itemInfo);
                EmotionParser.groupEmotionMaps.put(EmotionPathUtils.getGroupKey(fileName, type), emotionMap);
            }
        }
        EmotionParser.groupReadyStates.put(EmotionPathUtils.getGroupKey(fileName, type), true);  //置为可读

        if (callback != null) {
            SdkContext.getInstance().runOnMain(new SuccessNotifyTask(this));
        }
    }
}
