/*
 * Holds one executed call as a flat set of String fields, filled either by one of the two long
 * constructors or by the no-argument constructor followed by setters. The two long constructors
 * copy their arguments into fields in the same order. The second differs only in also storing
 * entryid first. Some fields, such as sample4, PhoneModel, isMockEnable, IsPlannedZSM and
 * JointVisitMioId, are set by neither long constructor and stay null until their setters are
 * called. Quantities, coordinates, flags and the fields ending in Json are all kept as raw text,
 * and the class never parses or checks any of them.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

public class CallJsonToSend {

    /**
     * Set only through setSample4; neither long constructor assigns it, so it is null unless a
     * caller sets it after construction.
     */
    String sample4;
    /**
     * Read and written through getVisitShiftId and setVisitShiftId, so the accessor name and the
     * field name differ. The long constructors store their last argument, visitShiftId, here.
     */
    String VisitShiftPKMultiaddID;

    public String getSample4() {
        return sample4;
    }

    public void setSample4(String sample4) {
        this.sample4 = sample4;
    }
    /**
     * Returns VisitShiftPKMultiaddID. Code that looks the value up by field name must use that
     * name, while code that uses accessors sees visitShiftId.
     */
    public String getVisitShiftId() {
        return VisitShiftPKMultiaddID;
    }

    public void setVisitShiftId(String visitShiftId) {
        VisitShiftPKMultiaddID = visitShiftId;
    }



    /**
     * None of these five fields is assigned by either long constructor, so they stay null unless
     * their setters run. RunningApplicationPackages is separate from applicationpackages, which
     * the constructors do fill, and PhoneModel is separate from modelnumber, so setting one of a
     * pair does not change the other.
     */
    String RunningApplicationPackages;
    String PhoneModel;
    /**
     * Holds text rather than a boolean, so the caller decides what string stands for true or
     * false.
     */
    String isMockEnable;
    String jvother;
    String DateForDbOnly;

    public String getRunningApplicationPackages() {
        return RunningApplicationPackages;
    }

    public void setRunningApplicationPackages(String runningApplicationPackages) {
        RunningApplicationPackages = runningApplicationPackages;
    }

    public String getPhoneModel() {
        return PhoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        PhoneModel = phoneModel;
    }

    public String getIsMockEnable() {
        return isMockEnable;
    }

    public void setIsMockEnable(String isMockEnable) {
        this.isMockEnable = isMockEnable;
    }

    public String getJvother() {
        return jvother;
    }

    public void setJvother(String jvother) {
        this.jvother = jvother;
    }

    public String getDateForDbOnly() {
        return DateForDbOnly;
    }

    public void setDateForDbOnly(String dateForDbOnly) {
        DateForDbOnly = dateForDbOnly;
    }

    /**
     * The getter and setter come before the field's declaration, which Java allows for instance
     * fields. The field is not set by the long constructors.
     */
    public String getIsPlannedZSM() {
        return IsPlannedZSM;
    }

    public void setIsPlannedZSM(String isPlannedZSM) {
        IsPlannedZSM = isPlannedZSM;
    }

    String IsPlannedZSM;
    public String getJointVisitMioId() {
        return JointVisitMioId;
    }

    public void setJointVisitMioId(String jointVisitMioId) {
        JointVisitMioId = jointVisitMioId;
    }

    /**
     * Like IsPlannedZSM, it is filled only through its setter, never by a constructor.
     */
    String JointVisitMioId;
    public String getPMDC() {
        return PMDC;
    }

    public void setPMDC(String PMDC) {
        this.PMDC = PMDC;
    }


    /**
     * The long constructors fill this field from their second-to-last argument, pmdc.
     */
    String PMDC;

    /**
     * Leaves every field null. Callers that use this constructor must call each needed setter
     * before the object is read.
     */
    public CallJsonToSend() {

    }

    /**
     * Takes 51 positional String arguments and copies each into its field, in the order of the
     * parameter list. Every argument has the same type, so swapping two of them (for example
     * docDetail, which sits between startTime and endTime) still compiles and silently stores
     * values in the wrong fields. entryid is not a parameter here and stays null.
     */
    public CallJsonToSend(String ter,String isPlanned,String date,String startTime,String docDetail,String endTime,String activity,String reason,String product1,String product2,String product3,String product4,String sample1,
                          String sampleQty1,String sample2,String sampleQty2,String sample3,String sampleQty3,String reminder1,String reminder2,String reminder3,String jvflm,String jvslm,String gift,String giftQty,String callNotes,
                          String employeeId,String coaching,String latitude,String longitude,String macaddress,String callType,String groupIdPlanned,String executionDateTime,String edetailingJson,String doctorDetailsJson,
                          String fileDataJson, String docname,String st,String et,String issend,String purposeID,String surveyFormJson, String profileDataJson,
                          String videosDetailingJson, String modelnumber, String applicationpackages, String appversion, String flag, String pmdc, String visitShiftId){
        // The argument ter goes into _ter, so the stored field keeps the leading underscore while
        // the parameter does not. The same applies to docname, st, et and issend further down.
        this._ter=ter;
        this.isPlanned=isPlanned;
        this.date=date;
        this.startTime=startTime;
        this.docDetail=docDetail;
        this.endTime=endTime;
        this.activity=activity;
        this.reason=reason;
        this.product1=product1;
        this.product2=product2;
        this.product3=product3;
        this.product4=product4;
        this.sample1=sample1;
        this.sampleQty1=sampleQty1;
        this.sample2=sample2;
        this.sampleQty2=sampleQty2;
        this.sample3=sample3;
        this.sampleQty3=sampleQty3;
        this.reminder1=reminder1;
        this.reminder2=reminder2;
        this.reminder3=reminder3;
        this.jvflm=jvflm;
        this.jvslm=jvslm;
        this.gift=gift;
        this.giftQty=giftQty;
        this.callNotes=callNotes;
        this.employeeId=employeeId;
        this.coaching=coaching;
        this.latitude=latitude;
        this.longitude=longitude;
        this.macaddress=macaddress;
        this.callType=callType;
        this.groupIdPlanned=groupIdPlanned;
        this.executionDateTime=executionDateTime;
        // The fields ending in Json keep the argument text exactly as given. Nothing here checks
        // that it is valid JSON.
        this.EdetailingJson=edetailingJson;
        this.DoctorDetailsJson=doctorDetailsJson;
        this.fileDataJson=fileDataJson;
        this._Docname=docname;
        this._st=st;
        this._et=et;
        this._issend=issend;
        this.PurposeID=purposeID;
        this.surveyFormJson=surveyFormJson;
        this.ProfileDataJson=profileDataJson;
        this.videosDetailingJson=videosDetailingJson;
        // These fill modelnumber and applicationpackages, not PhoneModel or
        // RunningApplicationPackages, so the two device fields of each pair can differ after
        // construction.
        this.modelnumber=modelnumber;
        this.applicationpackages=applicationpackages;
        this.appversion=appversion;
        this.flag=flag;
        this.PMDC=pmdc;
        this.VisitShiftPKMultiaddID=visitShiftId;
    }


    /**
     * Takes the same arguments as the 51-argument constructor, with entryid added at the front,
     * for 52 in total. Adding entryid shifts every later argument by one position, so a call
     * written for the shorter form does not compile against this one unless entryid is added.
     */
    public CallJsonToSend(String entryid,String ter,String isPlanned,String date,String startTime,String docDetail,String endTime,String activity,String reason,String product1,String product2,String product3,String product4,String sample1,
                          String sampleQty1,String sample2,String sampleQty2,String sample3,String sampleQty3,String reminder1,String reminder2,String reminder3,String jvflm,String jvslm,String gift,String giftQty,String callNotes,
                          String employeeId,String coaching,String latitude,String longitude,String macaddress,String callType,String groupIdPlanned,String executionDateTime,String edetailingJson,String doctorDetailsJson,
                          String fileDataJson, String docname,String st,String et,String issend,String purposeID,String surveyFormJson, String profileDataJson,
                          String videosDetailingJson, String modelnumber, String applicationpackages, String appversion, String flag, String pmdc, String visitShiftId){
        // This is the only constructor that assigns entryid. The rest of the body repeats the
        // other constructor line for line.
        this.entryid=entryid;
        this._ter=ter;
        this.isPlanned=isPlanned;
        this.date=date;
        this.startTime=startTime;
        this.docDetail=docDetail;
        this.endTime=endTime;
        this.activity=activity;
        this.reason=reason;
        this.product1=product1;
        this.product2=product2;
        this.product3=product3;
        this.product4=product4;
        this.sample1=sample1;
        this.sampleQty1=sampleQty1;
        this.sample2=sample2;
        this.sampleQty2=sampleQty2;
        this.sample3=sample3;
        this.sampleQty3=sampleQty3;
        this.reminder1=reminder1;
        this.reminder2=reminder2;
        this.reminder3=reminder3;
        this.jvflm=jvflm;
        this.jvslm=jvslm;
        this.gift=gift;
        this.giftQty=giftQty;
        this.callNotes=callNotes;
        this.employeeId=employeeId;
        this.coaching=coaching;
        this.latitude=latitude;
        this.longitude=longitude;
        this.macaddress=macaddress;
        this.callType=callType;
        this.groupIdPlanned=groupIdPlanned;
        this.executionDateTime=executionDateTime;
        this.EdetailingJson=edetailingJson;
        this.DoctorDetailsJson=doctorDetailsJson;
        this.fileDataJson=fileDataJson;
        this._Docname=docname;
        this._st=st;
        this._et=et;
        this._issend=issend;
        this.PurposeID=purposeID;
        this.surveyFormJson=surveyFormJson;
        this.ProfileDataJson=profileDataJson;
        this.videosDetailingJson=videosDetailingJson;
        this.modelnumber=modelnumber;
        this.applicationpackages=applicationpackages;
        this.appversion=appversion;
        this.flag=flag;
        this.PMDC=pmdc;
        this.VisitShiftPKMultiaddID=visitShiftId;
    }

    public String getEntryid() {
        return entryid;
    }

    public void setEntryid(String entryid) {
        this.entryid = entryid;
    }

    /**
     * Null when the object was built by the 51-argument or no-argument constructor, until
     * setEntryid is called.
     */
    String entryid;

    public String get_ter() {
        return _ter;
    }

    public void set_ter(String _ter) {
        this._ter = _ter;
    }

    String _ter;
    public String get_Docname() {
        return _Docname;
    }

    public void set_Docname(String _Docname) {
        this._Docname = _Docname;
    }

    String _Docname;

    public String get_st() {
        return _st;
    }

    public void set_st(String _st) {
        this._st = _st;
    }

    String _st;

    public String get_et() {
        return _et;
    }

    public void set_et(String _et) {
        this._et = _et;
    }

    String _et;

    public String get_issend() {
        return _issend;
    }

    public void set_issend(String _issend) {
        this._issend = _issend;
    }

    String _issend;

    public String getGroupIdPlanned() {
        return groupIdPlanned;
    }

    public void setGroupIdPlanned(String groupIdPlanned) {
        this.groupIdPlanned = groupIdPlanned;
    }

    String groupIdPlanned;

    public String getExecutionDateTime() {
        return executionDateTime;
    }

    public void setExecutionDateTime(String executionDateTime) {
        this.executionDateTime = executionDateTime;
    }

    String executionDateTime;

    public String getEdetailingJson() {
        return EdetailingJson;
    }

    public void setEdetailingJson(String edetailingJson) {
        EdetailingJson = edetailingJson;
    }

    String EdetailingJson;

    public String getDoctorDetailsJson() {
        return DoctorDetailsJson;
    }

    public void setDoctorDetailsJson(String doctorDetailsJson) {
        this.DoctorDetailsJson = doctorDetailsJson;
    }

    String DoctorDetailsJson ;

    public String getFileDataJson() {
        return fileDataJson;
    }

    public void setFileDataJson(String fileDataJson) {
        this.fileDataJson = fileDataJson;
    }

    String fileDataJson;

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    String callType;


    public String getIsPlanned() {
        return isPlanned;
    }

    public void setIsPlanned(String isPlanned) {
        this.isPlanned = isPlanned;
    }

    /**
     * Kept as a String, so a planned/unplanned flag arrives here as whatever text the caller
     * passes, not as a boolean.
     */
    String isPlanned;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    String date;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    String startTime;

    public String getDocDetail() {
        return docDetail;
    }

    public void setDocDetail(String docDetail) {
        this.docDetail = docDetail;
    }

    String docDetail;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    String endTime;

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    String activity;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    String reason;

    public String getProduct1() {
        return product1;
    }

    public void setProduct1(String product1) {
        this.product1 = product1;
    }

    String product1;

    public String getProduct2() {
        return product2;
    }

    public void setProduct2(String product2) {
        this.product2 = product2;
    }

    String product2;

    public String getProduct3() {
        return product3;
    }

    public void setProduct3(String product3) {
        this.product3 = product3;
    }

    String product3;

    public String getProduct4() {
        return product4;
    }

    public void setProduct4(String product4) {
        this.product4 = product4;
    }

    String product4;


    public String getSample1() {
        return sample1;
    }

    public void setSample1(String sample1) {
        this.sample1 = sample1;
    }

    String sample1;

    /**
     * Quantities are kept as text. Any arithmetic needs a parse by the caller, which can fail on
     * an empty or non-numeric value.
     */
    public String getSampleQty1() {
        return sampleQty1;
    }

    public void setSampleQty1(String sampleQty1) {
        this.sampleQty1 = sampleQty1;
    }

    String sampleQty1;

    public String getSample2() {
        return sample2;
    }

    public void setSample2(String sample2) {
        this.sample2 = sample2;
    }

    String sample2;

    public String getSampleQty2() {
        return sampleQty2;
    }

    public void setSampleQty2(String sampleQty2) {
        this.sampleQty2 = sampleQty2;
    }

    String sampleQty2;

    public String getSample3() {
        return sample3;
    }

    public void setSample3(String sample3) {
        this.sample3 = sample3;
    }

    String sample3;

    public String getSampleQty3() {
        return sampleQty3;
    }

    public void setSampleQty3(String sampleQty3) {
        this.sampleQty3 = sampleQty3;
    }

    String sampleQty3;

    public String getReminder1() {
        return reminder1;
    }

    public void setReminder1(String reminder1) {
        this.reminder1 = reminder1;
    }

    String reminder1;

    public String getReminder2() {
        return reminder2;
    }

    public void setReminder2(String reminder2) {
        this.reminder2 = reminder2;
    }

    String reminder2;

    public String getReminder3() {
        return reminder3;
    }

    public void setReminder3(String reminder3) {
        this.reminder3 = reminder3;
    }

    String reminder3;

    public String getJvflm() {
        return jvflm;
    }

    public void setJvflm(String jvflm) {
        this.jvflm = jvflm;
    }

    String jvflm;

    public String getJvslm() {
        return jvslm;
    }

    public void setJvslm(String jvslm) {
        this.jvslm = jvslm;
    }

    String jvslm;

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    String gift;

    public String getGiftQty() {
        return giftQty;
    }

    public void setGiftQty(String giftQty) {
        this.giftQty = giftQty;
    }

    String giftQty;

    public String getCallNotes() {
        return callNotes;
    }

    public void setCallNotes(String callNotes) {
        this.callNotes = callNotes;
    }

    String callNotes;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    String employeeId;

    public String getCoaching() {
        return coaching;
    }

    public void setCoaching(String coaching) {
        this.coaching = coaching;
    }

    String coaching;

    /**
     * The accessor pair is named Lati while the field is latitude, so field-based and
     * accessor-based lookups use different names for the same value.
     */
    public String getLati() {
        return latitude;
    }

    public void setLati(String latitude) {
        this.latitude = latitude;
    }

    String latitude;

    /**
     * As with latitude, the accessors say Longi while the field is longitude.
     */
    public String getLongi() {
        return longitude;
    }

    public void setLongi(String longitude) {
        this.longitude = longitude;
    }

    String longitude;


    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    String macaddress;

    public String getPurposeID() {
        return PurposeID;
    }

    public void setPurposeID(String purposeID) {
        PurposeID = purposeID;
    }

    String PurposeID;

    public String getSurveyFormJson() {
        return surveyFormJson;
    }

    public void setSurveyFormJson(String surveyFormJson) {
        this.surveyFormJson = surveyFormJson;
    }

    String surveyFormJson;
    public String getProfileDataJson() {
        return ProfileDataJson;
    }

    public void setProfileDataJson(String profileDataJson) {
        ProfileDataJson = profileDataJson;
    }

    String ProfileDataJson;

    public String getVideosDetailingJson() {
        return videosDetailingJson;
    }

    public void setVideosDetailingJson(String videosDetailingJson) {
        this.videosDetailingJson = videosDetailingJson;
    }

    String videosDetailingJson;
    public String getModelnumber() {
        return modelnumber;
    }

    public void setModelnumber(String modelnumber) {
        this.modelnumber = modelnumber;
    }

    public String getApplicationpackages() {
        return applicationpackages;
    }

    public void setApplicationpackages(String applicationpackages) {
        this.applicationpackages = applicationpackages;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * These four fields come after their accessors. The long constructors fill all four from their
     * arguments, in the order modelnumber, applicationpackages, appversion and flag.
     */
    String modelnumber;
    String applicationpackages;
    String appversion;
    String flag;
}
