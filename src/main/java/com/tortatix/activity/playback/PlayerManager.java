/*
 * Creates WMVodPlayer instances and starts playback, keeping the current URL and the list of
 * source entries for the item playing. play replaces that list with the given sources or, if there
 * are none, with one entry built from the URL and label. getSpeedOptions builds a fixed list of
 * playback rates.
 */
package com.tortatix.activity.playback;

import android.content.Context;

import com.tortatix.activity.player.model.PlaySource;
import com.tortatix.activity.player.model.PlaySource.PlaySourceBuilder;
import com.tortatix.activity.player.widget.WMVodPlayer;

import java.util.ArrayList;
import java.util.List;

public class PlayerManager {

    private List<PlaySource> episodes = new ArrayList<>();
    private String currentUrl;

    private static PlayerManager instance;

    private PlayerManager() {
    }

    /**
     * The instance is created lazily on the first call.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public WMVodPlayer createPlayer(Context context) {
        // A null context fails here with a NullPointerException before any player is built.
        if (context == null) {
            throw new NullPointerException();
        }
        return new WMVodPlayer(context);
    }

    public List<PlaySource> getEpisodes() {
        return episodes;
    }

    public void play(WMVodPlayer wmVodPlayer, String playUrl, String playTitle, String resolutionLabel,
                     List<PlaySource> sources) {
        currentUrl = playUrl;
        episodes.clear();
        // Example: null or empty sources with URL u and label "720p" store one entry built with
        // builder argument 1, URL u, label "720p" and rate 1.0.
        if (sources == null || sources.size() == 0) {
            PlaySourceBuilder builder = new PlaySourceBuilder(1);
            builder.setUrl(playUrl);
            builder.setLabel(resolutionLabel);
            builder.setRate(1.0f);
            episodes.add(builder.build());
        } else {
            episodes.addAll(sources);
        }
        wmVodPlayer.setTitle(playTitle, resolutionLabel);
        // Playback always starts from playUrl, even when sources are given; the sources are only
        // stored in episodes.
        wmVodPlayer.startPlay(currentUrl);
    }

    /**
     * Returns a new list each call: six entries with builder argument 0 and no URL, ordered from
     * fastest to slowest: 2.0, 1.5, 1.25, 1.0, 0.75 and 0.5.
     */
    public List<PlaySource> getSpeedOptions() {
        ArrayList<PlaySource> sources = new ArrayList<>();
        sources.add(new PlaySourceBuilder(0).setRate(2.f).build());
        sources.add(new PlaySourceBuilder(0).setRate(1.5f).build());
        sources.add(new PlaySourceBuilder(0).setRate(1.25f).build());
        sources.add(new PlaySourceBuilder(0).setRate(1.f).build());
        sources.add(new PlaySourceBuilder(0).setRate(0.75f).build());
        sources.add(new PlaySourceBuilder(0).setRate(0.5f).build());
        return sources;
    }
}
