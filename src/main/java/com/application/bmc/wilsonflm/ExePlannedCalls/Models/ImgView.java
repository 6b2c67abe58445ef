/*
 * Holds an image entry with a name, a URI string and a File, or a file name with a second label.
 * Which fields are filled depends on the constructor used.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

import java.io.File;

public class ImgView {
    private String imagefilename;
    private String fileName;


    private String img_name_uri;
    private File file;

    /**
     * Fills imagefilename, img_name_uri and file. fileName stays null.
     */
    public ImgView(String img_name, String img_name_uri, File file) {
        this.imagefilename = img_name;

        this.img_name_uri = img_name_uri;
        this.file=file;
    }

    /**
     * Fills only fileName and imagefilename. It puts exemptionType into imagefilename, so
     * getImg_name_str then returns that type, while img_name_uri and file stay null.
     */
    public ImgView(String ModifyedFileName, String exemptionType) {

        this.fileName=ModifyedFileName;
        this.imagefilename=exemptionType;

    }

    /**
     * Returns imagefilename, even though the accessor name ends in _str.
     */
    public String getImg_name_str() {
        return imagefilename;
    }


    public void setImg_name_str(String img_name) {
        this.imagefilename = img_name;
    }

    public String getImg_name_uri() {
        return img_name_uri;
    }

    public void setImg_name_uri(String img_name_uri) {
        this.img_name_uri = img_name_uri;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
