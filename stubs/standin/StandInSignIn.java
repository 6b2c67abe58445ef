/*
 * Stand-in for the sign-in and master-data sync, which are not part of this code: writes what a
 * sign-in writes for the signed-in employee of stubs/standin/standin-data.json - the preferences
 * ExtraClass.MyPREFERENCES ("appsetForWilson") and the master data
 * the screens read from Database - taken from the stand-in server's store, so that both agree.
 */
package standin;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExtraClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

public class StandInSignIn {

    /** Signs in the data file's "signedIn" employee. */
    public static void signIn(Context context, StandInServer server) throws JSONException {
        JSONObject data = server.data();
        String empid = data.getString("signedIn");
        JSONObject emp = server.employee(empid);
        JSONObject settings = data.getJSONObject("settings");
        SharedPreferences.Editor editor = context.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString("empid", empid);
        editor.putString("username", emp.getString("EmployeeName"));
        editor.putString("MobileNumber", emp.getString("MobileNumber"));
        editor.putString("hrchy", emp.getString("hrchy"));
        editor.putString("hrchylvl", emp.getString("hrchylvl"));
        editor.putString("lvlId", emp.getString("hrchylvl"));
        editor.putString("BaseUrl", ExtraClass.urlCall);
        editor.putInt("DoctorRadius", settings.getInt("DoctorRadius"));
        editor.putBoolean("GeoFencingForCallExecution", settings.getBoolean("GeoFencingForCallExecution"));
        editor.putInt("ContactRadius", settings.getInt("ContactRadius"));
        editor.putBoolean("GeoFencing", settings.getBoolean("GeoFencing"));
        editor.putInt("predays", settings.getInt("predays"));
        editor.putInt("sampleLimit", settings.getInt("sampleLimit"));
        editor.putString("autoRefreshTimeInterval", settings.getString("autoRefreshTimeInterval"));
        editor.putBoolean("isLoginChecked", true);
        JSONArray purposes = data.getJSONArray("purposes");
        editor.putInt("PurposeOfMeeting", purposes.length());
        for (int i = 0; i < purposes.length(); i++) {
            editor.putString("PurposeName_" + i, purposes.getJSONObject(i).getString("name"));
            editor.putString("PurposeID_" + i, purposes.getJSONObject(i).getString("id"));
        }
        JSONArray gifts = data.getJSONArray("gifts");
        editor.putInt("giftArraySize", gifts.length());
        for (int i = 0; i < gifts.length(); i++) {
            editor.putInt("giftid_" + i, gifts.getJSONObject(i).getInt("id"));
            editor.putString("giftname_" + i, gifts.getJSONObject(i).getString("name"));
        }
        editor.commit();
        storeMasterData(context, server, empid);
    }

