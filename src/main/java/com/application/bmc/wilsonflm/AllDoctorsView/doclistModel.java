/*
 * Mutable holder for one displayed doctor row, with every value a string. DoctorListFragment fills
 * it from the doctor and visit-shift queries, and DoctorListAdapter reads it to fill and enable
 * the row. No field has a default, so anything never set stays null, and the adapter treats a null
 * mobile or a null coordinate as missing.
 */
package com.application.bmc.wilsonflm.AllDoctorsView;

public class doclistModel {
    /**
     * docAddress holds the morning address: the doctor's default, overwritten by a "Morning" shift
     * row when one exists. DocEveningAddress is set only by an "Evening" row.
     */
    String docCode,docName,docAddress,docSpeciality,DocEveningAddress;
    /**
     * Sno is the 1-based display serial assigned from list order, not a value from the database.
     */
    String docLati,docLongi,docMobile,Sno;
    /**
     * The evening coordinates stay null unless an "Evening" shift row supplied them; the evening
     * map button uses them.
     */
    String DocEvenLati,DocEveLongi;

    public String getSno() {
        return Sno;
    }

    public void setSno(String sno) {
        Sno = sno;
    }

    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocAddress() {
        return docAddress;
    }

    public void setDocAddress(String docAddress) {
        this.docAddress = docAddress;
    }

    public String getDocSpeciality() {
        return docSpeciality;
    }

    public void setDocSpeciality(String docSpeciality) {
        this.docSpeciality = docSpeciality;
    }

    public String getDocLati() {
        return docLati;
    }

    public void setDocLati(String docLati) {
        this.docLati = docLati;
    }

    public String getDocLongi() {
        return docLongi;
    }

    public void setDocLongi(String docLongi) {
        this.docLongi = docLongi;
    }

    public String getDocMobile() {
        return docMobile;
    }

    public void setDocMobile(String docMobile) {
        this.docMobile = docMobile;
    }

    public String getDocEveningAddress() {
        return DocEveningAddress;
    }

    public void setDocEveningAddress(String docEveningAddress) {
        DocEveningAddress = docEveningAddress;
    }

    public String getDocEvenLati() {
        return DocEvenLati;
    }

    public void setDocEvenLati(String docEvenLati) {
        DocEvenLati = docEvenLati;
    }

    public String getDocEveLongi() {
        return DocEveLongi;
    }

    public void setDocEveLongi(String docEveLongi) {
        DocEveLongi = docEveLongi;
    }
}
