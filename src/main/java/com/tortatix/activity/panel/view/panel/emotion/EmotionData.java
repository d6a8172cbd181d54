package com.tortatix.activity.panel.view.panel.emotion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The emotion groups handed to the keyboard dialog.
 */
public class EmotionData implements Serializable {
    private ArrayList<EmotionGroup> groups = new ArrayList<>();

    public List<EmotionGroup> getGroups() {
        // Returns the stored list itself, not a copy.
        return groups;
    }

    public void setGroups(List<EmotionGroup> groups) {
        // The list is copied into an ArrayList, so later changes to the caller's list do not reach
        // it and the data stays Serializable; null becomes an empty list.
        this.groups = groups == null ? new ArrayList<EmotionGroup>() : new ArrayList<>(groups);
    }
}
