/*
 * A mutable holder of ten string fields describing one employee: id, gender, designation, phone,
 * email, login id, city, name, zone and territory. There is only the default constructor, so every
 * field starts as null and is filled by its setter. toString exposes just the name.
 */
package com.application.bmc.wilsonflm.Models;

public class SpoDetailData
{
    String EmployeeId;
    String Gender;
    String Designation;
    String PhoneNumber;
    String Email;
    String LoginId;
    String City;
    String Name;
    String Zone;
    String Territory;

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getLoginId() {
        return LoginId;
    }

    public void setLoginId(String loginId) {
        LoginId = loginId;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    public String getTerritory() {
        return Territory;
    }

    public void setTerritory(String territory) {
        Territory = territory;
    }

    /**
     * Returns Name alone, so two employees with the same name render identically, and an entry
     * whose name was never set returns null.
     */
    @Override
    public String toString() {
        return this.Name;
    }
}
