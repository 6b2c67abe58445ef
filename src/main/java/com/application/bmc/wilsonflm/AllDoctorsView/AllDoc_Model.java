/*
 * Holds one doctor record as plain strings (type, coordinates, code, name, id, address and a
 * registration number) behind getters and setters, with no parsing, validation or other logic.
 */
package com.application.bmc.wilsonflm.AllDoctorsView;

public class AllDoc_Model {

    private String doctype;
    /**
     * Longitude and latitude are kept as text exactly as given; nothing here converts or checks
     * them, and both start as null.
     */
    private String doclng, doclat;
    /**
     * Code, name and id start as empty strings, so their getters return "" rather than null before
     * a setter runs; the type, coordinates, address and registration number start as null.
     */
    private String docode = "";
    private String docname = "";
    private String docid = "";
    private String docaddress;
    private String PMDCno;
    public String getPMDCno() {
        return PMDCno;
    }
    public void setPMDCno(String PMDCno) {
        this.PMDCno = PMDCno;
    }


    public String getDoclng() {
        return doclng;
    }
    public void setDoclng(String doclng) {
        this.doclng = doclng;
    }
    public String getDoclat() {
        return doclat;
    }

    public void setDoclat(String doclat) {
        this.doclat = doclat;
    }
    public String getDocode() {
        return docode;
    }

    public void setDocode(String docode) {
        this.docode = docode;
    }

    public String getDocname() {
        return docname;
    }

    public void setDocname(String docname) {
        this.docname = docname;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getDoctype() {
        return doctype;
    }

    public void setDoctype(String doctype) {
        this.doctype = doctype;
    }

    public String getDocaddress() {
        return docaddress;
    }

    public void setDocaddress(String docaddress) {
        this.docaddress = docaddress;
    }
}
