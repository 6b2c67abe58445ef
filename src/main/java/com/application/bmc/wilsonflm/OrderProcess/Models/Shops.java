/*
 * A mutable record of fifteen string fields for one shop. The fields are a row id, shop id, name,
 * master code, DCRCode, address, order booker id and name, brick name, shop type id and name,
 * distributor id and name, and city id and city. Every field has a plain getter and setter with no
 * checks, and the only behaviour is toString returning the shop name.
 */
package com.application.bmc.wilsonflm.OrderProcess.Models;

public class Shops {
    String id;
    String ShopId;
    String ShopName;
    String ShopCodeMaster;
    String DCRCode;
    String Address;
    /**
     * Several ids sit beside their names (order booker, shop type, distributor, city) with no link
     * between them, so setting an id does not update the matching name.
     */
    String OrderBookerId;
    String OrderBookerName;
    String BrickName;
    String ShopTypeId;
    String ShopType;
    /**
     * The accessors keep this field's underscore in their names: getPk_distributorId and
     * setPk_distributorId.
     */
    String Pk_distributorId;
    String DistributorName;
    String Cityid;
    String City;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getShopCodeMaster() {
        return ShopCodeMaster;
    }

    public void setShopCodeMaster(String shopCodeMaster) {
        ShopCodeMaster = shopCodeMaster;
    }

    public String getDCRCode() {
        return DCRCode;
    }

    public void setDCRCode(String DCRCode) {
        this.DCRCode = DCRCode;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getOrderBookerId() {
        return OrderBookerId;
    }

    public void setOrderBookerId(String orderBookerId) {
        OrderBookerId = orderBookerId;
    }

    public String getOrderBookerName() {
        return OrderBookerName;
    }

    public void setOrderBookerName(String orderBookerName) {
        OrderBookerName = orderBookerName;
    }

    public String getBrickName() {
        return BrickName;
    }

    public void setBrickName(String brickName) {
        BrickName = brickName;
    }

    public String getShopTypeId() {
        return ShopTypeId;
    }

    public void setShopTypeId(String shopTypeId) {
        ShopTypeId = shopTypeId;
    }

    public String getShopType() {
        return ShopType;
    }

    public void setShopType(String shopType) {
        ShopType = shopType;
    }

    public String getPk_distributorId() {
        return Pk_distributorId;
    }

    public void setPk_distributorId(String pk_distributorId) {
        Pk_distributorId = pk_distributorId;
    }

    public String getDistributorName() {
        return DistributorName;
    }

    public void setDistributorName(String distributorName) {
        DistributorName = distributorName;
    }

    public String getCityid() {
        return Cityid;
    }

    public void setCityid(String cityid) {
        Cityid = cityid;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * Returns ShopName alone, so shops with equal names render the same, and a shop without a name
     * returns null.
     */
    @Override
    public String toString() {
        return this.ShopName;
    }


}
