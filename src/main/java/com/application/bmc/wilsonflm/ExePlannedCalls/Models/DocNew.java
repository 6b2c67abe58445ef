package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

/**
 * A doctor added in the field, sent with the next call as DoctorDetailsJson. Only serialised with
 * Gson; its fields are the server's keys, which this code does not show.
 */
public class DocNew {
}
