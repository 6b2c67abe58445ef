package com.application.bmc.wilsonflm.ExePlannedCalls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Fragments.Frag_Videos;
import com.application.bmc.wilsonflm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Frag_VideosTest {

    @Test
    public void aListedVideoOpensFullScreenWithItsId() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Database db = new Database(activity);
        db.getWritableDatabase().execSQL(
                "INSERT INTO video_files (Id, FileName, Description, ServerFilePath, LocalFilePath, Duration, StartDate, EndDate, Status) VALUES (?,?,?,?,?,?,?,?,?)",
                new Object[]{"81", "Cardiolex MoA", "Mode of action", "Files/Videos/cardiolex.mp4", "", "95", "01/01/24", "12/31/30", "100"});
        db.close();
        File clip = new File(activity.getExternalFilesDir(null), "cardiolex.mp4");
        clip.getParentFile().mkdirs();
        clip.createNewFile();

        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, Frag_Videos.newInstance("Videos", "")).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Cardiolex MoA", ((TextView) row.findViewById(R.id.video_file_name)).getText().toString());

        row.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFullscreenActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), player.getStringExtra("VideoPath"));
        assertEquals("81", player.getStringExtra("videoId"));
        assertEquals("95", player.getStringExtra("videoDuration"));
    }
}
