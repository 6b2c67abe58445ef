package com.application.bmc.wilsonflm.ExePlannedCalls;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.wilsonflm.R;

import java.io.File;
import java.util.List;

/**
 * Plays the eDetailing video in extra "VideoPath" full screen. When the screen is closed, the
 * seconds it was shown are stored with the video's id, to be sent with the next call.
 * "videoId" is optional: without it the id is looked up by the file name, the way Frag_Videos
 * maps a server path to its local file.
 */
public class VideoFullscreenActivity extends Activity {

    VideoView videoView;
    Database db;
    String videoPath;
    String videoId;
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_fullscreen);
        db = new Database(this);

        videoPath = getIntent().getStringExtra("VideoPath");
        videoId = getIntent().getStringExtra("videoId");

        // This check runs before any view is set up. A missing file finishes the screen with
        // startTime still 0, so onPause records nothing.
        if (videoPath == null || !new File(videoPath).exists()) {
            Toast.makeText(this, R.string.edetail_video_not_found, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        videoView = findViewById(R.id.fullscreen_video);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.requestFocus();
                videoView.start();
            }
        });
        // Timing starts when the screen is created, not when playback starts, so the time spent
        // preparing the video counts as watched.
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recorded once, when the screen goes away for good; a rotation does not count twice.
        if (isFinishing() && startTime != 0) {
            recordViewing();
            startTime = 0;
        }
    }

    void recordViewing() {
        // Integer division truncates, so 2,999 ms records 2 and anything under a second records 0.
        // elapsedRealtime is not moved by wall-clock changes.
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        db.open();
        // Without an id extra, the first video whose server path ends in the local file name wins.
        // For example, ".../a.mp4" matches a server path ending in "/a.mp4". With no match nothing
        // is stored.
        if (videoId == null) {
            String fileName = new File(videoPath).getName();
            List<VideoFilesModel> videoFiles = db.getVideoFiles();
            for (VideoFilesModel video : videoFiles) {
                String serverPath = video.getServerFilePath();
                // A path with no '/' gives lastIndexOf -1, so the whole path is compared.
                if (serverPath != null && serverPath.substring(serverPath.lastIndexOf('/') + 1).equals(fileName)) {
                    videoId = video.getId();
                    break;
                }
            }
        }
        if (videoId != null)
            db.insertVideoFilesRecord(new VideoEDetailFileRecordModel(videoId, String.valueOf(seconds)));
        db.close();
    }
}
