/*
 * Holds a Pid and Skuid with their matching PName and SkuName, plus a quantity, all as strings.
 * The quantity is text, so any arithmetic needs parsing, and nothing here rejects negative or
 * non-numeric values.
 */
package com.application.bmc.wilsonflm.OrderProcess.Models;

public class OrderProcessSampleAndQuantity
{
    String Pid;
    String Skuid;
    String quantity;
    String PName;
    String SkuName;

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    public String getSkuid() {
        return Skuid;
    }

    public void setSkuid(String skuid) {
        Skuid = skuid;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPName() {
        return PName;
    }

    public void setPName(String PName) {
        this.PName = PName;
    }

    public String getSkuName() {
        return SkuName;
    }

    public void setSkuName(String skuName) {
        SkuName = skuName;
    }


}
