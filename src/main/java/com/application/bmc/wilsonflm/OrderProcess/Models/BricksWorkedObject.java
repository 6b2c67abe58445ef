/*
 * Holds two strings, a brick worked and a shift session, each with a plain getter and setter and
 * no validation. Both are null until set.
 */
package com.application.bmc.wilsonflm.OrderProcess.Models;

public class BricksWorkedObject {
    String BrickWorked;
    String ShiftSession;

    public String getShiftSession() {
        return ShiftSession;
    }

    public void setShiftSession(String shiftSession) {
        ShiftSession = shiftSession;
    }

    public String getBrickWorked() {
        return BrickWorked;
    }

    public void setBrickWorked(String brickWorked) {
        BrickWorked = brickWorked;
    }


}
