/*
 * A plain value holder for one planned call, filled through setters and read by Dv_Adapter when it
 * binds rows and builds the launch Bundle. Every field starts as "", so a getter returns null only
 * if null was passed to its setter. Dv_Adapter compares type against "unExecutedPlan" and calltype
 * against "0". It splits docArray on commas and treats an empty isStoredatLocal as not saved.
 * Setters and getters use lowercase names such as setdocode, getclass and gets1.
 */
package com.application.bmc.wilsonflm.DayView;

public class Dv_Model {
	private String docode="";
	private String docname="";
	private String docid="";
	private String spec="";
	/**
	 * Read and written through getclass and setclass. The adapter strips any P from it and appends
	 * "+".
	 */
	private String clas="";
	/**
	 * Set by setplanid and read by getplanid. It is separate from zsmPlannerid, and the adapter
	 * sends this value under the key "zsmplannerid".
	 */
	private String plannerid="";
	private String st="";
	private String et="";
	/**
	 * The adapter treats only "unExecutedPlan" as submittable.
	 */
	private String type="";
	private String desc="";
	private String p1="";
	private String p2="";
	private String p3="";
	private String r1="";
	private String r2="";
	private String r3="";
	private String s1="";
	private String s2="";
	private String s3="";
	private String g1="";
	private String g2="";
	private String g3="";
    /**
     * A value of "0" marks a single call and any other value marks a multi-doctor call.
     */
    private String calltype="";
    /**
     * Comma-separated doctor ids, such as "12,7,30", resolved to names for rows named "Group
     * Call".
     */
    private String docArray="";
    private String zsmPlannerid="";

    public String getZsmPlannerid() {
        return zsmPlannerid;
    }

    public void setZsmPlannerid(String zsmPlannerid) {
        this.zsmPlannerid = zsmPlannerid;
    }

    public String getIsStoredatLocal() {
        return isStoredatLocal;
    }

    public void setIsStoredatLocal(String isStoredatLocal) {
        this.isStoredatLocal = isStoredatLocal;
    }

    /**
     * An empty value means not yet stored locally. Any other value makes the adapter show a
     * disabled "Saved" button.
     */
    private String isStoredatLocal="";
    private String mioid="";
    private String mioname="";

    public String getMioid() {
        return mioid;
    }

    public void setMioid(String mioid) {
        this.mioid = mioid;
    }

    public String getMioname() {
        return mioname;
    }

    public void setMioname(String mioname) {
        this.mioname = mioname;
    }

    public void setdocode(String docode)
	{
		this.docode=docode;
	}
	public void setdocname(String docname)
	{
		this.docname=docname;
	}
	public void setdocid(String docid)
	{
		this.docid=docid;
	}
	public void setspec(String spec)
	{
		this.spec=spec;
	}
	public void setclass(String clas)
	{
		this.clas=clas;
	}
	public void setplanid(String plannerid)
	{
		this.plannerid=plannerid;
	}
	public void setst(String st)
	{
		this.st=st;
	}
	public void setet(String et)
	{
		this.et=et;
	}
	public void setType(String type)
	{
		this.type=type;
	}
	public void setdesc(String desc)
	{
		this.desc=desc;
	}
	public void setp1(String p1)
	{
		this.p1=p1;
	}
	public void setp2(String p2)
	{
		this.p2=p2;
	}
	public void setp3(String p3)
	{
		this.p3=p3;
	}
	public void setr1(String r1)
	{
		this.r1=r1;
	}
	public void setr2(String r2)
	{
		this.r2=r2;
	}
	public void setr3(String r3)
	{
		this.r3=r3;
	}
	public void sets1(String s1)
	{
		this.s1=s1;
	}	
	public void sets2(String s2)
	{
		this.s2=s2;
	}	
	public void sets3(String s3)
	{
		this.s3=s3;
	}	
	public void setg1(String g1)
	{
		this.g1=g1;
	}	
	public void setg2(String g2)
	{
		this.g2=g2;
	}	
	public void setg3(String g3)
	{
		this.g3=g3;
	}
    public void setcalltype(String calltype)
    {
        this.calltype=calltype;
    }

    public void setdocArray(String docArray)
    {
        this.docArray=docArray;
    }

	public String getdocode()
	{
		return docode;
	}
	public String getdocname()
	{
		return docname;
	}
	public String getdocid()
	{
		return docid;
	}
	public String getspec()
	{
		return spec;
	}
	/**
	 * Lowercase, so it is a separate method from Object.getClass and does not override it.
	 */
	public String getclass()
	{
		return clas;
	}
	public String getplanid()
	{
		return plannerid;
	}
	public String getst()
	{
		return st;
	}
	public String getet()
	{
		return et;
	}
	public String getType()
	{
		return type;
	}
	public String getdesc()
	{
		return desc;
	}
	public String getp1()
	{
		return p1;
	}
	public String getp2()
	{
		return p2;
	}
	public String getp3()
	{ 
		return p3;
	}
	public String getr1()
	{
		return r1;
	}
	public String getr2()
	{
		return r2;
	}
	public String getr3()
	{
		return r3;
	}
	public String gets1()
	{
		return s1;
	}
	public String gets2()
	{
		return s2;
	}
	public String gets3()
	{
		return s3;
	}
	public String getg1()
	{
		return g1;
	}
	public String getg2()
	{
		return g2;
	}
	public String getg3()
	{
		return g3;
	}
    public String getcalltype()
    {
        return calltype;
    }

    public String getdocArray()
    {
        return docArray;

    }
}
