/*
 * An id and name pair for a qualification. The empty constructor supports filling it through
 * setters, and the two-argument constructor fills both fields at once.
 */
package com.application.bmc.wilsonflm.Models;

public class DocQualificationModel {

    String qulificationId;
    String qulificationName;

    /**
     * Leaves both fields null, so toString returns null until setQulificationName is called.
     */
    public DocQualificationModel( )
    {

    }

    public DocQualificationModel(String qulificationId, String qulificationName)
    {
        this.qulificationId = qulificationId;
        this.qulificationName = qulificationName;
    }

    public String getQulificationId() {
        return qulificationId;
    }

    public void setQulificationId(String qulificationId) {
        this.qulificationId = qulificationId;
    }

    public String getQulificationName() {
        return qulificationName;
    }

    public void setQulificationName(String qulificationName) {
        this.qulificationName = qulificationName;
    }

    /**
     * Returns only the name, so the id never appears in the rendered text.
     */
    @Override
    public String toString() {
        return this.qulificationName;
    }
}
