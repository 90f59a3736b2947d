/*
 * Fills a RecyclerView with syllabus rows, each showing a syllabus number and its physics,
 * chemistry and biology text. The list and context are fixed at construction. Rows are inflated
 * from list_syllabus, and the static view holder caches their four text views so binding copies
 * each field of the matching Syllabus entry.
 */
package com.daldezo.allenmajortestpaper.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldezo.allenmajortestpaper.Model.Syllabus;
import com.daldezo.allenmajortestpaper.R;

import java.util.ArrayList;

public final class SyllabusAdapter extends RecyclerView.Adapter<SyllabusAdapter.SyllabusViewHolder> {
    /**
     * This final reference is never replaced, and nothing here calls notify. A row shows whatever
     * the shared list holds when that row is bound.
     */
    private final ArrayList<Syllabus> syllabus;
    private final Context context;

    public SyllabusAdapter(ArrayList<Syllabus> syllabus, Context context) {
        this.syllabus = syllabus;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return syllabus.size();
    }

    @Override
    public SyllabusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's own context rather than the parent's.
        View view= LayoutInflater.from(context).inflate(R.layout.list_syllabus,null);
        return new SyllabusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SyllabusViewHolder holder, int position) {
        // All four lines read the same element, syllabus.get(position), so position must lie
        // between 0 and the list size minus one.
        holder.getSyllabusNo().setText(syllabus.get(position).getSyllabusNo());
        holder.getPhysics().setText(syllabus.get(position).getPhysics());
        holder.getChemistry().setText(syllabus.get(position).getChemistry());
        holder.getBiology().setText(syllabus.get(position).getBiology());
    }


    /**
     * Static, so unlike the paper adapters' inner holders it keeps no reference to an adapter
     * instance.
     */
    public static final class SyllabusViewHolder extends RecyclerView.ViewHolder {
        private TextView syllabusNo;
        private TextView physics;
        private TextView chemistry;
        private TextView biology;

        public SyllabusViewHolder(View view) {
            super(view);
            this.syllabusNo = view.findViewById(R.id.syllabus_no);
            this.physics = view.findViewById(R.id.physics);
            this.chemistry = view.findViewById(R.id.chemistry);
            this.biology = view.findViewById(R.id.biology);
        }

        public final TextView getBiology() {
            return this.biology;
        }

        public final TextView getChemistry() {
            return this.chemistry;
        }

        public final TextView getPhysics() {
            return this.physics;
        }

        public final TextView getSyllabusNo() {
            return this.syllabusNo;
        }
    }
}
