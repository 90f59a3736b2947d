/*
 * Opens the system share chooser with a plain-text message and subject about the app when the
 * fragment first creates its view, then lets Fragment's default onCreateView supply the view.
 * onDestroyView empties viewCache when it is non-null.
 */
package com.daldezo.allenmajortestpaper.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public final class ShareFragment extends Fragment {

    private HashMap viewCache;

    private void shareApp() {
        Intent it = new Intent(Intent.ACTION_SEND);
        // The text/plain type matches apps that accept plain text. EXTRA_TEXT carries the body,
        // and EXTRA_SUBJECT gives the subject line that apps such as email clients use.
        it.setType("text/plain");
        it.putExtra(Intent.EXTRA_TEXT,
                "Check out NEET CRACK App for ALLEN Major Test Paper on https://link.example/app");
        it.putExtra(Intent.EXTRA_SUBJECT,"Checkout NEET Practice Paper");
        this.startActivity(Intent.createChooser(it,"Share Using"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup vG,Bundle bundle) {
        // The share sheet starts when the screen opens, not again when its view is restored.
        if (bundle == null) {
            this.shareApp();
        }
        return super.onCreateView(inflater,vG,bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
