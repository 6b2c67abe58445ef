package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

/**
 * One video viewed during a call, sent as videosDetailingJson: the video's id and how long it was
 * watched. The video counterpart of PdfEDetailFileRecord.
 */
public class VideoEDetailFileRecordModel {
    public String videoid;
    /**
     * Whole seconds as decimal text, such as "95"; VideoFullscreenActivity stores String.valueOf
     * of the elapsed seconds.
     */
    public String timeduration;

    public VideoEDetailFileRecordModel(String videoid, String timeduration) {
        this.videoid = videoid;
        this.timeduration = timeduration;
    }
}
