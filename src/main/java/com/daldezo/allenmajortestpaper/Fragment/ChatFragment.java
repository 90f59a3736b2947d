/*
 * Shows a "chat with developer" dialog whenever the fragment creates its view, then lets
 * Fragment's default onCreateView supply the view. The Chat button opens a WhatsApp link through
 * an ACTION_VIEW intent. Cancel navigates to the major fragment through the navigation controller.
 * onDestroyView empties viewCache when the map exists.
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

public final class ChatFragment extends Fragment {

    /**
     * A null viewCache is skipped, so this can run before any map was created.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vG, Bundle bundle) {
        // The dialog is shown every time onCreateView runs, before super builds the view, so recreating this
        // fragment shows it again.
        showChatDialog();
        return super.onCreateView(inflater, vG, bundle);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, so the cache is emptied once the view has been torn
        // down.
        clearViewCache();
    }

    private HashMap viewCache;



    private void showChatDialog() {
        // The builder takes its context from requireContext(), so this must run while requireContext() can supply one.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
        builder.setTitle("Chat with Developer !")
               .setMessage("If you have any query or need any help, contact us on WhatsApp.")
               .setPositiveButton("Chat", (dialog, which) -> {
                       // ACTION_VIEW with a URI lets the system choose an app that handles the
                       // link, and startActivity is called on the fragment itself.
                       Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/15555550100"));
                       this.startActivity(it);
                                                            } )
               .setNegativeButton("Cancel", (dialog, which) ->
                       NavHostFragment.findNavController(this).navigate(R.id.action_chatFragment_to_majorFragment));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
