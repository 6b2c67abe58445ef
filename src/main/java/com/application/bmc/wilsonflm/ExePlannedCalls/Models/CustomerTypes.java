/*
 * Pairs a customer type's label with its id as Strings. Its text form is only the label, so a list
 * of these shows just the label.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

public class CustomerTypes {
    String CustomerTypes;
    String Customerid;

    public String getCustomerid() {
        return Customerid;
    }

    public void setCustomerid(String customerId) {
        Customerid = customerId;
    }

    public String getCustomerTypes() {
        return CustomerTypes;
    }

    public void setCustomerTypes(String customerTypes) {
        CustomerTypes = customerTypes;
    }

    /**
     * Returns the CustomerTypes field, which shares the class name. It returns null if that field
     * was never set.
     */
    @Override
    public String toString(){
        return CustomerTypes;
    }
}
