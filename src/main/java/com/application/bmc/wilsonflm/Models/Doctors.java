package com.application.bmc.wilsonflm.Models;

import com.application.bmc.wilsonflm.AllDoctorsView.AllDoc_Model;

/**
 * The doctor type of OnDoctorSearchSelectListener.onDealItemSetName; it is the existing doctor
 * model under this name.
 */
public class Doctors extends AllDoc_Model {
}
