/*
 * Wraps a single image file name String, with a getter and setter and no other state.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

public class ProfileDataJson {
    public String getImagefilename() {
        return imagefilename;
    }

    public void setImagefilename(String imagefilename) {
        this.imagefilename = imagefilename;
    }

    String imagefilename;
}
