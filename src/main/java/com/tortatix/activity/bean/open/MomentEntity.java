/*
 * Describes a post with text content, a type, a visibility value, a topic id, a location flag and
 * media. The Builder turns pictures and video into JSON strings through JsonUtils.toJson3, so the
 * entity keeps only the serialised text. An entity can come from the Builder or from the
 * seven-argument constructor, which takes the media already as strings. The fields are private
 * with getters only, so values cannot change after construction.
 */
package com.tortatix.activity.bean.open;

import com.tortatix.activity.bean.VideoInfo;
import com.tortatix.activity.utils.JsonUtils;

import java.util.List;

public class MomentEntity {
    private String content;
    private int type;
    private String picList;
    private String video;
    private int visibility;
    private String topicId;
    private int showLocation;

    public MomentEntity(Builder builder) {
        this.content = builder.content;
        this.picList = builder.picList;
        this.video = builder.video;
        this.showLocation = builder.showLocation;
        this.visibility = builder.visibility;
        this.topicId = builder.topicId;
        this.type = builder.type;
    }

    /**
     * Takes the same values as the Builder path, but picList and video must already be JSON
     * strings. The parameter order (content, picList, video, showLocation, visibility, topicId,
     * type) differs from the field order.
     */
    public MomentEntity(String content, String picList, String video, int showLocation, int visibility, String topicId, int type) {
        this.content = content;
        this.picList = picList;
        this.video = video;
        this.showLocation = showLocation;
        this.visibility = visibility;
        this.topicId = topicId;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getPicList() {
        return picList;
    }

    public int getShowLocation() {
        return showLocation;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    public int getVisibility() {
        return visibility;
    }

    @Override
    public String toString() {
        return "MomentEntity{" +
                "content='" + content + '\'' +
                ", picList='" + picList + '\'' +
                ", video='" + video + '\'' +
                ", showLocation=" + showLocation +
                ", visibility=" + visibility +
                ", topicId='" + topicId + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Int fields default to 0 and String fields to null. setPicList and setVideo store JSON text
     * rather than the objects passed in.
     */
    public static class Builder {
        private String content;
        private String picList;
        private String video;
        private int visibility;
        private String topicId;
        private int type;
        private int showLocation;

        public MomentEntity build() {
            return new MomentEntity(this);
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * The list is serialised at call time, so changes to it after this call do not reach the
         * entity. Calling again replaces the earlier JSON.
         */
        public Builder setPicList(List<ImageInfo> imageInfo) {
            this.picList = JsonUtils.toJson3(imageInfo);
            return this;
        }


        public Builder setTopicId(String topicId) {
            this.topicId = topicId;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * As with setPicList, the VideoInfo becomes a JSON string now, and getVideo later returns
         * that string rather than an object.
         */
        public Builder setVideo(VideoInfo video) {
            this.video = JsonUtils.toJson3(video);
            return this;
        }

        public Builder setVisibility(int visibility) {
            this.visibility = visibility;
            return this;
        }

        public Builder setShowLocation(int showLocation) {
            this.showLocation = showLocation;
            return this;
        }

    }
}
