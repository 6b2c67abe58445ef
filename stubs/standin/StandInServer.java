/*
 * Stand-in for the company's web service at ExtraClass.url / ExtraClass.urlCall (203.0.113.10),
 * which cannot be reached here. It answers the app's calls to
 * SchdulerDayView.asmx and MobileService.svc in the shapes the app's code parses, from its own
 * store read from stubs/standin/standin-data.json. Runs on 127.0.0.1 on a free port.
 */
package standin;

import com.application.bmc.wilsonflm.ExtraClass;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class StandInServer {
    public static final String DATA_FILE = "stubs/standin/standin-data.json";

    private final HttpServer http;
    private final JSONObject data;
    private final Calendar today = Calendar.getInstance();
    private int nextSalesCallId = 5000;
    private final JSONArray feedback = new JSONArray();
    /** Set by a test: every reply is a proxy's error page instead of the service's JSON. */
    public volatile boolean malformed;

    /** Reads the data file (relative to the project root) and starts the server. */
    public static StandInServer start() throws IOException {
        return new StandInServer(new File(DATA_FILE));
    }

    public StandInServer(File dataFile) throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            // day and month offsets of the data file become dates, counted from today
            for (String list : new String[]{"plans", "visits"}) {
                JSONArray rows = data.getJSONArray(list);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Calendar c = (Calendar) today.clone();
                    c.add(Calendar.DAY_OF_MONTH, row.getInt("dayOffset"));
                    row.put("day", key(c.getTime()));
                    if (list.equals("visits")) {
                        row.put("SalesCallId", String.valueOf(nextSalesCallId++));
                        row.put("samples", new JSONArray());
                    }
                }
            }
            JSONArray monthPlans = data.getJSONArray("monthPlans");
            for (int i = 0; i < monthPlans.length(); i++) {
                Calendar c = (Calendar) today.clone();
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, monthPlans.getJSONObject(i).getInt("monthOffset"));
                monthPlans.getJSONObject(i).put("month", new SimpleDateFormat("yyyy-MM", Locale.US).format(c.getTime()));
            }
        } catch (JSONException e) {
            throw new IOException("bad stand-in data file " + dataFile, e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The feedback received (uploaded bodies with RatingBy). */
    public JSONArray feedback() {
        return feedback;
    }

    /** The store, for the sign-in stand-in. */
    public JSONObject data() {
        return data;
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points the app's addresses at this server instead of 203.0.113.10, and its NTP host at StandInNtp. */
    public void pointAppAtIt() {
        ExtraClass.url = base() + "WilsonMobileService/";
        ExtraClass.urlCall = base() + "WilsonCRM/webservice/";
        ExtraClass.URL = base() + "WilsonCRM/webservice/app_login.asmx?Wsdl";
        ExtraClass.urlCallForFileLoading = base() + "WilsonCRM/";
        StandInNtp.pointAppAtIt();
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code = 200;
        String type = "application/json; charset=utf-8";
        String reply;
        synchronized (this) {
            try {
                int asmx = path.indexOf("/SchdulerDayView.asmx/");
                int svc = path.indexOf("/MobileService.svc/");
                if (asmx >= 0 && ex.getRequestMethod().equals("POST")) {
                    String method = path.substring(asmx + "/SchdulerDayView.asmx/".length());
                    reply = new JSONObject().put("d", asmx(method, new JSONObject(body))).toString();
                } else if (svc >= 0) {
                    String[] p = path.substring(svc + "/MobileService.svc/".length()).split("/");
                    switch (p[0]) {
                        case "LoadDashboardForMIO":
                        case "LoadDashboardForEmp":
                            type = "application/xml; charset=utf-8";
                            reply = dashboard(p[1], dashDate(p[2]), false);
                            break;
                        case "LoadExtimatedWorkingDaysdaysInField":
                            type = "application/xml; charset=utf-8";
                            reply = dashboard(p[1], dashDate(p[2]), true);
                            break;
                        case "GetDetailVisitRecords":
                            reply = visitRecords(p[1], dashDate(p[2]), dashDate(p[3]),
                                    Integer.parseInt(p[4]), Integer.parseInt(p[5])).toString();
                            break;
                        case "UploadCallsDataZSMMultipleAddress":
                            reply = JSONObject.quote(uploadCall(body).toString());
                            break;
                        case "UploadContactPointData_New":
                            reply = JSONObject.quote(uploadContactPoint(body).toString());
                            break;
                        default:
                            throw new IllegalArgumentException("Endpoint not found.");
                    }
                } else {
                    throw new IllegalArgumentException("Endpoint not found.");
                }
            } catch (Exception e) {
                // ASMX and WCF both answer faults with an error status and no "d" / no array
                code = path.contains(".asmx/") ? 500 : 400;
                reply = "{\"Message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
            }
        }
        if (malformed) reply = "<html><body>502 Bad Gateway</body></html>";
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object asmx(String method, JSONObject req) throws Exception {
        switch (method) {
            case "GetSchedulerDayViewZSM":
                return dayPlan(req.getString("employeeId"), slashDate(req.getString("dateTime")));
            case "GetAllDoctors":
                return doctorsOfMonth(req.getString("pEmployeeId"), slashDate(req.getString("datetime")));
            case "GetAllEmpPlansByManagerID":
                return teamPlans(req.getString("empid"), slashDate(req.getString("date")));
            case "QuickUpdatePlan":
                return updatePlan(req.getString("planMonthID"), req.getString("iseditable"),
                        req.getString("planStatus"), req.getString("empauthid"));
            default:
                throw new IllegalArgumentException("Unknown web method " + method + ".");
        }
    }

    // ---------------------------------------------------------------- day plans, doctors, month plans

    /** The employee's plans of one day, as a JSON array text, or "noplans". */
    private String dayPlan(String empid, Date date) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject plan : rows("plans")) {
            if (!plan.getString("EmployeeId").equals(empid) || !plan.getString("day").equals(key(date))) {
                continue;
            }
            JSONObject doc = doctor(plan.getString("DocCode"));
            JSONObject mio = employee(plan.getString("MioId"));
            out.put(new JSONObject()
                    .put("DocCode", doc.getString("DocCode"))
                    .put("DoctorName", doc.getString("Name"))
                    .put("DoctorID", doc.getString("DoctorId"))
                    .put("Speciality", doc.getString("Speciality"))
                    .put("Class", doc.getString("Class"))
                    .put("ZsmPlannerID", plan.getString("ZsmPlannerID"))
                    .put("startdate", planTime(date, plan.getString("start")))
                    .put("enddate", planTime(date, plan.getString("end")))
                    .put("IsExecuted", plan.getBoolean("executed") ? "executedPlan" : "unExecutedPlan")
                    .put("MioDescription", plan.getString("MioDescription"))
                    .put("MioId", plan.getString("MioId"))
                    .put("MioName", mio == null ? "" : mio.getString("EmployeeName")));
        }
        return out.length() == 0 ? "noplans" : out.toString();
    }

    /** The doctors of the employee and of his team for a month. */
    private String doctorsOfMonth(String empid, Date date) throws JSONException {
        JSONArray docs = doctorsOf(empid);
        return new JSONArray().put(new JSONObject().put("DocData", docs.length() == 0 ? "" : docs.toString())).toString();
    }

    /** The doctors of the employee and of his team, as DocData elements ("code-name" in FirstName). */
    JSONArray doctorsOf(String empid) throws JSONException {
        JSONArray docs = new JSONArray();
        Set<String> team = team(empid);
        for (JSONObject doc : rows("doctors")) {
            if (team.contains(doc.getString("EmployeeId"))) {
                JSONObject owner = employee(doc.getString("EmployeeId"));
                docs.put(new JSONObject()
                        .put("FirstName", doc.getString("DocCode") + "-" + doc.getString("Name"))
                        .put("DoctorId", doc.getString("DoctorId"))
                        .put("Address1", doc.getString("Address1"))
                        .put("CustomerType", doc.getString("Speciality"))
                        .put("Longitude", doc.getString("Longitude"))
                        .put("Latitude", doc.getString("Latitude"))
                        .put("PMDCNO", doc.getString("PMDCNO"))
                        .put("EmpType", owner.getString("EmpType"))
                        .put("EmployeeId", owner.getString("EmployeeId")));
            }
        }
        return docs;
    }

    /** A team member's month plans for the month of the date, or "noplans". */
    private String teamPlans(String empid, Date date) throws JSONException {
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(date);
        JSONObject emp = employee(empid);
        JSONArray out = new JSONArray();
        for (JSONObject mp : rows("monthPlans")) {
            if (emp == null || !mp.getString("EmployeeId").equals(empid) || !mp.getString("month").equals(month)) {
                continue;
            }
            int plans = 0;
            Set<String> planned = new HashSet<>();
            for (JSONObject plan : rows("plans")) {
                if (plan.getString("EmployeeId").equals(empid) && plan.getString("day").startsWith(month)) {
                    plans++;
                    planned.add(plan.getString("DocCode"));
                }
            }
            out.put(new JSONObject()
                    .put("EmployeeId", empid)
                    .put("EmployeeName", emp.getString("EmployeeName"))
                    .put("CPM_PlanStatus", mp.getString("CPM_PlanStatus"))
                    .put("CPM_PlanMonth", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US)
                            .format(parse("yyyy-MM", month)))
                    .put("PlansCount", String.valueOf(plans))
                    .put("PlannedDoctors", String.valueOf(planned.size()))
                    .put("TotalDoctor", String.valueOf(doctorCount(empid)))
                    .put("pk_CPM_CallPlannerMonthLevelID", mp.getString("pk_CPM_CallPlannerMonthLevelID")));
        }
        return out.length() == 0 ? "noplans" : out.toString();
    }

    /** The member's manager approves ("0") or rejects ("1") a month plan. */
    private String updatePlan(String pk, String iseditable, String status, String manager) throws JSONException {
        for (JSONObject mp : rows("monthPlans")) {
            if (!mp.getString("pk_CPM_CallPlannerMonthLevelID").equals(pk)) continue;
            JSONObject emp = employee(mp.getString("EmployeeId"));
            boolean valid = (status.equals("Approved") && iseditable.equals("0"))
                    || (status.equals("Rejected") && iseditable.equals("1"));
            if (!valid || emp == null || !emp.getString("ManagerId").equals(manager)) {
                return "Not Allowed";
            }
            mp.put("CPM_PlanStatus", status);
            return "OK";
        }
        return "Plan Not Found";
    }

    // ---------------------------------------------------------------- uploads

    private JSONArray uploadCall(String body) throws JSONException {
        JSONObject c;
        try {
            c = new JSONArray(body).getJSONObject(0);
        } catch (JSONException e) {
            return callReply(false, "Bad Request");
        }
        if (c.has("RatingBy")) {
            return uploadFeedback(c);
        }
        String empid = c.optString("employeeId");
        if (employee(empid) == null) return callReply(false, "Not Allowed");
        Date date;
        try {
            date = slashDate(c.getString("date"));
        } catch (Exception e) {
            return callReply(false, "Bad Request");
        }
        if (date.after(today.getTime()) || daysBefore(date) > data.getJSONObject("settings").getInt("predays")) {
            return callReply(false, "PreeDays");
        }
        String day = key(date);
        if (hasLeave(empid, day)) return callReply(false, "leaveMarked");

        List<JSONObject> docs = new ArrayList<>();
        for (String d : c.optString("docDetail").split(",")) {
            JSONObject doc = doctor(d.replace("-zsm", "").replace("-mio", "").trim());
            if (doc == null) return callReply(false, "Not Allowed");
            docs.add(doc);
        }
        String planId = c.optString("isPlanned", "No");
        JSONObject plan = null;
        if (!planId.equals("No")) {
            plan = plan(planId);
            if (plan == null || !plan.getString("EmployeeId").equals(empid)) return callReply(false, "Not Allowed");
            if (plan.getBoolean("executed")) return callReply(false, "Already Executed");
        } else {
            for (JSONObject p : rows("plans")) {
                for (JSONObject doc : docs) {
                    if (p.getString("EmployeeId").equals(empid) && p.getString("day").equals(day)
                            && p.getString("DocCode").equals(doc.getString("DocCode")) && !p.getBoolean("executed")) {
                        return callReply(false, "Planned");
                    }
                }
            }
        }
        String shift = shiftOf(c.optString("VisitShiftPKMultiaddID", "-1"), c.optString("startTime", "0:00:00"));
        for (JSONObject v : rows("visits")) {
            for (JSONObject doc : docs) {
                if (v.getString("EmployeeId").equals(empid) && v.getString("day").equals(day)
                        && v.getString("DocCode").equals(doc.getString("DocCode")) && v.getString("VisitShift").equals(shift)) {
                    return callReply(false, "Already Executed");
                }
            }
        }
        for (JSONObject doc : docs) {
            JSONArray samples = new JSONArray();
            for (int i = 1; i <= 3; i++) {
                int qty = parseInt(c.optString("sampleQty" + i, "0"));
                if (!c.optString("sample" + i, "-1").equals("-1") && qty > 0) {
                    samples.put(new JSONObject().put("SkuId", c.getString("sample" + i)).put("qty", qty));
                }
            }
            data.getJSONArray("visits").put(new JSONObject()
                    .put("SalesCallId", String.valueOf(nextSalesCallId++))
                    .put("EmployeeId", empid)
                    .put("DocCode", doc.getString("DocCode"))
                    .put("day", day)
                    .put("start", c.optString("startTime"))
                    .put("planId", planId)
                    .put("P1", c.optString("product1", "-1"))
                    .put("P2", c.optString("product2", "-1"))
                    .put("P3", c.optString("product3", "-1"))
                    .put("VisitShift", shift)
                    .put("JointVisitMioId", c.optString("jvflm").equals("true") ? c.optString("JointVisitMioId") : "")
                    .put("Latitude", c.optString("latitude"))
                    .put("Longitude", c.optString("longitude"))
                    .put("samples", samples)
                    .put("call", c));   // every field the app sent
        }
        if (plan != null) plan.put("executed", true);
        return callReply(true, "CallSaved");
    }

    private JSONArray uploadFeedback(JSONObject f) throws JSONException {
        if (employee(f.optString("RatingBy")) == null || employee(f.optString("RatingFor")) == null) {
            return feedbackReply(false, "Not Allowed");
        }
        String day = f.optString("RatingDateTime").split(" ")[0];
        for (int i = 0; i < feedback.length(); i++) {
            JSONObject old = feedback.getJSONObject(i);
            if (old.optString("RatingFor").equals(f.optString("RatingFor"))
                    && old.optString("RatingDateTime").split(" ")[0].equals(day)
                    && old.optString("ShiftSession").equals(f.optString("ShiftSession"))) {
                return feedbackReply(false, old.optString("RatingBy").equals(f.optString("RatingBy"))
                        ? "RatingWithSameShiftAlreadyExists" : "RatingWithSameEmployeeDoneByTeamMember");
            }
        }
        feedback.put(f);
        return feedbackReply(true, "DataSaved");
    }

    private JSONArray uploadContactPoint(String body) throws JSONException {
        JSONObject o;
        Date date;
        try {
            o = new JSONArray(body).getJSONObject(0);
            date = parse("dd/MM/yyyy HH:mm:ss", o.getString("MDateTime"));
        } catch (Exception e) {
            return feedbackReply(false, "Bad Request");
        }
        String empid = o.optString("EmpId");
        if (employee(empid) == null) return feedbackReply(false, "Not Allowed");
        String day = key(date);
        String activityId = o.optString("activityId", "-1");
        String contactPoint = o.optString("ContactPointId", "-1");
        boolean busy = false;
        for (JSONObject v : rows("visits")) {
            if (v.getString("EmployeeId").equals(empid) && v.getString("day").equals(day)) {
                busy = true;
                if (!contactPoint.equals("-1") && contactPoint.equals(v.optString("ContactPointId"))) {
                    return feedbackReply(false, "Already Contact Point Marked");
                }
            }
        }
        if (activityId.equals("7")) {
            if (hasLeave(empid, day)) return feedbackReply(false, "Already Leave Marked");
            if (busy) return feedbackReply(false, "Leave Locked due to Other Activity");
        } else if (hasLeave(empid, day)) {
            return feedbackReply(false, "Other Activity Locked due to Leave Mark");
        }
        if (!contactPoint.equals("-1") && find("contactPoints", "id", contactPoint) == null) {
            return feedbackReply(false, "Not Allowed");
        }
        data.getJSONArray("visits").put(new JSONObject()
                .put("SalesCallId", String.valueOf(nextSalesCallId++))
                .put("EmployeeId", empid)
                .put("DocCode", "")
                .put("activityId", activityId)
                .put("ContactPointId", contactPoint)
                .put("activityName", o.optString("activityName"))
                .put("day", day)
                .put("start", o.optString("StartTime"))
                .put("planId", "No")
                .put("P1", "-1").put("P2", "-1").put("P3", "-1")
                .put("VisitShift", parseInt(o.optString("StartTime").split(":")[0]) < 14 ? "M" : "E")
                .put("JointVisitMioId", "")
                .put("Latitude", o.optString("Latitude"))
                .put("Longitude", o.optString("Longitude"))
                .put("samples", new JSONArray()));
        return feedbackReply(true, "DataSaved");
    }

    private static JSONArray callReply(boolean ok, String msg) throws JSONException {
        return new JSONArray().put(new JSONObject().put("isExecutedSuccessfully", ok).put("CallResponseMessage", msg));
    }

    private static JSONArray feedbackReply(boolean ok, String msg) throws JSONException {
        return new JSONArray().put(new JSONObject().put("isInsertedSuccessfully", ok).put("ResponseMessage", msg));
    }

    // ---------------------------------------------------------------- visit records

    private JSONArray visitRecords(String empid, Date from, Date to, int lastId, int limit) throws JSONException {
        Set<String> team = team(empid);
        JSONArray out = new JSONArray();
        for (JSONObject v : rows("visits")) {
            String day = v.getString("day");
            if (out.length() >= limit) break;
            if (!team.contains(v.getString("EmployeeId")) || day.compareTo(key(from)) < 0 || day.compareTo(key(to)) > 0
                    || Integer.parseInt(v.getString("SalesCallId")) <= lastId) {
                continue;
            }
            JSONObject emp = employee(v.getString("EmployeeId"));
            JSONObject doc = doctor(v.getString("DocCode"));
            JSONObject jv = employee(v.getString("JointVisitMioId"));
            out.put(new JSONObject()
                    .put("SalesCallId", v.getString("SalesCallId"))
                    .put("EmployeeName", emp.getString("EmployeeName"))
                    .put("DoctorName", doc == null ? v.optString("activityName") : doc.getString("Name"))
                    .put("Level6Name", emp.getString("hrchy"))
                    .put("Class", doc == null ? "" : doc.getString("Class"))
                    .put("Speciality", doc == null ? "" : doc.getString("Speciality"))
                    .put("P1", productName(v.getString("P1")))
                    .put("P2", productName(v.getString("P2")))
                    .put("P3", productName(v.getString("P3")))
                    .put("VisitShift", v.getString("VisitShift"))
                    .put("VisitDate", new SimpleDateFormat("M/d/yyyy", Locale.US).format(parse("yyyy-MM-dd", day)) + " " + v.getString("start"))
                    .put("DocBrick", doc == null ? "" : doc.getString("Brick"))
                    .put("Address", doc == null ? "" : doc.getString("Address1"))
                    .put("DocRefID", doc == null ? "" : doc.getString("DocCode"))
                    .put("JVManager1", "").put("JVManager2", "").put("JVManager3", "").put("JVManager4", "").put("JVManager5", "")
                    // the joint manager goes in the slot the visit names (JVSlot, 1 when not given)
                    .put("JVManager" + v.optInt("JVSlot", 1), jv == null ? "" : jv.getString("EmployeeName"))
                    .put("Latitude", v.getString("Latitude"))
                    .put("Longitude", v.getString("Longitude"))
                    .put("MRIdName", emp.getString("EmployeeCode") + " - " + emp.getString("EmployeeName")));
        }
        return out;
    }

    // ---------------------------------------------------------------- dashboard

    private String dashboard(String empid, Date date, boolean workingDaysOnly) throws JSONException {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(date);
        String upto = key(date);
        int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        int est = 0, working = 0;
        Set<String> withCalls = new HashSet<>(), inField = new HashSet<>(), leave = new HashSet<>();
        for (int d = 1; d <= daysInMonth; d++) {
            cal.set(Calendar.DAY_OF_MONTH, d);
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) continue;
            est++;
            if (key(cal.getTime()).compareTo(upto) <= 0) working++;
        }
        for (JSONObject v : rows("visits")) {
            String day = v.getString("day");
            if (!v.getString("EmployeeId").equals(empid) || !day.startsWith(month) || day.compareTo(upto) > 0) continue;
            if (v.optString("activityId").equals("7")) leave.add(day);
            else inField.add(day);
            if (!v.getString("DocCode").isEmpty()) withCalls.add(day);
        }
        Set<String> active = new HashSet<>(inField);
        active.addAll(leave);
        JSONArray ewd = new JSONArray();
        for (int n : new int[]{est, working, inField.size(), withCalls.size(), Math.max(0, working - active.size()), leave.size()}) {
            ewd.put(new JSONObject().put("NewRecord2", String.valueOf(n)));
        }
        StringBuilder xml = new StringBuilder("<Data>");
        element(xml, "ExtimatedWorkingDaysdaysInField", ewd.toString());
        if (!workingDaysOnly) {
            JSONArray classes = data.getJSONArray("classes");
            // customer coverage of the month
            Set<String> visited = new HashSet<>();
            int[] calls = new int[3], executed = new int[3];
            for (JSONObject v : rows("visits")) {
                JSONObject doc = doctor(v.getString("DocCode"));
                if (v.getString("EmployeeId").equals(empid) && v.getString("day").startsWith(month)
                        && doc != null && doc.getString("EmployeeId").equals(empid)) {
                    visited.add(doc.getString("DocCode"));
                }
            }
            for (JSONObject p : rows("plans")) {
                if (p.getString("EmployeeId").equals(empid) && p.getString("day").startsWith(month)) {
                    int k = classIndex(doctor(p.getString("DocCode")));
                    if (k >= 0) {
                        calls[k]++;
                        if (p.getBoolean("executed")) executed[k]++;
                    }
                }
            }
            JSONObject cc = new JSONObject().put("EmployeeId", empid)
                    .put("totalDoctors", String.valueOf(doctorCount(empid))).put("totalVisited", String.valueOf(visited.size()));
            for (int k = 0; k < 3; k++) {
                cc.put("Class" + (k + 1) + "Name", classes.getString(k))
                        .put("Class" + (k + 1) + "Calls", String.valueOf(calls[k]))
                        .put("Class" + (k + 1) + "CallsExecuted", String.valueOf(executed[k]));
            }
            element(xml, "CustomerCoverage", new JSONArray().put(cc).toString());

            // daily calls trend: one row per day of the month with plans or calls
            List<String> days = new ArrayList<>();
            for (JSONObject r : concat(rows("plans"), rows("visits"))) {
                String day = r.getString("day");
                if (r.getString("EmployeeId").equals(empid) && day.startsWith(month) && !days.contains(day)
                        && !r.getString("DocCode").isEmpty()) days.add(day);
            }
            java.util.Collections.sort(days);
            JSONArray trend = new JSONArray();
            for (String day : days) {
                int planned = 0, exe = 0, unplanned = 0;
                int[] pc = new int[3], pe = new int[3], uc = new int[3];
                for (JSONObject p : rows("plans")) {
                    if (!p.getString("EmployeeId").equals(empid) || !p.getString("day").equals(day)) continue;
                    int k = classIndex(doctor(p.getString("DocCode")));
                    planned++;
                    if (k >= 0) pc[k]++;
                    if (p.getBoolean("executed")) {
                        exe++;
                        if (k >= 0) pe[k]++;
                    }
                }
                for (JSONObject v : rows("visits")) {
                    if (!v.getString("EmployeeId").equals(empid) || !v.getString("day").equals(day)
                            || !v.getString("planId").equals("No") || v.getString("DocCode").isEmpty()) continue;
                    unplanned++;
                    int k = classIndex(doctor(v.getString("DocCode")));
                    if (k >= 0) uc[k]++;
                }
                JSONObject row = new JSONObject()
                        .put("Date", new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(parse("yyyy-MM-dd", day)))
                        .put("EmployeeId", empid)
                        .put("TotalPlanned", String.valueOf(planned)).put("Executed", String.valueOf(exe))
                        .put("TotalUnPlanned", String.valueOf(unplanned));
                for (int k = 0; k < 3; k++) {
                    row.put("Class" + (k + 1) + "Name", classes.getString(k))
                            .put("Class" + (k + 1) + "Calls", String.valueOf(pc[k]))
                            .put("Class" + (k + 1) + "CallsExecuted", String.valueOf(pe[k]))
                            .put("Class" + (k + 1) + "CallsExecutedUnPlanned", String.valueOf(uc[k]));
                }
                trend.put(row);
            }
            // a month without calls comes as "null", as the other empty sections do
            element(xml, "DailyCallsTrend", trend.length() == 0 ? "null" : trend.toString());

            // sample stock: opening less what this month's calls gave
            JSONArray stock = new JSONArray();
            for (JSONObject s : rows("sampleStock")) {
                JSONObject sku = find("skus", "SkuId", s.getString("SkuId"));
                int issued = 0;
                for (JSONObject v : rows("visits")) {
                    if (!v.getString("EmployeeId").equals(empid) || !v.getString("day").startsWith(month)) continue;
                    JSONArray given = v.getJSONArray("samples");
                    for (int i = 0; i < given.length(); i++) {
                        if (given.getJSONObject(i).getString("SkuId").equals(s.getString("SkuId"))) {
                            issued += given.getJSONObject(i).getInt("qty");
                        }
                    }
                }
                stock.put(new JSONObject().put("currentDate", new SimpleDateFormat("M-d-yyyy", Locale.US).format(date))
                        .put("ProductId", sku.getString("ProductId")).put("ProductName", sku.getString("name"))
                        .put("IssueQty", String.valueOf(issued)).put("opening", String.valueOf(s.getInt("opening")))
                        .put("balance", String.valueOf(s.getInt("opening") - issued)).put("RecType", "S"));
            }
            element(xml, "SampleQty", stock.length() == 0 ? "null" : stock.toString());

            // the team members and their doctor calls on the day
            JSONArray members = new JSONArray();
            for (JSONObject e : rows("employees")) {
                if (!e.getString("ManagerId").equals(empid)) continue;
                int count = 0;
                for (JSONObject v : rows("visits")) {
                    if (v.getString("EmployeeId").equals(e.getString("EmployeeId")) && v.getString("day").equals(upto)
                            && !v.getString("DocCode").isEmpty()) count++;
                }
                members.put(new JSONObject().put("EmployeeId", e.getString("EmployeeId"))
                        .put("EmployeeCode", e.getString("EmployeeCode")).put("EmployeeName", e.getString("EmployeeName"))
                        .put("callCount", String.valueOf(count)));
            }
            element(xml, "getActiveEmployeesWithCallDetail", members.length() == 0 ? "null" : members.toString());
        }
        return xml.append("</Data>").toString();
    }

    private static void element(StringBuilder xml, String name, String text) {
        xml.append('<').append(name).append('>')
                .append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
    }

    // ---------------------------------------------------------------- store helpers

    List<JSONObject> rows(String list) throws JSONException {
        JSONArray a = data.getJSONArray(list);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    private static List<JSONObject> concat(List<JSONObject> a, List<JSONObject> b) {
        List<JSONObject> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }

    JSONObject find(String list, String field, String value) throws JSONException {
        for (JSONObject row : rows(list)) {
            if (row.getString(field).equals(value)) return row;
        }
        return null;
    }

    JSONObject employee(String id) throws JSONException {
        return find("employees", "EmployeeId", id);
    }

    private JSONObject doctor(String docCode) throws JSONException {
        return find("doctors", "DocCode", docCode);
    }

    private JSONObject plan(String id) throws JSONException {
        return find("plans", "ZsmPlannerID", id);
    }

    private int doctorCount(String empid) throws JSONException {
        int total = 0;
        for (JSONObject doc : rows("doctors")) {
            if (doc.getString("EmployeeId").equals(empid)) total++;
        }
        return total;
    }

    /** The employee and the members he manages. */
    private Set<String> team(String empid) throws JSONException {
        Set<String> team = new HashSet<>();
        for (JSONObject e : rows("employees")) {
            if (e.getString("EmployeeId").equals(empid) || e.getString("ManagerId").equals(empid)) {
                team.add(e.getString("EmployeeId"));
            }
        }
        return team;
    }

    private boolean hasLeave(String empid, String day) throws JSONException {
        for (JSONObject v : rows("visits")) {
            if (v.getString("EmployeeId").equals(empid) && v.getString("day").equals(day)
                    && v.optString("activityId").equals("7")) return true;
        }
        return false;
    }

    private int classIndex(JSONObject doc) throws JSONException {
        JSONArray classes = data.getJSONArray("classes");
        for (int k = 0; doc != null && k < classes.length(); k++) {
            if (doc.getString("Class").startsWith(classes.getString(k))) return k;
        }
        return -1;
    }

    private String productName(String id) throws JSONException {
        JSONObject p = find("products", "id", id);
        return p == null ? "" : p.getString("name");
    }

    /** "M" for a morning visit shift (or a start before 14:00 when no shift is given), else "E". */
    private String shiftOf(String shiftId, String start) throws JSONException {
        JSONObject s = find("visitShifts", "id", shiftId);
        if (s != null) return s.getString("Shift").trim().equals("Morning") ? "M" : "E";
        return parseInt(start.split(":")[0]) < 14 ? "M" : "E";
    }

    private long daysBefore(Date date) {
        Calendar c = (Calendar) today.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return Math.round((c.getTimeInMillis() - date.getTime()) / 86400000.0);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "3/7/2024 9:00:00 AM" from a date and a 24-hour "H:mm:ss" time. */
    private static String planTime(Date date, String time) {
        Date t = parse("H:mm:ss", time);
        return new SimpleDateFormat("M/d/yyyy", Locale.US).format(date) + " "
                + new SimpleDateFormat("h:mm:ss aa", Locale.US).format(t);
    }

    private static String key(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }

    private static Date slashDate(String s) {
        return parse("M/d/yyyy", s);
    }

    private static Date dashDate(String s) {
        return parse("M-d-yyyy", s);
    }

    private static Date parse(String pattern, String s) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setLenient(false);
        try {
            return f.parse(s);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Invalid date " + s);
        }
    }

}
