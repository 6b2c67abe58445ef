/*
 * Builds the PDF list from the database when the view is created, filtering by date range, status
 * and presence of the local file, and opens a tapped file through a FileProvider URI. openPdf and
 * onResume share two fields: openPdf records which file was opened and when, and the next onResume
 * turns that into a database record. onResume then clears the id, so one opening gives one record.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The PDF tab of eDetailing. Lists the downloaded PDFs whose date window covers today, opens one
 * in the device's PDF viewer, and when the user comes back stores the seconds spent in the viewer
 * with the file's id, to be sent with the next call. The viewer opens the file at its first page,
 * so the record carries page 1.
 */
public class Frag_PdfReader extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    TextView emptyView;
    Database db;

    /**
     * Non-null only between a successful viewer launch and the next onResume; it keeps ordinary
     * resumes from writing a record.
     */
    String openedPdfId;
    /**
     * Taken from elapsedRealtime, which keeps counting through deep sleep and ignores wall-clock
     * changes, so the difference is a true duration.
     */
    long openedAt;

    public Frag_PdfReader() {
    }

    public static Frag_PdfReader newInstance(String param1, String param2) {
        Frag_PdfReader fragment = new Frag_PdfReader();
        Bundle args = new Bundle();
        args.putString("title", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new Database(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pdf_reader, container, false);
        emptyView = rootView.findViewById(R.id.pdf_empty);
        recyclerView = rootView.findViewById(R.id.pdf_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        fillRecyclerView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the PDF viewer: the time spent there is the viewing.
        if (openedPdfId != null) {
            PdfEDetailFileRecord record = new PdfEDetailFileRecord();
            record.setRealationId(openedPdfId);
            record.setPageNumb("1");
            // Integer division drops the fraction: 65,400 ms in the viewer is stored as "65".
            record.setTimeCount(String.valueOf((SystemClock.elapsedRealtime() - openedAt) / 1000));
            db.open();
            db.insertPdfFilesRecord(record);
            db.close();
            openedPdfId = null;
        }
    }

    File localFile(PdfFilesModel pdf) {
        String serverPath = pdf.getServerFilePath();
        // The local name is the part of the server path after its last '/'. With no '/',
        // lastIndexOf gives -1 and the whole path is used. Files sit at the root of the app's
        // external files directory.
        return new File(getActivity().getExternalFilesDir(null), serverPath.substring(serverPath.lastIndexOf('/') + 1));
    }

    public void fillRecyclerView() {
        db.open();
        List<PdfFilesModel> pdfFiles = db.getPdfFiles();
        db.close();

        // keep only downloaded files whose date range, first and last day included, covers today
        final List<PdfFilesModel> shownFiles = new ArrayList<>();
        // The stored dates and today both go through this pattern, so all of them are compared at
        // the same precision.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy");
        Date today;
        try {
            // Formatting and reparsing today drops the time of day, so a file whose end date is
            // today still passes !today.after(endDate). Comparing against the raw current time
            // would exclude it for all of its last day.
            today = df.parse(df.format(Calendar.getInstance().getTime()));
        } catch (ParseException e) {
            today = new Date();
        }
        for (PdfFilesModel pdf : pdfFiles) {
            try {
                Date startDate = df.parse(pdf.getStartDate());
                Date endDate = df.parse(pdf.getEndDate());
                // A missing local file, or a status other than "100" or "0" (null included), drops
                // the file even within its dates.
                if (!today.before(startDate) && !today.after(endDate)
                        && localFile(pdf).exists()
                        && ("100".equals(pdf.getStatus()) || "0".equals(pdf.getStatus())))
                    shownFiles.add(pdf);
            } catch (ParseException e) {
                // A row whose start or end date does not parse is logged and skipped; the rest of
                // the list still loads.
                ExtraClass.Log(" <<<Screen : " + Frag_PdfReader.class.getSimpleName()
                        + "\n, Error : " + e.getMessage() + "\n\n>>> ", getActivity());
            }
        }

        emptyView.setVisibility(shownFiles.size() == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new PdfFileAdapter(shownFiles));
    }

    void openPdf(PdfFilesModel pdf) {
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(getActivity(),
                getActivity().getApplicationContext().getPackageName() + ".provider", localFile(pdf));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // Without this grant the viewer app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
            // These fields are set only after startActivity returns, so a missing viewer, caught
            // below, leaves no pending record.
            openedPdfId = pdf.getId();
            openedAt = SystemClock.elapsedRealtime();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.edetail_no_pdf_viewer, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An inner adapter lets taps call openPdf directly on the fragment; it holds the filtered list
     * built by fillRecyclerView.
     */
    class PdfFileAdapter extends RecyclerView.Adapter<PdfFileAdapter.ViewHolder> {
        List<PdfFilesModel> data;

        PdfFileAdapter(List<PdfFilesModel> data) {
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf_file, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.fileName.setText(data.get(position).getFileName());
            holder.description.setText(data.get(position).getDescription());
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView fileName, description;

            ViewHolder(View itemView) {
                super(itemView);
                fileName = itemView.findViewById(R.id.pdf_file_name);
                description = itemView.findViewById(R.id.pdf_file_description);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The position is read at tap time and indexes the same filtered list the row was
                // bound from.
                openPdf(data.get(getAdapterPosition()));
            }
        }
    }
}
