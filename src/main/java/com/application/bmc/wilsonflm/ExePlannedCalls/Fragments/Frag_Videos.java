/*
 * Lists the e-detailing videos from the local database that can be played today, and opens the one
 * the user taps full screen. fillRecyclerView and showDialog run the same filter. A row is kept
 * only when its date window covers today, a file with the name at the end of its server path
 * exists in the app's external files directory, and its status is "100" or "0". The filtered rows
 * fill the main list, or a dialog opened from the floating button. Each database read is wrapped
 * in db.open and db.close. A date that fails to parse is logged through ExtraClass.Log, and
 * AlertForReport then offers to send the day's log file.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Adapter.VideoFileAdapter;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.wilsonflm.ExePlannedCalls.VideoFullscreenActivity;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Frag_Videos extends Fragment {

    ImageView hintArrow;

    TextView hintText;
    TextView emptyText;


    RecyclerView recyclerView;
    Database db;
    FloatingActionButton floatingActionButton;

    AlertDialog dialog;

    AlertDialog dialog2;

    View rootView;

    SharedPreferences sharedpreferences;


    /**
     * These fields are overwritten on every loop pass in fillRecyclerView and showDialog, so
     * afterwards they hold only the last row's parsed values.
     */
    Date startDate, endDate, currentDate;

    /**
     * MyThumbnaildapter reads its labels from this array by position, so the array must be at
     * least as long as the objects given to that adapter.
     */
    String[] videosName = new String[0];
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    int[] videos = new int[0];

    public Frag_Videos() {

    }

    VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // The Database is created here, before onCreateView, because onCreateView calls
        // fillRecyclerView and then db.open.
        db = new Database(getActivity());

        setHasOptionsMenu(true);
    }


    public static Frag_Videos newInstance(String param1, String param2) {
        Frag_Videos fragment = new Frag_Videos();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.videos_activity_main, container, false);

        // hintText and emptyText are bound to the same view, so hiding the hint on an item click
        // also hides the empty-list message.
        hintText = rootView.findViewById(R.id.timerValue);
        hintArrow = rootView.findViewById(R.id.arrow);

        emptyText = rootView.findViewById(R.id.timerValue);


        videoView = rootView.findViewById(R.id.videoview);
        floatingActionButton = rootView.findViewById(R.id.list);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // fillRecyclerView opens and closes the database itself, so it runs before the db.open
        // below.
        fillRecyclerView();

        db.open();
        // The list is read once here and captured by the click listener; the shown list counts
        // only files on the device within their dates. A download that finishes while the
        // fragment is showing is not seen by this check until the view is recreated.
        final List videoFiles = db.getVideoFiles();
        db.close();
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Two separate checks. The raw table can have rows while the filtered list is
                // empty. For example, 3 rows that are all outside their date windows give an
                // adapter count of 0, so the toast still appears.
                if (videoFiles.size() == 0 || recyclerView.getAdapter().getItemCount() == 0) {
                    Toast.makeText(getActivity(), "Please download files from menu", Toast.LENGTH_SHORT).show();
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    // showDialog reads and filters the table again, so the dialog reflects the
                    // database at click time rather than the captured list.
                    showDialog("eDetailing Videos");
                }
            }
        });
        return rootView;
    }


    /**
     * Holds the path of the last video chosen from either the main list or the dialog. Both click
     * handlers set it.
     */
    String videoPath = "";

    /**
     * Fills the main RecyclerView with the rows that pass the filter and sets emptyText to match.
     * Each item click opens VideoFullscreenActivity with that row's local path, id and duration.
     */
    public void fillRecyclerView() {
        db.open();
        List<VideoFilesModel> videoFiles = db.getVideoFiles();
        final List<VideoFilesModel> shownFiles = new ArrayList<>();
        db.close();

        // keep only downloaded files whose date range covers today
        for (int j = 0; j < videoFiles.size(); j++) {
            // The current time is formatted with this pattern and parsed back, which drops the
            // time of day. For example, with a start of "01/05/24", an end of "01/10/24" and a
            // today of "01/10/24", today is neither before the start nor after the end, so the row
            // is kept.
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy");
            Calendar calander = Calendar.getInstance();
            if (!videoFiles.equals(null)) {


                try {
                    // A start or end value that does not parse throws ParseException. That row is
                    // skipped, one report alert is shown, and the loop continues with the next
                    // row.
                    startDate = df.parse(String.valueOf(videoFiles.get(j).getStartDate()));
                    endDate = df.parse(String.valueOf(videoFiles.get(j).getEndDate()));

                    // today's date, so the window includes its first and last days
                    currentDate = df.parse(df.format(calander.getTime()));
                    if (!currentDate.before(startDate) && !currentDate.after(endDate)) {
                        String serverPath = videoFiles.get(j).getServerFilePath();
                        // Takes the text after the last '/'; for example, "videos/intro.mp4" gives
                        // "intro.mp4". A path with no '/' gives lastIndexOf -1, so the whole
                        // string is used.
                        String fileName = serverPath.substring(serverPath.lastIndexOf('/') + 1);

                        File file = new File(getActivity().getExternalFilesDir(null) + File.separator + fileName);
                        // Only rows whose status is exactly "100" or "0" and whose local file
                        // exists are added.
                        if (file.exists() && (videoFiles.get(j).getStatus().equals("100") || videoFiles.get(j).getStatus().equals("0")))
                            shownFiles.add(videoFiles.get(j));
                    }
                } catch (ParseException e) {


                    SimpleDateFormat df2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    // Builds one line per stack frame for the log entry below.
                    String error = loopToStackTrace(e, "");
                    ExtraClass.Log(" <<<DateTime : " + df2.format(cal.getTime())
                            + "\n, Screen : "
                            + Frag_Videos.class.getSimpleName()
                            + "\n, Error : "
                            + e.getMessage() + "\n, Line:" + error
                            + "\n, StackTrace : " + e.getStackTrace()
                            + "\n\n>>> ", getActivity());

                    e.printStackTrace();
                    // Called once for each row that fails to parse, so several bad rows give
                    // several alerts.
                    AlertForReport("An unwanted exception has occured use send button to report the issue");

                }


            }

        }

        if (shownFiles.size() == 0)
            emptyText.setVisibility(View.VISIBLE);
        else
            emptyText.setVisibility(View.GONE);
        VideoFileAdapter videoFileAdapter = new VideoFileAdapter(getActivity(), null, shownFiles);

        recyclerView.setAdapter(videoFileAdapter);
        videoFileAdapter.setOnItemClickListener(new VideoFileAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                hintText.setVisibility(View.INVISIBLE);
                hintArrow.setVisibility(View.INVISIBLE);

                // shownFiles is final and captured here, so position indexes the same filtered
                // list the adapter displays.
                String serverPath = shownFiles.get(position).getServerFilePath();
                String fileName = serverPath.substring(serverPath.lastIndexOf('/') + 1);


                videoPath = getActivity().getExternalFilesDir(null) + File.separator + fileName;

                Intent intent = new Intent(getActivity(), VideoFullscreenActivity.class);
                intent.putExtra("VideoPath", videoPath);
                // This path passes the id and duration extras. The dialog's click handler passes
                // only VideoPath.
                intent.putExtra("videoId", shownFiles.get(position).getId());
                intent.putExtra("videoDuration", shownFiles.get(position).getDuration());

                startActivity(intent);

            }
        });

    }


    /**
     * Rebuilds the filtered list on every call and shows it in a dialog with its own RecyclerView.
     * Tapping an item starts the fullscreen activity and then closes the dialog.
     */
    void showDialog(final String title) {

        db.open();
        List<VideoFilesModel> videoFiles = db.getVideoFiles();
        final List<VideoFilesModel> shownFiles = new ArrayList<>();
        db.close();

        // keep only downloaded files whose date range covers today
        for (int j = 0; j < videoFiles.size(); j++) {
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy");
            Calendar calander = Calendar.getInstance();
            if (!videoFiles.equals(null)) {


                try {
                    startDate = df.parse(String.valueOf(videoFiles.get(j).getStartDate()));
                    endDate = df.parse(String.valueOf(videoFiles.get(j).getEndDate()));

                    currentDate = df.parse(df.format(calander.getTime()));
                    if (!currentDate.before(startDate) && !currentDate.after(endDate)) {
                        String serverPath = videoFiles.get(j).getServerFilePath();
                        String fileName = serverPath.substring(serverPath.lastIndexOf('/') + 1);

                        File file = new File(getActivity().getExternalFilesDir(null) + File.separator + fileName);
                        if (file.exists() && (videoFiles.get(j).getStatus().equals("100") || videoFiles.get(j).getStatus().equals("0")))
                            shownFiles.add(videoFiles.get(j));
                    }
                } catch (ParseException e) {

                    SimpleDateFormat df2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    String error = loopToStackTrace(e, "");
                    ExtraClass.Log(" <<<DateTime : " + df2.format(cal.getTime())
                            + "\n, Screen : "
                            + Frag_Videos.class.getSimpleName()
                            + "\n, Error : "
                            + e.getMessage() + "\n, Line:" + error
                            + "\n, StackTrace : " + e.getStackTrace()
                            + "\n\n>>> ", getActivity());

                    e.printStackTrace();

                    AlertForReport("An unwanted exception has occured use send button to report the issue");

                }


            }

        }


        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View subView = inflater.inflate(R.layout.activity_videos_list, null);

        // This local list shadows the field, so the dialog's adapter is separate from the main
        // list's adapter.
        RecyclerView recyclerView = subView.findViewById(R.id.listView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);


        recyclerView.setLayoutManager(linearLayoutManager);
        VideoFileAdapter videoFileAdapter = new VideoFileAdapter(getActivity(), null, shownFiles);
        recyclerView.setAdapter(videoFileAdapter);
        videoFileAdapter.setOnItemClickListener(new VideoFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                hintText.setVisibility(View.INVISIBLE);
                hintArrow.setVisibility(View.INVISIBLE);


                String serverPath = shownFiles.get(position).getServerFilePath();
                String fileName = serverPath.substring(serverPath.lastIndexOf('/') + 1);


                videoPath = getActivity().getExternalFilesDir(null) + File.separator + fileName;

                Intent intent = new Intent(getActivity(), VideoFullscreenActivity.class);
                intent.putExtra("VideoPath", videoPath);
                startActivity(intent);

                // dialog is assigned by builder.show() below before any item can be tapped, so
                // this closes the dialog that contains the list.
                dialog.cancel();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setView(subView);
        builder.create();
        dialog = builder.show();


    }


    /**
     * Loads the given path into the embedded VideoView and attaches playback controls. Playback
     * starts only in the prepared callback. That callback also clears the view's background
     * drawable, and the screen is kept on.
     */
    public void playVideo(String videoPath) {
        videoView.setVideoPath(videoPath);

        MediaController mediaController = new MediaController(getActivity());

        videoView.setMediaController(mediaController);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer vmp) {
                videoView.requestFocus();
                videoView.start();
                videoView.setBackgroundDrawable(null);
            }
        });
        videoView.setKeepScreenOn(true);
    }


    /**
     * Array adapter that reuses convertView when given one, and otherwise inflates a
     * videoslist_row. It sets the FilePath text from videosName at the same position.
     */
    public class MyThumbnaildapter extends ArrayAdapter<String> {


        public MyThumbnaildapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.videoslist_row, parent, false);

            }

            TextView textView = convertView.findViewById(R.id.FilePath);
            textView.setText(videosName[position]);


            return convertView;

        }
    }

    /**
     * Shows a non-cancelable dialog with only a Send button. Send builds the day's log path,
     * WilsonLogs/Logs_<ddMMyyyy>.log under the external cache directory, calls ExtraClass.Log with
     * an empty message if that file is missing, and passes the path to ExtraClass.sendReport. Any
     * exception on that path shows a toast instead.
     */
    public void AlertForReport(final String message) {
        // set title
        new android.app.AlertDialog.Builder(getActivity())
                .setTitle("")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {


                            File log_dir = new File(getActivity().getExternalCacheDir() + "/WilsonLogs");
                            if (!log_dir.exists())
                                log_dir.mkdirs();
                            Date now = new Date();
                            SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");
                            String ds = formatter.format(now);

                            String fileName = "Logs_" + ds + ".log";

                            File logFile = new File(log_dir.getPath() + File.separator + fileName); // want to sent for Attachment

                            if (!logFile.exists())
                                ExtraClass.Log("", getActivity());

                            List<String> filePaths = new ArrayList<String>();


                            filePaths.add(logFile.getAbsolutePath());


                            ExtraClass.sendReport(getActivity(), "Wilson Android Application Log of " + ds, "find the attached log file", filePaths);
                        } // end of try
                        catch (Exception es) {
                            Toast.makeText(getActivity(), "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })

                .show();
    }

    /**
     * Appends each stack frame to errorMsg with a newline before it. Called with "", the result
     * starts with a newline; an empty stack returns errorMsg unchanged.
     */
    public String loopToStackTrace(Exception e, String errorMsg) {
        for (int i = 0; i < e.getStackTrace().length; i++) {
            errorMsg = errorMsg + "\n" + e.getStackTrace()[i];
        }
        return errorMsg;
    }


}
