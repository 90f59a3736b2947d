/*
 * Shows a static FAQ screen by inflating fragment_faq. onDestroyView empties viewCache when the
 * map exists.
 */
package com.daldezo.allenmajortestpaper.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.daldezo.allenmajortestpaper.R;

import java.util.HashMap;

public final class FaqFragment extends Fragment {

    private HashMap viewCache;



    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup vG,Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_faq,vG,false);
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
