package com.application.bmc.wilsonflm.ExePlannedCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoFullscreenActivityTest {
    private Application app;
    private File clip;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        clip = new File(app.getExternalFilesDir(null), "cardiolex.mp4");
        clip.getParentFile().mkdirs();
        clip.createNewFile();
        // the video catalogue, as a sign-in stores it
        Database db = new Database(app);
        db.getWritableDatabase().execSQL(
                "INSERT INTO video_files (Id, FileName, Description, ServerFilePath, LocalFilePath, Duration, StartDate, EndDate, Status) VALUES (?,?,?,?,?,?,?,?,?)",
                new Object[]{"81", "Cardiolex MoA", "", "Files/Videos/cardiolex.mp4", "", "95", "01/01/24", "12/31/30", "100"});
        db.close();
    }

    /** What Frag_PlannedManager sends as videosDetailingJson with the next call. */
    private String videosForNextCall() {
        Database db = new Database(app);
        db.open();
        List<VideoEDetailFileRecordModel> records = db.getVideoFilesRecord();
        db.close();
        return new Gson().toJson(records, new TypeToken<List<VideoEDetailFileRecordModel>>() {
        }.getType());
    }

    private ActivityController<VideoFullscreenActivity> watch(Intent intent, long millis) {
        ActivityController<VideoFullscreenActivity> controller =
                Robolectric.buildActivity(VideoFullscreenActivity.class, intent).setup();
        SystemClock.sleep(millis);
        controller.get().finish();
        return controller.pause().stop().destroy();
    }

    @Test
    public void videoViewingIsRecordedForTheNextCall() {
        Intent intent = new Intent(app, VideoFullscreenActivity.class);
        intent.putExtra("VideoPath", clip.getAbsolutePath());
        intent.putExtra("videoId", "81");
        intent.putExtra("videoDuration", "95");
        watch(intent, 7000);

        assertEquals("[{\"videoid\":\"81\",\"timeduration\":\"7\"}]", videosForNextCall());
    }

    @Test
    public void withoutAnIdTheVideoIsFoundByItsFileName() {
        // the list in Frag_Videos' dialog passes only the path
        Intent intent = new Intent(app, VideoFullscreenActivity.class);
        intent.putExtra("VideoPath", clip.getAbsolutePath());
        watch(intent, 3000);

        assertEquals("[{\"videoid\":\"81\",\"timeduration\":\"3\"}]", videosForNextCall());
    }

    @Test
    public void leavingForAnotherAppRecordsNothingUntilClosed() {
        Intent intent = new Intent(app, VideoFullscreenActivity.class);
        intent.putExtra("VideoPath", clip.getAbsolutePath());
        intent.putExtra("videoId", "81");
        ActivityController<VideoFullscreenActivity> controller =
                Robolectric.buildActivity(VideoFullscreenActivity.class, intent).setup();
        SystemClock.sleep(4000);
        controller.pause().stop();
        assertEquals("[]", videosForNextCall());

        controller.restart().resume();
        SystemClock.sleep(2000);
        controller.get().finish();
        controller.pause().stop().destroy();
        assertEquals("[{\"videoid\":\"81\",\"timeduration\":\"6\"}]", videosForNextCall());
    }

    @Test
    public void aMissingFileClosesTheScreenAndRecordsNothing() {
        Intent intent = new Intent(app, VideoFullscreenActivity.class);
        intent.putExtra("VideoPath", new File(app.getExternalFilesDir(null), "gone.mp4").getAbsolutePath());
        intent.putExtra("videoId", "81");
        ActivityController<VideoFullscreenActivity> controller =
                Robolectric.buildActivity(VideoFullscreenActivity.class, intent).setup();

        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals("[]", videosForNextCall());
    }
}
