package com.application.bmc.wilsonflm.Utils;

import com.application.bmc.wilsonflm.ExePlannedCalls.Fragments.Frag_PlannedManager;
import com.application.bmc.wilsonflm.Models.SpoDetailData;

import java.util.ArrayList;

/**
 * The SPO pick-list: DocSearchDialogManager over SpoDetailData (shown and returned by name),
 * setting Frag_PlannedManager.spoViewShowing back to true when it closes.
 */
public class SpoSearchDialogManager extends DocSearchDialogManager {

    public SpoSearchDialogManager(OnDoctorSearchSelectListener listener, ArrayList<SpoDetailData> spoDetails) {
        super(listener, spoDetails);
    }

    @Override
    protected void viewClosed() {
        Frag_PlannedManager.spoViewShowing = true;
    }
}
