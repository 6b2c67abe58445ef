/*
 * Holds a past visit's execution date, address, call type and territory as Strings. A single
 * constructor sets all four.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

public class LastVisitModel {
    String exedate;
    String address;
    String calltype;
    String territory;

    /**
     * All four arguments are Strings, so passing them out of order still compiles and silently
     * stores each value in the wrong field. The order must be exedate, address, calltype,
     * territory.
     */
    public LastVisitModel(String exedate,String address,String calltype,String territory){
        this.exedate=exedate;
        this.address=address;
        this.calltype=calltype;
        this.territory=territory;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getExedate() {
        return exedate;
    }

    public void setExedate(String exedate) {
        this.exedate = exedate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }
}
