/*
 * Logs two lines from one activity and checks three things: both calls return one path, the file
 * is named Logs_ plus eight digits with a .log suffix, and the file holds both lines in call
 * order, so the second call appends.
 */
package com.application.bmc.wilsonflm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExtraClassTest {
    @Test
    public void logAppendsToTheDaysLogFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = ExtraClass.Log("first\n", activity);
        assertEquals(path, ExtraClass.Log("second\n", activity));
        File file = new File(path);
        assertTrue(file.getName().matches("Logs_\\d{8}\\.log"));
        assertEquals("first\nsecond\n", new String(Files.readAllBytes(file.toPath())));
    }
}
