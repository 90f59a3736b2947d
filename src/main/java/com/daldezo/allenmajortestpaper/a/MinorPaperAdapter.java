/*
 * Lists minor test papers in a RecyclerView using the same card layout and binding steps as the
 * major list, over a list the caller owns. Binding shows the id, name, date and syllabus. It sets
 * a tap that forwards the paper id, paper link and answer link to the PaperSelectionListener with
 * 0 as the last argument. It also picks between download and open icons by checking whether the
 * paper's file already exists on external storage.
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

import com.daldezo.allenmajortestpaper.Model.MinorPaperList;
import com.daldezo.allenmajortestpaper.R;

import java.io.File;
import java.util.ArrayList;

public final class MinorPaperAdapter extends RecyclerView.Adapter<MinorPaperAdapter.MinorPaperViewHolder> {

    /**
     * Same list object the caller passed in; setPapers replaces it, and getItemCount reads its
     * size on each call.
     */
    private ArrayList<MinorPaperList> papers;
    private Context context;
    private PaperSelectionListener communication;

    public MinorPaperAdapter(Context context, ArrayList<MinorPaperList> minorPaperList, PaperSelectionListener communication) {
        this.context = context;
        papers = minorPaperList;
        this.communication = communication;
    }

    @Override
    public MinorPaperViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Uses list_paper, the row layout shared with the major adapter, so both lists look alike.
        View view = LayoutInflater.from(context).inflate(R.layout.list_paper,null);
        return new MinorPaperViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    @Override
    public void onBindViewHolder(MinorPaperViewHolder holder, final int position) {
        // Read once and captured by the click listener below, so a later tap still reports this
        // row's paper even after the holder has been rebound.
        final MinorPaperList paper = papers.get(position);
        // Wrapped in String.valueOf so a numeric id is shown as text and is not looked up as a
        // string resource.
        holder.getId().setText(String.valueOf(paper.getId()));
        holder.getName().setText(paper.getName());
        holder.getDate().setText(paper.getDate());
        holder.getSyllabus().setText(paper.getSyllabus());

        // Setting the listener on every bind replaces any listener left from the row's earlier
        // use.
        holder.getCard().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 tells the listener the paper came from the minor list; the major adapter sends
                // 1.
                communication.onPaperSelected(paper.getPaper_id(),paper.getPaper_link(),paper.getAnswer_link(),0);
            }
        });
        // A paper counts as downloaded when "<paper id>p.nomedia" exists under the app's external
        // "ABC" folder, for example 7p.nomedia for paper id 7.
        File file=new File(context.getExternalFilesDir("ABC"),paper.getPaper_id()+"p.nomedia");

        // Each branch sets both icons because a recycled holder may still show the icons of
        // another paper. INVISIBLE rather than GONE keeps the row width steady.
        if(file.getAbsoluteFile().exists()){
            holder.getDownload().setVisibility(View.INVISIBLE);
            holder.getOpen().setVisibility(View.VISIBLE);
        }else {
            holder.getOpen().setVisibility(View.INVISIBLE);
            holder.getDownload().setVisibility(View.VISIBLE);
        }

    }


    /**
     * Replaces the whole list and refreshes all rows, because no item-level change is reported.
     */
    public final void setPapers(ArrayList<MinorPaperList> minorPaperList) {
        papers = minorPaperList;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views, looked up once at creation, for the binding step to fill.
     */
    public final class MinorPaperViewHolder extends RecyclerView.ViewHolder {
        private TextView id;
        private TextView name;
        private TextView syllabus;
        private TextView date;
        private ImageView download;
        private ImageView open;

        private CardView card;

        public MinorPaperViewHolder(View view) {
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
