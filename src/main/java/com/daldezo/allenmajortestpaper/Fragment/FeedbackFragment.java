/*
 * Asks for feedback in a dialog raised whenever the fragment creates its view, while Fragment's
 * default onCreateView supplies the view. Give Feedback builds an ACTION_SENDTO mailto intent and
 * opens it through a chooser. Later navigates to the major fragment through the navigation
 * controller. onDestroyView clears viewCache when it exists.
 */
package com.daldezo.allenmajortestpaper.Fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.daldezo.allenmajortestpaper.R;

import java.util.HashMap;

public final class FeedbackFragment extends Fragment {

    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vG, Bundle bundle) {
        // The dialog is raised from onCreateView, so it appears whenever this fragment's view is created
        // again.
        showFeedbackDialog();
        return super.onCreateView(inflater, vG, bundle);
    }

    private HashMap viewCache;

    private void showFeedbackDialog() {

        // requireContext() throws IllegalStateException when the fragment is not attached, so the
        // dialog can only be built while it is attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
        builder.setTitle("Feedback !");
        builder.setMessage("Do you have any idea to improve the app? Write us an email.");
        builder.setPositiveButton("Give Feedback", (dialog, which) -> {
            // ACTION_SENDTO with a mailto URI limits the handlers to apps that send email, unlike
            // ACTION_SEND, which any sharing app can accept.
            Intent it = new Intent(Intent.ACTION_SENDTO);
            it.setData(Uri.parse("mailto:feedback@mail.example"));
            this.startActivity(Intent.createChooser(it, "Send Feedback"));
        });
        builder.setNegativeButton("Later", (dialog, which) ->
                NavHostFragment.findNavController(this).navigate(R.id.action_feedbackFragment_to_majorFragment));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
