package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    EditText sq1, sq2, sq3, add;
    Spinner s1, s2, s3, p1,
            p2, p3, p4, r1, r2, r3;



    Database db;

    String DctId = "";
    List<String> prodid = new ArrayList<>();
    List<String> prodname = new ArrayList<>();
    List<String> prodfullname = new ArrayList<>();
    List<String> prodSkuid = new ArrayList<>();
    List<String> prodSkuname = new ArrayList<>();
    List<String> prodSkuid2 = new ArrayList<>();
    List<String> prodSkuname2 = new ArrayList<>();
    List<String> prodSkuid3 = new ArrayList<>();
    List<String> prodSkuname3 = new ArrayList<>();

    Comparator<ArrayList<String>> ComparatorForSampleDetails;

    /**
     * Rebuilds the shared product list and wires every product picker (p1 to p4) and every r
     * picker (r1 to r3) to one adapter. The p1, p2 and p3 listeners also fill the matching sample
     * pickers s1, s2 and s3. prodid and prodname stay index-aligned, so a picker position can be
     * used directly as an index into prodid.
     */
    private void FillProduct(){
        prodid = new ArrayList<>();
        prodname = new ArrayList<>();
        prodfullname = new ArrayList<>();
        // Index 0 in all three lists is the "Select Product" placeholder. The listeners treat
        // position 0 as "nothing chosen", and database rows start at index 1.
        prodid.add(0,"Select Product");
        prodname.add(0,"Select Product");
        prodfullname.add(0,"Select Product");
        // DctId is always "0" at this point, so the non-empty check below always passes and the
        // product query always runs.
        DctId="0";
        if (!DctId.equals("")) {
            db.open();
            ArrayList<ArrayList<String>> prodList = db.getProductDoctors(DctId);
            db.close();
            if (prodList != null) {
                // The rows are sorted before the loop, so prodid and prodname are filled in the
                // same order and stay aligned. ComparatorForSampleDetails must be assigned before
                // this runs. With a null comparator, Collections.sort falls back to natural
                // ordering, and ArrayList is not Comparable.
                Collections.sort(prodList, ComparatorForSampleDetails);
                for (int i = 0; i < prodList.size(); i++) {
                    ArrayList<String> temp = prodList.get(i);
                    // Column 0 of each row holds the id and column 2 holds the display name.
                    // prodfullname is only given the placeholder here.
                    prodid.add(temp.get(0));
                    prodname.add(temp.get(2));
                }
            }
        }

        // One adapter instance is shared by all seven pickers, so every picker shows the same
        // positions. That is what lets the listeners compare positions across pickers instead of
        // comparing ids.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, prodname);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        p1.setPrompt("Select Product");
        p1.setAdapter(adapter);
        p1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // a product already chosen in another picker cannot be chosen again
                String product2 = p2.getSelectedItem().toString();
                String product3 = p3.getSelectedItem().toString();
                String product4 = p4.getSelectedItem().toString();
                int position2 = getIndex(p2, product2);
                int position3 = getIndex(p3, product3);
                int position4 = getIndex(p4, product4);
                List<Integer> list = new ArrayList<Integer>();
                list.add(position2);
                list.add(position3);
                list.add(position4);
                for (int i = 0; i < list.size(); i++) {
                    int value = list.get(i);
                    // Position 0 is skipped so that several pickers can rest on the placeholder at
                    // the same time. Only a real product picked twice is rejected. For example, if
                    // p2 is at position 3 and the user picks position 3 in p1, then p1 is reset to
                    // 0.
                    if (value != 0 && value == arg2) {
                        // setSelection(0) fires this listener again with position 0. That second
                        // call passes the duplicate check and takes the placeholder branch, which
                        // resets s1 and disables sq1.
                        p1.setSelection(0);
                        Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The placeholder product clears the sample list down to its own placeholder. The
                // quantity field is disabled and emptied so that no quantity remains without a
                // sample.
                if (arg2 == 0) {
                    prodSkuid = new ArrayList<>();
                    prodSkuname = new ArrayList<>();
                    // prodSkuid and prodSkuname stay index-aligned. Index 0 is the sample
                    // placeholder, with the id "0".
                    prodSkuid.add(0, "0");
                    prodSkuname.add(0, "Select Sample");
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                            R.layout.spinner_item, prodSkuname);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    s1.setPrompt("Select Sample");
                    s1.setAdapter(adapter);

                    // With a one-item adapter, the selected item is the "Select Sample"
                    // placeholder, so this branch always disables sq1.
                    if (s1.getSelectedItem().toString().equals("Select Sample")) {
                        sq1.setEnabled(false);
                        sq1.setText("");
                    } else {
                        sq1.setEnabled(true);
                    }
                } else {
                    prodSkuid = new ArrayList<>();
                    prodSkuname = new ArrayList<>();
                    prodSkuid.add(0, "0");
                    prodSkuname.add(0, "Select Sample");
                    if (!DctId.equals("")) {
                        db.open();
                        // prodid.get(arg2) relies on this picker sharing the adapter built from
                        // prodname, because the position maps straight into prodid.
                        ArrayList<ArrayList<String>> prodSkulst = db.getProductsSku(prodid.get(arg2));
                        db.close();
                        // A null result leaves only the placeholder, so the sample picker still
                        // shows one item.
                        if (prodSkulst != null) {
                            for (int i = 0; i < prodSkulst.size(); i++) {
                                ArrayList<String> tmp = prodSkulst.get(i);
                                // In SKU rows, column 1 is the id and column 2 is the display
                                // name, unlike the product rows above.
                                prodSkuid.add(tmp.get(1));
                                prodSkuname.add(tmp.get(2));
                            }
                        }
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                            R.layout.spinner_item, prodSkuname);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    s1.setPrompt("Select Sample");
                    s1.setAdapter(adapter);
                    // A new sample listener replaces the old one each time a real product is
                    // chosen. It is not reattached after a return to the placeholder, so the
                    // listener set for the earlier product stays on s1.
                    s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                            // The quantity field is enabled only while a real sample is selected,
                            // and its text is cleared whenever the selection returns to the
                            // placeholder.
                            if (s1.getSelectedItem().toString().equals("Select Sample")) {
                                sq1.setEnabled(false);
                                sq1.setText("");
                            } else {
                                sq1.setEnabled(true);
                            }

                            String vodka2 = s2.getSelectedItem().toString();
                            String beer2 = s3.getSelectedItem().toString();
                            // The three-argument getIndex is given the id list of the other sample
                            // picker. Its result is compared with this picker's position, and 0 is
                            // again treated as no selection.
                            int position1 = getIndex(s2, vodka2, prodSkuid2);
                            int position2 = getIndex(s3, beer2, prodSkuid3);
                            List<Integer> list = new ArrayList<Integer>();
                            list.add(position1);
                            list.add(position2);
                            for (int i = 0; i < list.size(); i++) {
                                int value = list.get(i);
                                // A sample at the same position in another sample picker is
                                // rejected. This compares positions, not ids, so it only lines up
                                // when both pickers list the same product's SKUs in the same
                                // order.
                                if (value != 0 && value == arg2) {
                                    // Resetting to 0 re-enters this listener, which then disables
                                    // and empties sq1 through the placeholder check above.
                                    s1.setSelection(0);
                                    Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }

                    });
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        p2.setPrompt("Select Product");
        p2.setAdapter(adapter);
        p2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // This is the same duplicate rule as for p1, applied to p2 against p1, p3 and p4.
                String product1 = p1.getSelectedItem().toString();
                String product3 = p3.getSelectedItem().toString();
                String product4 = p4.getSelectedItem().toString();
                int position1 = getIndex(p1, product1);
                int position3 = getIndex(p3, product3);
                int position4 = getIndex(p4, product4);
                List<Integer> list = new ArrayList<Integer>();
                list.add(position1);
                list.add(position3);
                list.add(position4);
                for (int j = 0; j < list.size(); j++) {
                    int value = list.get(j);
                    if (value != 0 && value == arg2) {
                        // Resetting to the placeholder re-enters this listener with position 0,
                        // which clears s2 and sq2.
                        p2.setSelection(0);
                        Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Position 0 clears s2 to its placeholder and disables sq2, mirroring the p1
                // branch.
                if (arg2 == 0) {
                    prodSkuid2 = new ArrayList<>();
                    prodSkuname2 = new ArrayList<>();
                    prodSkuid2.add(0, "0");
                    prodSkuname2.add(0, "Select Sample");
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                            R.layout.spinner_item, prodSkuname2);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    s2.setPrompt("Select Sample");
                    s2.setAdapter(adapter);

                    if (s2.getSelectedItem().toString().equals("Select Sample")) {
                        sq2.setEnabled(false);
                        sq2.setText("");
                    } else {
                        sq2.setEnabled(true);
                    }
                } else {
                    prodSkuid2 = new ArrayList<>();
                    prodSkuname2 = new ArrayList<>();
                    prodSkuid2.add(0, "0");
                    prodSkuname2.add(0, "Select Sample");
                    // Unlike the p1 branch, this runs without the DctId check. The result is the
                    // same, because DctId is always "0" here.
                    db.open();
                    ArrayList<ArrayList<String>> tmpSkuList = db.getProductsSku(prodid.get(arg2));
                    db.close();
                    if (tmpSkuList != null) {
                        for (int i = 0; i < tmpSkuList.size(); i++) {
                            ArrayList<String> tmp = tmpSkuList.get(i);
                            // This fills prodSkuid2 and prodSkuname2 in step, which keeps sample
                            // positions aligned with ids for the getIndex calls on s2.
                            prodSkuid2.add(tmp.get(1));
                            prodSkuname2.add(tmp.get(2));
                        }
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                            R.layout.spinner_item, prodSkuname2);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    s2.setPrompt("Select Sample");
                    s2.setAdapter(adapter);
                    // This replaces any earlier s2 listener each time p2 moves to a real product.
                    s2.setOnItemSelectedListener(
                            new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                                    if (s2.getSelectedItem().toString().equals("Select Sample")) {
                                        sq2.setEnabled(false);
                                        sq2.setText("");
                                    } else {
                                        sq2.setEnabled(true);
                                    }

                                    String vodka1 = s1.getSelectedItem().toString();
                                    String beer2 = s3.getSelectedItem().toString();
                                    // s1 and s3 are checked against their own id lists, so each
                                    // lookup uses the list that belongs to that picker.
                                    int position1 = getIndex(s1, vodka1, prodSkuid);
                                    int position2 = getIndex(s3, beer2, prodSkuid3);
                                    List<Integer> list = new ArrayList<Integer>();
                                    list.add(position1);
                                    list.add(position2);
                                    for (int j = 0; j < list.size(); j++) {
                                        int value = list.get(j);
                                        if (value != 0 && value == arg2) {
                                            // Resetting s2 to 0 re-enters this listener, which
                                            // disables and empties sq2.
                                            s2.setSelection(0);
                                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }

                            });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        p3.setPrompt("Select Product");
        p3.setAdapter(adapter);
        p3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // This is the same duplicate rule, applied to p3 against p1, p2 and p4.
                String product1 = p1.getSelectedItem().toString();
                String product2 = p2.getSelectedItem().toString();
                String product4 = p4.getSelectedItem().toString();
                int position1 = getIndex(p1, product1);
                int position2 = getIndex(p2, product2);
                int position4 = getIndex(p4, product4);
                List<Integer> list = new ArrayList<Integer>();
                list.add(position1);
                list.add(position2);
                list.add(position4);

                for (int j = 0; j < list.size(); j++) {
                    int value = list.get(j);
                    if (value != 0 && value == arg2) {
                        p3.setSelection(0);
                        Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Position 0 clears s3 to its placeholder and disables sq3.
                if (arg2 == 0) {
                    prodSkuid3 = new ArrayList<>();
                    prodSkuname3 = new ArrayList<>();
                    prodSkuid3.add(0, "0");
                    prodSkuname3.add(0, "Select Sample");
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                            R.layout.spinner_item, prodSkuname3);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    s3.setPrompt("Select Sample");
                    s3.setAdapter(adapter);

                    if (s3.getSelectedItem().toString().equals("Select Sample")) {
                        sq3.setEnabled(false);
                        sq3.setText("");
                    } else {
                        sq3.setEnabled(true);
                    }
                } else {
                    prodSkuid3 = new ArrayList<>();
                    prodSkuname3 = new ArrayList<>();
                    prodSkuid3.add(0, "0");
                    prodSkuname3.add(0, "Select Sample");
                    // As with p2, this query runs without the DctId check.
                    db.open();
                    ArrayList<ArrayList<String>> prodSku2List = db.getProductsSku(prodid.get(arg2));
                    db.close();
                    if (prodSku2List != null) {
                        for (int iCounter = 0; iCounter < prodSku2List.size(); iCounter++) {
                            ArrayList<String> tmp = prodSku2List.get(iCounter);
                            // prodSkuid3 and prodSkuname3 are filled together, so position n in s3
                            // maps to prodSkuid3.get(n).
                            prodSkuid3.add(tmp.get(1));
                            prodSkuname3.add(tmp.get(2));
                        }
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                            R.layout.spinner_item, prodSkuname3);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    s3.setPrompt("Select Sample");
                    s3.setAdapter(adapter);
                    // This replaces any earlier s3 listener whenever p3 moves to a real product.
                    s3.setOnItemSelectedListener(
                            new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                                    if (s3.getSelectedItem().toString().equals("Select Sample")) {
                                        sq3.setEnabled(false);
                                        sq3.setText("");
                                    } else {
                                        sq3.setEnabled(true);
                                    }

                                    String vodka1 = s1.getSelectedItem().toString();
                                    String vodka2 = s2.getSelectedItem().toString();
                                    // Both lookups pass the id list that belongs to the picker
                                    // being read.
                                    int position1 = getIndex(s1, vodka1, prodSkuid);
                                    int position2 = getIndex(s2, vodka2, prodSkuid2);
                                    List<Integer> list = new ArrayList<Integer>();
                                    list.add(position1);
                                    list.add(position2);
                                    for (int j = 0; j < list.size(); j++) {
                                        int value = list.get(j);
                                        if (value != 0 && value == arg2) {
                                            // Resetting s3 to 0 re-enters this listener, which
                                            // disables and empties sq3.
                                            s3.setSelection(0);
                                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }

                            });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        p4.setPrompt("Select Product");
        p4.setAdapter(adapter);
        // p4 has no sample picker, so its listener only applies the duplicate rule against p1, p2
        // and p3.
        p4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String beer1 = p1.getSelectedItem().toString();
                String vodka2 = p2.getSelectedItem().toString();
                String beer3 = p3.getSelectedItem().toString();
                int position1 = getIndex(p1, beer1);
                int position2 = getIndex(p2, vodka2);
                int position3 = getIndex(p3, beer3);
                List<Integer> list = new ArrayList<Integer>();
                list.add(position1);
                list.add(position2);
                list.add(position3);

                for (int j = 0; j < list.size(); j++) {
                    int value = list.get(j);
                    if (value != 0 && value == arg2) {
                        // p4 is reset to the placeholder when its product is already chosen
                        // elsewhere. There is nothing else to clear.
                        p4.setSelection(0);
                        Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The r pickers reuse the same product adapter but form their own group. Duplicates are
        // checked only among r1, r2 and r3, never against p1 to p4.
        r1.setPrompt("Select Product");
        r1.setAdapter(adapter);
        r1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String vodka2 = r2.getSelectedItem().toString();
                String beer3 = r3.getSelectedItem().toString();
                int position2 = getIndex(r2, vodka2);
                int position3 = getIndex(r3, beer3);
                List<Integer> list = new ArrayList<Integer>();
                list.add(position2);
                list.add(position3);
                for (int j = 0; j < list.size(); j++) {
                    int value = list.get(j);
                    // Position 0 is exempt here as well, so several r pickers can stay on the
                    // placeholder.
                    if (value != 0 && value == position) {
                        // setSelection(0) calls this listener again with position 0, which passes
                        // the duplicate check with no effect.
                        r1.setSelection(0);
                        Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        r2.setPrompt("Select Product");
        r2.setAdapter(adapter);
        r2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This applies the r group's duplicate rule to r2 against r1 and r3.
                String beer1 = r1.getSelectedItem().toString();
                String beer3 = r3.getSelectedItem().toString();
                int position1 = getIndex(r1, beer1);
                int position3 = getIndex(r3, beer3);
                List<Integer> list = new ArrayList<Integer>();
                list.add(position1);
                list.add(position3);
                for (int j = 0; j < list.size(); j++) {
                    int value = list.get(j);
                    if (value != 0 && value == position) {
                        r2.setSelection(0);
                        Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        r3.setPrompt("Select Product");
        r3.setAdapter(adapter);
        r3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This applies the r group's duplicate rule to r3 against r1 and r2.
                String beer1 = r1.getSelectedItem().toString();
                String beer2 = r2.getSelectedItem().toString();
                int position1 = getIndex(r1, beer1);
                int position2 = getIndex(r2, beer2);
                List<Integer> list = new ArrayList<Integer>();
                list.add(position1);
                list.add(position2);
                for (int j = 0; j < list.size(); j++) {
                    int value = list.get(j);
                    if (value != 0 && value == position) {
                        r3.setSelection(0);
                        Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

}
