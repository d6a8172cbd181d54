/*
 * Business event built through MapEvent.Builder and always stored through saveEvent, never
 * uploaded directly. Its params map is turned into the JSON hint, and it gains a miitErrorCode
 * entry except for events named getemn. Events that the discard manager flags are still saved;
 * only their discard count is incremented.
 */
package com.wellevia.dfga.sdk.core.event;

import android.content.Context;

import com.wellevia.dfga.sdk.bean.Event;
import com.wellevia.dfga.sdk.core.event.base.BaseEvent;
import com.wellevia.dfga.sdk.manager.DiscardedEventManager;
import com.wellevia.dfga.sdk.net.JsonUtils;
import com.wellevia.framework.base.device.DeviceUtilsExtra;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>business map Event</b>
 */
public final class MapEvent extends BaseEvent {

    private Map params;//extra params

    private MapEvent(Builder builder) {
        super(builder.context, builder.type, builder.name, builder.level, builder.flag);
        // A null params becomes a new map; a map from the builder is shared with it and changed in
        // place by the put below.
        this.params = builder.params != null ? builder.params : new HashMap<>();
        // The constant is placed first in the comparison, so a null name also gets miitErrorCode
        // added.
        if (!"getemn".equals(builder.name)) {
            this.params.put("miitErrorCode", DeviceUtilsExtra.getCoreMiitErrorCode(builder.context));
        }
    }

    @Override
    protected String getNetw(int flag) {
        return null;
    }

    @Override
    protected String getHint() {//params --->hint
        return JsonUtils.mapToJson(params);
    }

    @Override
    protected String getType() {
        return "1";
    }

    @Override
    protected void handleEvent2(Event mBean) {
        // Unlike LogxEvent, a flagged event is not dropped: the count is bumped and the event is
        // still saved.
        if (DiscardedEventManager.shouldDiscard(mBean)) {
            DiscardedEventManager.incrementDiscardCount(mBean);
        }
        saveEvent(mBean);
    }

    /**
     * <b>MapEvent Builder</b>
     */
    public static class Builder {

        private Context context;
        private int type;//event type
        private String name;//event name
        private Map params;
        private int level;//event level
        /**
         * flag defaults to 1 when setFlag is never called, while type and level stay 0 and context
         * and name stay null.
         */
        private int flag = 1;//flag, defaults to 1

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }


        public Builder setName(String name) {
            this.name = name;
            return this;
        }


        public Builder setParams(Map params) {
            this.params = params;
            return this;
        }

        public Builder setFlag(int flag) {
            this.flag = flag;
            return this;
        }

        /**
         * The constructor reads the builder's fields once; changing the builder afterwards does
         * not affect this event, apart from the shared params map.
         */
        public MapEvent build() {
            return new MapEvent(this);
        }
    }
}
