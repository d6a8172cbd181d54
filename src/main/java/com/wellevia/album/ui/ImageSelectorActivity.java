package com.wellevia.album.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevia.album.AlbumManager;
import com.wellevia.album.ImageLoaderInterface;
import com.wellevia.album.OnCropCallback;
import com.wellevia.album.OnSelectedCallback;
import com.wellevia.album.R;
import com.wellevia.album.bean.MediaFolder;
import com.wellevia.album.bean.MediaInfo;
import com.wellevia.album.media.BaseCallback;
import com.wellevia.album.media.MediaQuery;
import com.wellevia.album.media.SelectConfig;
import com.wellevia.album.media.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The picker: the device's images and videos (newest first, videos up to the configured length),
 * picked in order up to the maximum. Done returns them (a single image is cropped first when asked,
 * images are compressed when asked, videos get a cover frame); back cancels.
 */
public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_CONFIG = "wellevia_album_config";
    public static final String EXTRA_SHOW_GIF = "wellevia_album_show_gif";
    public static final String EXTRA_LANDSCAPE = "wellevia_album_landscape";
    static final int CANCEL = -1;

    private SelectConfig config;
    private OnSelectedCallback callback;
    private final ArrayList<MediaInfo> medias = new ArrayList<>();
    private final ArrayList<MediaInfo> selected = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView finishView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (SelectConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new SelectConfig();
        }
        if (getIntent().getBooleanExtra(EXTRA_LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        BaseCallback pending = AlbumManager.takeCallback();
        callback = pending instanceof OnSelectedCallback ? (OnSelectedCallback) pending : null;
        setContentView(R.layout.wellevia_album_activity_image_selector_layout);
        finishView = findViewById(R.id._album_tv_finish);
        GridView grid = findViewById(R.id.image_grid_view);
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(medias.get(position));
            }
        });
        findViewById(R.id._album_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        updateFinish();
        MediaQuery.queryMediaFolders(getApplicationContext(), config.mediaType, getIntent().getBooleanExtra(EXTRA_SHOW_GIF, true),
                config.maxVideoDuration * 1000L, config.maxVideoSize, null, new MediaQuery.FolderCallback() {
                    @Override
                    public void onFoldersLoaded(final ArrayList<MediaFolder> folders) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                medias.clear();
                                if (!folders.isEmpty()) {
                                    medias.addAll(folders.get(0).images);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
    }

    /** Picks or drops an item; picks stop at the maximum. */
    void toggle(MediaInfo info) {
        if (info.isChecked) {
            info.isChecked = false;
            selected.remove(info);
        } else if (selected.size() >= config.maxCount) {
            Toast.makeText(this, String.format(Locale.US, "最多选择%d项", config.maxCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            info.isChecked = true;
            selected.add(info);
        }
        updateFinish();
        adapter.notifyDataSetChanged();
    }

    private void updateFinish() {
        finishView.setText("完成(" + selected.size() + "/" + config.maxCount + ")");
        finishView.setEnabled(!selected.isEmpty());
    }

    private void done() {
        if (selected.isEmpty()) {
            return;
        }
        final ArrayList<MediaInfo> picked = new ArrayList<>(selected);
        if (config.enableCrop && picked.size() == 1 && picked.get(0).isImage()) {
            final OnSelectedCallback target = callback;
            callback = null;
            AlbumManager.putCallback(new OnCropCallback() {
                @Override
                public void onSuccess(MediaInfo mediaInfo) {
                    if (target != null) {
                        target.onSuccess(Collections.singletonList(mediaInfo));
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    if (target != null) {
                        target.onFail(errorCode, errorMsg);
                    }
                }
            });
            startActivity(ImageCropActivity.intent(this, picked.get(0).path, config.cropRatios, config.compress,
                    getIntent().getBooleanExtra(EXTRA_LANDSCAPE, false)));
            finish();
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (MediaInfo info : picked) {
                    if (info.isVideo() && info.coverPath == null) {
                        info.coverPath = cover(info.path);
                    }
                }
                if (!config.compress) {
                    deliver(picked);
                    return;
                }
                MediaQuery.compressMedia(getApplicationContext(), picked, config.maxFileSize, new MediaQuery.CompressCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(ArrayList<MediaInfo> list) {
                        deliver(list);
                    }
                });
            }
        });
    }

    private void deliver(final ArrayList<MediaInfo> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    OnSelectedCallback target = callback;
                    callback = null;
                    target.onSuccess(list);
                }
                finish();
            }
        });
    }

    /** A video's first frame as a JPEG in the cache folder, or "" when none can be read. */
    private String cover(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return "";
            }
            File file = new File(getCacheDir(), "album_cover_" + System.nanoTime() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callback != null && isFinishing()) {
            callback.onFail(CANCEL, "user cancel");
            callback = null;
        } else if (callback != null) {
            // Destroyed to be recreated: the new instance takes the callback again in onCreate.
            AlbumManager.putCallback(callback);
            callback = null;
        }
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public Object getItem(int position) {
            return medias.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.wellevia_album_image_selector_item, parent, false);
            MediaInfo info = medias.get(position);
            ImageLoaderInterface loader = AlbumManager.getImageLoader();
            if (loader != null) {
                loader.loadImage((ImageView) view.findViewById(R.id.iv_img), info.path);
            }
            TextView checked = view.findViewById(R.id._album_tv_checked);
            checked.setVisibility(info.isChecked ? View.VISIBLE : View.GONE);
            checked.setText(String.valueOf(selected.indexOf(info) + 1));
            TextView duration = view.findViewById(R.id._album_tv_video_duration);
            duration.setVisibility(info.isVideo() ? View.VISIBLE : View.GONE);
            duration.setText(String.format(Locale.US, "%d:%02d", info.duration / 60000, info.duration / 1000 % 60));
            return view;
        }
    }
}
