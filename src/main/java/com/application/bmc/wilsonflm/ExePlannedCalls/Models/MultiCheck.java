package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

/**
 * One doctor picked for a group call; the call is sent with the codes and names of all picked
 * doctors, comma-joined.
 */
public class MultiCheck {
    /**
     * Set only by the constructor and package-private; code in other packages reads them through
     * the getters.
     */
    String doccode;
    String docname;

    public MultiCheck(String doccode, String docname) {
        this.doccode = doccode;
        this.docname = docname;
    }

    public String getDoccode() {
        return doccode;
    }

    public String getDocname() {
        return docname;
    }
}
