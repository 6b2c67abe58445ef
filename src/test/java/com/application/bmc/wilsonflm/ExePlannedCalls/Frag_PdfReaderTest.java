package com.application.bmc.wilsonflm.ExePlannedCalls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Fragments.Frag_PdfReader;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.wilsonflm.R;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Frag_PdfReaderTest {
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("MM/dd/yy").format(c.getTime());
    }

    /** A PDF in the catalogue, as a sign-in stores it; downloaded when its file exists. */
    private void addPdf(String id, String name, String start, String end, String status, boolean downloaded) throws Exception {
        Database db = new Database(activity);
        db.getWritableDatabase().execSQL(
                "INSERT INTO pdf_files (Id, FileName, Description, ServerFilePath, LocalFilePath, NumOfPages, StartDate, EndDate, Status) VALUES (?,?,?,?,?,?,?,?,?)",
                new Object[]{id, name, "", "Files/Pdf/" + name + ".pdf", "", "4", start, end, status});
        db.close();
        if (downloaded) {
            File f = new File(activity.getExternalFilesDir(null), name + ".pdf");
            f.getParentFile().mkdirs();
            f.createNewFile();
        }
    }

    private RecyclerView showTab() {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, Frag_PdfReader.newInstance("PDF Files", "")).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) activity.findViewById(R.id.pdf_recycler);
    }

    private String pdfsForNextCall() {
        Database db = new Database(activity);
        db.open();
        List<PdfEDetailFileRecord> records = db.getPdfFilesRecord("");
        db.close();
        return new Gson().toJson(records, new TypeToken<List<PdfEDetailFileRecord>>() {
        }.getType());
    }

    @Test
    public void pdfViewingIsRecordedForTheNextCall() throws Exception {
        addPdf("91", "cardiolex", "01/01/24", "12/31/30", "100", true);
        RecyclerView list = showTab();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("cardiolex", ((TextView) row.findViewById(R.id.pdf_file_name)).getText().toString());

        row.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("com.application.bmc.wilsonflm.provider", viewer.getData().getAuthority());

        // the viewer covers the tab for 12 s, then the user comes back
        controller.pause().stop();
        SystemClock.sleep(12000);
        controller.restart().resume();

        assertEquals("[{\"pdfid\":\"91\",\"pagenumber\":\"1\",\"timeduration\":\"12\"}]", pdfsForNextCall());
        // coming back again without opening a file adds nothing
        controller.pause().resume();
        assertEquals(1, new Gson().fromJson(pdfsForNextCall(), List.class).size());
    }

    @Test
    public void listsDownloadedUsableFilesOnTheFirstAndLastDayOfTheirWindow() throws Exception {
        addPdf("1", "startsToday", day(0), day(30), "100", true);
        addPdf("2", "endsToday", day(-30), day(0), "0", true);
        addPdf("3", "endedYesterday", day(-30), day(-1), "100", true);
        addPdf("4", "startsTomorrow", day(1), day(30), "100", true);
        addPdf("5", "notDownloaded", day(-30), day(30), "100", false);
        addPdf("6", "halfDownloaded", day(-30), day(30), "45", true);

        RecyclerView list = showTab();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.pdf_empty).getVisibility());
    }

    @Test
    public void noUsableFileShowsTheEmptyMessage() throws Exception {
        addPdf("3", "endedYesterday", day(-30), day(-1), "100", true);

        RecyclerView list = showTab();

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pdf_empty).getVisibility());
    }
}
