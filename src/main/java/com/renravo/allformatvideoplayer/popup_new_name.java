/*
 * Dialog fragment that renames a file on disk. The path arrives through the newInstance arguments,
 * and the dialog splits the file name into a base name and an extension. The user edits only the
 * base name, and on confirm the file is renamed with the old extension kept. After a successful
 * rename it calls the RegexExtractor notify helpers for both files and then the host activity's
 * renameFromDialog, which onAttach obtains by casting the activity.
 */
package com.renravo.allformatvideoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.renravo.allformatvideoplayer.Wast.RegexExtractor;

import java.io.File;

public class popup_new_name extends DialogFragment {
    /**
     * Must be implemented by the hosting activity, because onAttach casts the activity to this
     * type.
     */
    interface OnCompleteListener {
        void renameFromDialog();
        boolean onCreateOptionsMenu(Menu menu);
    }

    /**
     * Passing the path in the arguments bundle lets onCreateDialog read it even after the fragment
     * is recreated.
     */
    public static popup_new_name newInstance(String filepath){
        popup_new_name df = new popup_new_name();
        Bundle args = new Bundle();
        args.putString("filepath", filepath);
        df.setArguments(args);
        return df;
    }

    String extension = "";
    String filepath = "";
    String name = "";
    String fileName = "";
    public OnCompleteListener mListener;

    /**
     * A context that is not an Activity leaves mListener null. An activity lacking the interface
     * causes a ClassCastException naming that activity, and any other exception is ignored.
     */
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof Activity) {
            try {
                this.mListener = (OnCompleteListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
            } catch (Exception e) {
            }
        }
    }

    public Dialog onCreateDialog(Bundle bundle) {
        final EditText editText = new EditText(getActivity());
        editText.setTextColor(Color.BLACK);
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.filepath = getArguments().getString("filepath");
        // The pattern takes the text after the last slash, for example "clip.mp4" from
        // "/sdcard/Movies/clip.mp4".
        this.fileName = RegexExtractor.extractFirst(this.filepath, "([^/]+$)");
        try {
            // For "a.b.mkv" this gives extension "mkv" and name "a.b". With no dot, lastIndexOf
            // returns -1, the name substring throws, and the catch stores the "emptyorerror"
            // marker.
            this.extension = this.fileName.substring(this.fileName.lastIndexOf(".") + 1);
            this.name = this.fileName.substring(0, this.fileName.lastIndexOf("."));
        } catch (Exception e) {
            this.name = "";
            this.extension = "emptyorerror";
        }
        editText.setText(this.name);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(Html.fromHtml("<font color='#000000'>" + "Change Name :" + "</font>"));
        builder.setView(editText);
        builder.setPositiveButton("Change", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Renaming is skipped when the name could not be split or when the edited text
                // equals the old base name.
                if (!(extension.equals("emptyorerror") || name.equals(editText.getText().toString()))) {
                    try {
                        File file = new File(filepath);
                        // Removes the old file name from the path and appends the new name with
                        // the original extension. For example, "holiday" gives
                        // "/sdcard/Movies/holiday.mp4".
                        File renamedFile = new File(filepath.replace(fileName, "") + editText.getText().toString() + "." + extension);
                        // renameTo reports failure by returning false rather than throwing, and
                        // the user sees the same message in that case as when an exception is
                        // caught.
                        if (file.renameTo(renamedFile)) {
                            RegexExtractor.notifyFileRemoved(file, getActivity());
                            RegexExtractor.notifyFileAdded(renamedFile, getActivity());
                            mListener.renameFromDialog();
                            Toast.makeText(getActivity(), "Renamed Successful.", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getActivity(), "There is Wast problem to rename your file. please try again!", Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "There is Wast problem to rename your file. please try again!", Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(getActivity(), "Sorry we aren't able to rename your file.", Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        return builder.create();
    }
}
