/*
 * Shows major test papers as cards in a RecyclerView, one row per entry of a list the caller
 * passes in and can later swap through setPapers. Each bind fills in the id, name, date and
 * syllabus text. It also sets a card tap that sends the paper's id, paper link and answer link to
 * the PaperSelectionListener with a last argument of 1. It then shows a download or an open icon
 * depending on whether a matching file already exists in app-specific external storage.
 */
package com.daldezo.allenmajortestpaper.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldezo.allenmajortestpaper.Model.MajorPaperList;
import com.daldezo.allenmajortestpaper.R;

import java.io.File;
import java.util.ArrayList;

public final class MajorPaperAdapter extends RecyclerView.Adapter<MajorPaperAdapter.MajorPaperViewHolder> {

    /**
     * Held by reference rather than copied; only setPapers replaces it, and its size is what
     * getItemCount reports.
     */
    private ArrayList<MajorPaperList> papers;
    private Context context;
    private PaperSelectionListener communication;

    public MajorPaperAdapter(Context context, ArrayList<MajorPaperList> majorPaperList, PaperSelectionListener communication) {
        this.context = context;
        papers = majorPaperList;
        this.communication = communication;
    }

    @Override
    public MajorPaperViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Rows use the list_paper layout, the same one MinorPaperAdapter inflates.
        View view = LayoutInflater.from(context).inflate(R.layout.list_paper,null);
        return new MajorPaperViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    @Override
    public void onBindViewHolder(MajorPaperViewHolder holder, int position) {
        // RecyclerView only asks for positions from 0 to getItemCount() - 1, so this index stays
        // in range as long as the list is not changed without a notify call.
        MajorPaperList paper = papers.get(position);
        // String.valueOf turns the id into text, so a numeric id shows as digits instead of
        // reaching the setText overload that takes a resource id.
        holder.getId().setText(String.valueOf(paper.getId()));
        holder.getName().setText(paper.getName());
        holder.getDate().setText(paper.getDate());
        holder.getSyllabus().setText(paper.getSyllabus());
        // Each bind sets a new listener, replacing the one left from this row's earlier use, and
        // it captures this position's paper so a tap reports the entry shown now.
        holder.getCard().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A last argument of 1 marks the tap as coming from the major list;
                // MinorPaperAdapter passes 0 in the same call.
                communication.onPaperSelected(paper.getPaper_id(),paper.getPaper_link(),paper.getAnswer_link(),1);
            }
        });
        // Looks for a downloaded copy named from the paper id plus "p.nomedia" in the "ABC" folder
        // of the app's external files directory, so paper id 12 maps to 12p.nomedia.
        File file=new File(context.getExternalFilesDir("ABC"),paper.getPaper_id()+"p.nomedia");

        // Both icons are set in each branch because holders are reused; setting only one would
        // keep the other icon's state from the previous paper. INVISIBLE keeps the icon's space,
        // so the row layout does not shift.
        if(file.getAbsoluteFile().exists()){
            holder.getDownload().setVisibility(View.INVISIBLE);
            holder.getOpen().setVisibility(View.VISIBLE);
        }else {
            holder.getOpen().setVisibility(View.INVISIBLE);
            holder.getDownload().setVisibility(View.VISIBLE);
        }

    }

    public final void setPapers(ArrayList<MajorPaperList> majorPaperList) {
        // Swaps the reference and redraws every row, since no per-item change information is
        // available.
        papers = majorPaperList;
        notifyDataSetChanged();
    }

    /**
     * Finds each child view by id once, when the row is created, so onBindViewHolder only calls
     * the getters below.
     */
    public final class MajorPaperViewHolder extends RecyclerView.ViewHolder {
        private TextView id;
        private TextView name;
        private TextView syllabus;
        private TextView date;
        private ImageView download;
        private ImageView open;

        private CardView card;

        public MajorPaperViewHolder(View view) {
            super(view);
            this.id = view.findViewById(R.id.id);
            this.name = view.findViewById(R.id.name);
            this.syllabus = view.findViewById(R.id.syllabus);
            this.date = view.findViewById(R.id.date);
            download = view.findViewById(R.id.download);
            open = view.findViewById(R.id.open);

            this.card = view.findViewById(R.id.card);
        }

        public final CardView getCard() {
            return this.card;
        }

        public final TextView getDate() {
            return this.date;
        }

        public final ImageView getDownload() {
            return this.download;
        }


        public final TextView getId() {
            return this.id;
        }

        public final TextView getName() {
            return this.name;
        }

        public final ImageView getOpen() {
            return this.open;
        }


        public final TextView getSyllabus() {
            return this.syllabus;
        }

    }
}
