/*
 * Records how long one page of an e-detailing PDF was shown, with each value kept as a String.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

public class PdfEDetailFileRecord {
    String pdfid;
    String pagenumber;
    String timeduration;

    /**
     * The accessor names differ from the fields: RealationId maps to pdfid, PageNumb to pagenumber
     * and TimeCount to timeduration.
     */
    public String getRealationId(){
        return pdfid;
    }
    public void setRealationId(String relationId){
        this.pdfid=relationId;
    }

    public String getPageNumb(){
        return pagenumber;
    }
    public void setPageNumb(String pageNo){
        this.pagenumber=pageNo;
    }

    public String getTimeCount(){
        return timeduration;
    }
    public void setTimeCount(String timeCount){
        this.timeduration=timeCount;
    }

}
