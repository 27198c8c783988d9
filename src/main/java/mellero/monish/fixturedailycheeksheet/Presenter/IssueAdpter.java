/*
 * Shows IssueViewGetSet rows in a RecyclerView with the same item_checklist layout, relabelling
 * the three buttons as View Issue, Issue Close and N/A. Fonts are loaded in onCreateViewHolder
 * before the holder is built, because the holder's constructor applies them. All three buttons
 * stay enabled. A tap passes the bound row to the OnItemClickedListner from the constructor:
 * yesClicked for View Issue, noClicked for Issue Close and unaccaptableClicked for N/A. Only an
 * N/A tap also moves a highlight, and the next bind clears it again.
 */
package mellero.monish.fixturedailycheeksheet.Presenter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import mellero.monish.fixturedailycheeksheet.R;
import mellero.monish.fixturedailycheeksheet.com.mungiengineerspvtltd.dataholder.DataHolder;

public class IssueAdpter extends RecyclerView.Adapter<IssueAdpter.MyViewHolder> {
    Typeface Font;
    Typeface FontBold;
    private List<IssueViewGetSet> IssueViewGetSetsList;
    private DataHolder session;


    /**
     * Called from every button tap without a null check, so it must be set before any row can be
     * tapped.
     */
    OnItemClickedListner onItemClickedListner;
    public  interface OnItemClickedListner{
        void noClicked(IssueViewGetSet issueView);
        void yesClicked(IssueViewGetSet issueView);
        void unaccaptableClicked(IssueViewGetSet issueView);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public Button btn_ok,btn_notOk,btn_unacceptable;
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text_item);
            btn_ok = (Button) view.findViewById(R.id.btn_ok);
            btn_notOk = (Button) view.findViewById(R.id.btn_notOk);
            btn_unacceptable = (Button) view.findViewById(R.id.btn_unacceptable);

            // Reads the adapter's font fields, so the holder must be built after
            // onCreateViewHolder has loaded them.
            title.setTypeface(FontBold);
            btn_ok.setTypeface(Font);
            btn_notOk.setTypeface(Font);
            btn_unacceptable.setTypeface(Font);


        }
    }


    public IssueAdpter(List<IssueViewGetSet> IssueViewGetSetList, OnItemClickedListner onItemClickedListner) {
        this.IssueViewGetSetsList = IssueViewGetSetList;
        this.onItemClickedListner = onItemClickedListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Loaded again on every call; the file names must match files in the app's assets folder.
        Font = Typeface.createFromAsset(parent.getContext().getAssets(),"DroidSerif-Regular.ttf");
        FontBold = Typeface.createFromAsset(parent.getContext().getAssets(),"DroidSerif-Bold.ttf");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_checklist, parent, false);

        session = new DataHolder(parent.getContext());
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Captured once per bind, so each click handler reports the row bound at that moment even
        // after the holder is reused.
        final IssueViewGetSet issueView = IssueViewGetSetsList.get(position);
        holder.title.setText(issueView.getCheckListDesc());
        holder.btn_ok.setText("View Issue");
        holder.btn_notOk.setText("Issue Close");
        holder.btn_unacceptable.setText("N/A");
        // A recycled holder may still show another row's N/A tap, so every bind starts plain.
        holder.btn_ok.setBackgroundResource(R.drawable.tab_selector);
        holder.btn_notOk.setBackgroundResource(R.drawable.tab_selector);
        holder.btn_unacceptable.setBackgroundResource(R.drawable.tab_selector);

        // View Issue and Issue Close only notify the listener and leave every highlight as it is.
        holder.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickedListner.yesClicked(issueView);

            }
        });

        holder.btn_notOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickedListner.noClicked(issueView);

            }
        });

        holder.btn_unacceptable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickedListner.unaccaptableClicked(issueView);
                // This highlight lasts only until the holder is bound again, because binding
                // resets all three backgrounds; nothing is recorded on the row.
                holder.btn_unacceptable.setBackgroundResource(R.drawable.selected_tab_selector);
                holder.btn_ok.setBackgroundResource(R.drawable.tab_selector);
                holder.btn_notOk.setBackgroundResource(R.drawable.tab_selector);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the caller's list on each call.
        return IssueViewGetSetsList.size();
    }
}
