/*
 * Shows a list of ViewHistoryGetSet rows in a RecyclerView. Each row has a description and three
 * buttons labelled OK, NOT Ok and N/A. onCreateViewHolder loads two fonts from assets and inflates
 * item_checklist, and the holder's constructor then applies those fonts. onBindViewHolder sets
 * each button's enabled state and highlight from the row's check value. A tap hands the bound row
 * to the OnItemClickedListner passed to the constructor and then moves the highlight to the tapped
 * button.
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

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {
    /**
     * Assigned in onCreateViewHolder and read by the MyViewHolder constructor, so the two must run
     * in that order; each new holder reassigns it.
     */
    Typeface Font;
    Typeface FontBold;
    private List<ViewHistoryGetSet> ViewHistoryGetSetsList;
    private DataHolder session;


    /**
     * Called from every button tap without a null check, so it must be set before any row can be
     * tapped.
     */
    OnItemClickedListner onItemClickedListner;
    /**
     * Each method receives the row object bound when the tap happened: yesClicked for OK,
     * noClicked for NOT Ok, unaccaptableClicked for N/A.
     */
    public  interface OnItemClickedListner{
        void noClicked(ViewHistoryGetSet vhgs);
        void yesClicked(ViewHistoryGetSet vhgs);
        void unaccaptableClicked(ViewHistoryGetSet vhgs);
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

            // Reads the adapter's font fields, so a holder is only correctly styled when built
            // after onCreateViewHolder has loaded them.
            title.setTypeface(FontBold);
            btn_ok.setTypeface(Font);
            btn_notOk.setTypeface(Font);
            btn_unacceptable.setTypeface(Font);


        }
    }


    public HistoryAdapter(List<ViewHistoryGetSet> ViewHistoryGetSetList,OnItemClickedListner onItemClickedListner) {
        this.ViewHistoryGetSetsList = ViewHistoryGetSetList;
        this.onItemClickedListner = onItemClickedListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Loaded again on every call; the file names must match files in the app's assets folder.
        Font = Typeface.createFromAsset(parent.getContext().getAssets(),"DroidSerif-Regular.ttf");
        FontBold = Typeface.createFromAsset(parent.getContext().getAssets(),"DroidSerif-Bold.ttf");
        // attachToRoot is false because RecyclerView adds the item view to the list itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_checklist, parent, false);

        session = new DataHolder(parent.getContext());
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ViewHistoryGetSet vhgs = ViewHistoryGetSetsList.get(position);
        holder.title.setText(vhgs.getCheckListDesc());
        holder.btn_ok.setText("OK");
        holder.btn_notOk.setText("NOT Ok");
        holder.btn_unacceptable.setText("N/A");
        // A recycled holder may still show another row's state, so both buttons start enabled and
        // N/A starts plain.
        holder.btn_ok.setEnabled(true);
        holder.btn_notOk.setEnabled(true);
        holder.btn_unacceptable.setBackgroundResource(R.drawable.tab_selector);
        // The check value picks the state: "Y" in any case highlights OK and disables NOT Ok, "N"
        // highlights NOT Ok and disables OK, any other non-null value disables both and highlights
        // neither, and null leaves both enabled and plain. For example a row holding "y" shows OK
        // highlighted with NOT Ok disabled.
        if (ViewHistoryGetSetsList.get(position).getCheckValue() != null) {
            if (vhgs.getCheckValue().equalsIgnoreCase("Y")) {
              holder.btn_notOk.setEnabled(false);
                holder.btn_ok.setBackgroundResource(R.drawable.selected_tab_selector);
                holder.btn_notOk.setBackgroundResource(R.drawable.tab_selector);

            } else {
               if (vhgs.getCheckValue().equalsIgnoreCase("N")) {
                  holder.btn_ok.setEnabled(false);
                  holder.btn_notOk.setBackgroundResource(R.drawable.selected_tab_selector);
                   holder.btn_ok.setBackgroundResource(R.drawable.tab_selector);

               } else {
                 holder.btn_ok.setEnabled(false);
                 holder.btn_notOk.setEnabled(false);
                   holder.btn_ok.setBackgroundResource(R.drawable.tab_selector);
                   holder.btn_notOk.setBackgroundResource(R.drawable.tab_selector);


               }
              }
            }else{
               holder.btn_ok.setBackgroundResource(R.drawable.tab_selector);
               holder.btn_notOk.setBackgroundResource(R.drawable.tab_selector);

        }

    // The listener is replaced on every bind, so a recycled holder reports the row it now shows,
    // not the row it showed before.
    holder.btn_ok.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemClickedListner.yesClicked(vhgs);
        // Only the highlight changes here; the row's check value and the buttons' enabled state
        // stay as bound, so the next bind redraws from getCheckValue().
        holder.btn_ok.setBackgroundResource(R.drawable.selected_tab_selector);
        holder.btn_notOk.setBackgroundResource(R.drawable.tab_selector);
        holder.btn_unacceptable.setBackgroundResource(R.drawable.tab_selector);

        }
    });

    holder.btn_notOk.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemClickedListner.noClicked(vhgs);
        holder.btn_notOk.setBackgroundResource(R.drawable.selected_tab_selector);
        holder.btn_ok.setBackgroundResource(R.drawable.tab_selector);
        holder.btn_unacceptable.setBackgroundResource(R.drawable.tab_selector);

        }
    });

    // N/A is never disabled by the binding above, so it stays tappable whatever the check value.
    holder.btn_unacceptable.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemClickedListner.unaccaptableClicked(vhgs);
        holder.btn_unacceptable.setBackgroundResource(R.drawable.selected_tab_selector);
        holder.btn_ok.setBackgroundResource(R.drawable.tab_selector);
        holder.btn_notOk.setBackgroundResource(R.drawable.tab_selector);
        }
    });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the caller's list on each call, so the count follows that list.
        return ViewHistoryGetSetsList.size();
    }
}
