/*
 * Inflates the app's screen, fragment, dialog and row layouts under Robolectric and uses check to
 * assert each id and type pair. Each test covers one group of layouts. check returns the inflated
 * root, so a test can go on to assert things the pairs cannot express, such as which parent holds
 * the radio buttons, the root's own id or a button's tag. The spinner test instead hands
 * spinner_item to an ArrayAdapter, which makes its own demand on that layout's root.
 */
package com.application.bmc.wilsonflm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.VideoView;

import com.daasuu.cat.CountAnimationTextView;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Each layout of the screens inflates and holds every view the code looks up in it, of the type the code casts to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * Short aliases for the view classes most pairs use, so the argument lists stay readable; any
     * other type is passed as its class literal.
     */
    private static final Class<?> TV = TextView.class, ET = EditText.class, SP = Spinner.class, IV = ImageView.class,
            LL = LinearLayout.class, RV = RecyclerView.class, FAB = FloatingActionButton.class, ROW = TableRow.class,
            TB = Toolbar.class, LV = ListView.class, RG = RadioGroup.class, RB = RadioButton.class, BTN = Button.class;

    /**
     * A fresh activity per test supplies the context, theme and resources for inflation and for
     * turning ids back into names.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Inflates the layout and checks pairs of (id, type). */
    private View check(int layout, Object... idsAndTypes) {
        // Inflating against a throwaway FrameLayout gives the root its XML layout params without
        // attaching it, so the returned view is the layout's own root.
        View root = LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), false);
        // The layout's resource name prefixes each failure message, e.g. saved_calls/dcrdt
        // missing.
        String name = activity.getResources().getResourceEntryName(layout);
        // Arguments come in pairs, so the index steps by two. An odd count fails with
        // ArrayIndexOutOfBoundsException at the type lookup, and a swapped pair fails with
        // ClassCastException.
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            int id = (Integer) idsAndTypes[i];
            Class<?> type = (Class<?>) idsAndTypes[i + 1];
            // findViewById searches the root and all its descendants, so an id on the root view
            // itself also counts.
            View view = root.findViewById(id);
            String what = name + "/" + activity.getResources().getResourceEntryName(id);
            assertTrue(what + " missing", view != null);
            // isInstance accepts subclasses, so TV also passes for an EditText, a Button or a
            // CheckBox, while ET demands an EditText.
            assertTrue(what + " is " + view.getClass().getName() + ", not " + type.getName(), type.isInstance(view));
        }
        // Returned so callers can run further checks on the same inflated tree.
        return root;
    }

    @Test
    public void activityLayouts() {
        // The four counters are checked as CountAnimationTextView; a plain TextView in their place
        // fails.
        check(R.layout.activity_day_view_manager, R.id.date, TV, R.id.calender, FAB, R.id.name_mio, TV,
                R.id.toolbarName, TV, R.id.numb_mio, TV, R.id.list, RV, R.id.toolbar, TB,
                R.id.plansText, CountAnimationTextView.class, R.id.exePlans, CountAnimationTextView.class,
                R.id.draftText, CountAnimationTextView.class, R.id.docCount, CountAnimationTextView.class, R.id.stats, FAB);
        check(R.layout.activity_managers_call_exe, R.id.tabs_obj_details, TabLayout.class,
                R.id.container_obj_details, ViewPager.class, R.id.name_mio, TV, R.id.toolbarName, TV, R.id.date, TV,
                R.id.toolbar, TB, R.id.numb_mio, TV, R.id.st, SP, R.id.et, SP, R.id.activities, SP, R.id.sendbutton, FAB,
                R.id.notes, ET, R.id.contactpoint, SP, R.id.kci4, ROW);
        // The saved_calls and listofcachedcalls roots are kept for the radio-group check below.
        // dcrdt must be an EditText in listofcachedcalls, while saved_calls only requires a
        // TextView.
        View saved = check(R.layout.saved_calls, R.id.list, LV, R.id.close, BTN, R.id.group, RG, R.id.dcrdt, TV,
                R.id.toolbar, TB, R.id.emptyview, LL, R.id.calenderdcr, IV, R.id.all, RB, R.id.planned, RB, R.id.unplanned, RB);
        View cached = check(R.layout.listofcachedcalls, R.id.list, LV, R.id.close, BTN, R.id.group, RG,
                R.id.dcrdt, ET, R.id.calenderdcr, IV, R.id.all, RB, R.id.planned, RB, R.id.unplanned, RB);
        // The saved visits layout shares the list, close and group ids, but its radio buttons are
        // not checked.
        check(R.layout.activity_saved_manager_exe, R.id.list, LV, R.id.close, BTN, R.id.group, RG,
                R.id.emptyview, LL, R.id.toolbar, TB, R.id.toolbarName, TV);

        // the filters switch on the checked id of the group, so the buttons must sit in it
        for (View root : Arrays.asList(saved, cached)) {
            // Looked up per root, since both layouts use the same ids.
            RadioGroup group = root.findViewById(R.id.group);
            for (int id : new int[]{R.id.all, R.id.planned, R.id.unplanned}) {
                // getParent is the direct parent, so a button wrapped in another layout inside the
                // group fails this check.
                assertEquals(group, root.findViewById(id).getParent());
            }
        }
    }

    @Test
    public void fragmentLayouts() {
        // The planned-call form must hold all of these together: table rows, an expandable
        // section, spinners, edit fields, checkboxes, a scroll view and two recycler views.
        check(R.layout.frag_planned_manager, R.id.keycallinfo, TV, R.id.additinfo, TV, R.id.kci5, ROW, R.id.kci6, ROW,
                R.id.kcilistSelection, ROW, R.id.kcilistSelections, ROW, R.id.kcisponame, ROW,
                R.id.expandableLayout2, ExpandableRelativeLayout.class, R.id.st, SP, R.id.et, SP, R.id.docList, SP,
                R.id.docLists, TV, R.id.doc, TV, R.id.reason, SP, R.id.purposeMeeting, SP,
                R.id.p1, SP, R.id.p2, SP, R.id.p3, SP, R.id.p4, SP, R.id.s1, SP, R.id.s2, SP, R.id.s3, SP,
                R.id.r1, SP, R.id.r2, SP, R.id.r3, SP, R.id.gift, SP, R.id.VisitShift, SP, R.id.dcrdt, TV,
                R.id.terr, ET, R.id.address, ET, R.id.sq1, ET, R.id.sq2, ET, R.id.sq3, ET, R.id.calenderdcr, IV,
                R.id.sendbutton, FAB, R.id.flm, CheckBox.class, R.id.slm, CheckBox.class, R.id.coaching, CheckBox.class,
                R.id.empty_view, TV, R.id.note, ET, R.id.sponame, ET, R.id.giftQuantity, ET, R.id.recycler_views, RV,
                R.id.scrollView, ScrollView.class, R.id.lastvisitrecycler, RV);
        check(R.layout.frag_e_detailing, R.id.tabs_obj, TabLayout.class, R.id.container_obj_details2, ViewPager.class);
        // Ids are checked per layout, so list may be a FloatingActionButton here while it is a
        // ListView in saved_calls.
        check(R.layout.videos_activity_main, R.id.timerValue, TV, R.id.arrow, IV, R.id.videoview, VideoView.class,
                R.id.list, FAB, R.id.recyclerView, RV);
        check(R.layout.fragment_reports, R.id.datepicker, TV, R.id.selectDate, FAB, R.id.switchbtn, Switch.class,
                R.id.recyclerList, RV, R.id.arrow, IV, R.id.txt, TV, R.id.pullToRefresh, SwipeRefreshLayout.class,
                R.id.searchDoc, ET);
        check(R.layout.fragment_flm_plans, R.id.datepicker, TV, R.id.selectDate, FAB, R.id.switchbtn, Switch.class,
                R.id.recyclerList, RV, R.id.empId, SP, R.id.arrow, IV, R.id.txt, TV, R.id.searchDoc, ET,
                R.id.emptyview, LL, R.id.date, TV);
        // The dashboard needs three BarCharts, three LineCharts and six ArcProgress views, each
        // ArcProgress with two LinearLayout containers.
        check(R.layout.frag_dashboard, R.id.date, TV, R.id.calender, FAB, R.id.empId, SP, R.id.layoutSpinner, LL,
                R.id.cardviewEmployee, CardView.class, R.id.chart1, BarChart.class, R.id.chart2, BarChart.class,
                R.id.chart3, BarChart.class, R.id.linechart, LineChart.class, R.id.linechart2, LineChart.class,
                R.id.linechart3, LineChart.class, R.id.pullToRefresh, SwipeRefreshLayout.class,
                R.id.ArcProgress1, ArcProgress.class, R.id.ArcProgress2, ArcProgress.class, R.id.ArcProgress3, ArcProgress.class,
                R.id.ArcProgress4, ArcProgress.class, R.id.ArcProgress5, ArcProgress.class, R.id.ArcProgress6, ArcProgress.class,
                R.id.ContainerArcProgress1, LL, R.id.ContainerArcProgress2, LL, R.id.ContainerArcProgress3, LL,
                R.id.ContainerArcProgress4, LL, R.id.ContainerArcProgress5, LL, R.id.ContainerArcProgress6, LL,
                R.id.ContainerForArcProgress1, LL, R.id.ContainerForArcProgress2, LL, R.id.ContainerForArcProgress3, LL,
                R.id.ContainerForArcProgress4, LL, R.id.ContainerForArcProgress5, LL, R.id.ContainerForArcProgress6, LL);
        check(R.layout.doctorlist, R.id.docListRecycler, RV, R.id.closebutton, IV);
    }

    @Test
    public void dialogAndRowLayouts() {
        check(R.layout.dialog_chooser, R.id.add_suggestion_dialog_ib_camera, ImageButton.class);
        // With no pairs, check only proves that the layout inflates and that its name resolves.
        check(R.layout.dialog_custom_error_report);
        check(R.layout.custom_dialog_dailcalldetail, R.id.doc, TV, R.id.spec, TV, R.id.brick, TV, R.id.docclass, TV,
                R.id.address, TV, R.id.jv, TV, R.id.visit, TV, R.id.prod1, TV, R.id.prod2, TV, R.id.prod3, TV, R.id.doc_code, TV);
        check(R.layout.activity_videos_list, R.id.listView, RV);
        check(R.layout.videoslist_row, R.id.FilePath, TV);
        // The root of dayview_list_item must itself carry the linearlayout id; check returns that
        // root, so getId reads it directly.
        assertEquals(R.id.linearlayout, check(R.layout.dayview_list_item,
                R.id.name, TV, R.id.sp, TV, R.id.cl, TV, R.id.ec, TV).getId());
        check(R.layout.doctorlistitem, R.id.doclistID, TV, R.id.doclistCode, TV, R.id.doclistNames, TV,
                R.id.doclistSpeciality, TV, R.id.doclistAddress, TV, R.id.doclistEveningAddress, TV, R.id.docImgView, IV,
                R.id.backlayout, LL, R.id.dialer, LL, R.id.location, LL, R.id.locationEvening, LL, R.id.phone, IV,
                R.id.morning, IV, R.id.evening, IV);
        check(R.layout.item_list_dailycallreport, R.id.linearlayout, LL, R.id.empname, TV, R.id.docname, TV,
                R.id.date, TV, R.id.docclass, TV, R.id.jv, TV, R.id.vshift, TV, R.id.cardview, CardView.class,
                R.id.customerLocation, IV, R.id.docaddress, TV, R.id.doccode, TV);
        // Kept so the two action buttons' tags can be read after the type checks.
        View plan = check(R.layout.item_list_flmplan, R.id.empname, TV, R.id.status, TV, R.id.territory, TV,
                R.id.createdate, TV, R.id.month, TV, R.id.totalDoctors, TV, R.id.totalPlans, TV, R.id.plannedDoctors, TV,
                R.id.ivStatus, IV, R.id.btnReject, BTN, R.id.btnApprove, BTN);
        // FlmPlans_Frag picks the action by the button's tag
        assertEquals("Approve", plan.findViewById(R.id.btnApprove).getTag());
        assertEquals("Reject", plan.findViewById(R.id.btnReject).getTag());
        // Both row layouts are held to one identical list of ids and types.
        for (int layout : new int[]{R.layout.saved_calls_list_item, R.layout.list_row}) {
            check(layout, R.id.list_image, IV, R.id.callType_img, IV, R.id.callType, TV, R.id.callType_value, TV,
                    R.id.title, TV, R.id.type, TV, R.id.artist, TV, R.id.duration, TV, R.id.statustext, TV);
        }
    }

    @Test
    public void spinnerItemServesAnArrayAdapter() {
        // Given only a layout resource, ArrayAdapter requires that layout's root to be a TextView
        // and throws IllegalStateException otherwise, so this proves spinner_item's root is one.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_item, Arrays.asList("Select Time"));
        // A null convertView makes the adapter inflate a new row from spinner_item.
        View item = adapter.getView(0, null, new FrameLayout(activity));
        // The cast and the text together show that the adapter bound the string at position 0 into
        // that root.
        assertEquals("Select Time", ((TextView) item).getText().toString());
    }
}
