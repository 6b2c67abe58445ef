package com.application.bmc.wilsonflm.Utils;

import com.application.bmc.wilsonflm.Models.Doctors;

/**
 * Callback of the search pick-lists: onCityItemSetName receives the label the user picked.
 */
public interface OnDoctorSearchSelectListener {
    void onCityItemSetName(String name);

    /**
     * DocSearchDialogManager never calls this; it passes only the picked label.
     */
    void onDealItemSetName(Doctors doctor);
}