    /** The master data a sync would store: this month's doctors, visit shifts, team, products, SKUs, stock, ... */
    private static void storeMasterData(Context context, StandInServer server, String empid) throws JSONException {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1, year = now.get(Calendar.YEAR);
        Database db = new Database(context);
        db.open();
        db.deleteDoctorsOfEmployee(String.valueOf(month), String.valueOf(year));
        JSONArray docs = server.doctorsOf(empid);
        for (int i = 0; i < docs.length(); i++) {
            JSONObject d = docs.getJSONObject(i);
            String[] names = d.getString("FirstName").split("-");
            db.insertDoctorsOfEmployee(names[0], names[1], d.getString("DoctorId"), d.getString("Address1"),
                    d.getString("CustomerType"), d.getString("Longitude"), d.getString("Latitude"),
                    String.valueOf(month), String.valueOf(year), d.getString("PMDCNO"), d.getString("EmpType"),
                    d.getString("EmployeeId"));
        }
        // tables with no insert method in Database: parameterised SQL on its tables
        SQLiteDatabase sql = db.getWritableDatabase();
        for (String table : new String[]{"visit_shifts", "team", "products", "product_skus", "sample_stock",
                "activities", "contact_points", "video_files", "pdf_files"}) {
            sql.delete(table, null, null);
        }
        for (JSONObject d : server.rows("doctors")) {
            sql.execSQL("UPDATE doctors_of_employee SET Mobile=? WHERE DoctorId=?", new Object[]{d.getString("Mobile"), d.getString("DoctorId")});
        }
        for (JSONObject s : server.rows("visitShifts")) {
            JSONObject doc = server.find("doctors", "DoctorId", s.getString("DoctorId"));
            JSONObject owner = server.employee(doc.getString("EmployeeId"));
            sql.execSQL("INSERT INTO visit_shifts (id, DoctorId, FirstName, Address, ShiftDetail, Latitude, Longitude, Territory, EmpType, EmployeeId) VALUES (?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{s.getString("id"), s.getString("DoctorId"), doc.getString("Name"), s.getString("Address"),
                            s.getString("Shift"), s.getString("Latitude"), s.getString("Longitude"), s.getString("Territory"),
                            owner.getString("EmpType"), owner.getString("EmployeeId")});
        }
        for (JSONObject e : server.rows("employees")) {
            if (e.getString("ManagerId").equals(empid)) {
                sql.execSQL("INSERT INTO team (EmployeeId, Name, Gender, Designation, PhoneNumber, Email, LoginId, City, Zone, Territory) VALUES (?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{e.getString("EmployeeId"), e.getString("EmployeeName"), "", e.getString("EmpType"),
                                e.getString("MobileNumber"), "", e.getString("EmployeeCode"), "", "", e.getString("hrchy")});
            }
        }
        for (JSONObject p : server.rows("products")) {
            sql.execSQL("INSERT INTO products (ProductId, DoctorId, ProductName) VALUES (?,?,?)",
                    new Object[]{p.getString("id"), "0", p.getString("name")});
        }
        for (JSONObject k : server.rows("skus")) {
            sql.execSQL("INSERT INTO product_skus (ProductId, SkuId, SkuName) VALUES (?,?,?)",
                    new Object[]{k.getString("ProductId"), k.getString("SkuId"), k.getString("name")});
        }
        for (JSONObject st : server.rows("sampleStock")) {
            JSONObject sku = server.find("skus", "SkuId", st.getString("SkuId"));
            sql.execSQL("INSERT INTO sample_stock (SkuId, SkuName, month, year, type, quantity) VALUES (?,?,?,?,?,?)",
                    new Object[]{Integer.valueOf(st.getString("SkuId")), sku.getString("name"), month, year, "S", st.getInt("opening")});
        }
        for (JSONObject a : server.rows("activities")) {
            sql.execSQL("INSERT INTO activities (ActivityId, ActivityName, ConditionId) VALUES (?,?,?)",
                    new Object[]{a.getString("id"), a.getString("name"), a.getString("ConditionId")});
        }
        for (JSONObject c : server.rows("contactPoints")) {
            sql.execSQL("INSERT INTO contact_points (Id, Name, Latitude, Longitude) VALUES (?,?,?,?)",
                    new Object[]{c.getString("id"), c.getString("name"), c.getString("Latitude"), c.getString("Longitude")});
        }
        for (JSONObject v : server.rows("videos")) {
            sql.execSQL("INSERT INTO video_files (Id, FileName, Description, ServerFilePath, LocalFilePath, Duration, StartDate, EndDate, Status) VALUES (?,?,?,?,?,?,?,?,?)",
                    new Object[]{v.getString("id"), v.getString("name"), v.getString("name"), v.getString("ServerFilePath"), "",
                            v.getString("Duration"), v.getString("StartDate"), v.getString("EndDate"), v.getString("Status")});
        }
        for (JSONObject p : server.rows("pdfs")) {
            sql.execSQL("INSERT INTO pdf_files (Id, FileName, Description, ServerFilePath, LocalFilePath, NumOfPages, StartDate, EndDate, Status) VALUES (?,?,?,?,?,?,?,?,?)",
                    new Object[]{p.getString("id"), p.getString("name"), p.getString("name"), p.getString("ServerFilePath"), "",
                            p.getString("Pages"), p.getString("StartDate"), p.getString("EndDate"), p.getString("Status")});
        }
        db.close();
    }
}
