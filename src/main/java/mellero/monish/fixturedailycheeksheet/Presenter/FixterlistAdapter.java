/*
 * Binds fixture checklist entries to RecyclerView rows that show the description and three
 * buttons: OK, NOT Ok and N/A. Tapping a button reports the entry to the OnItemClickedListner,
 * highlights that button and resets the other two, so at most one of the three looks selected in a
 * row. Fonts are loaded in onCreateViewHolder before the holder is built, because the MyViewHolder
 * constructor applies them. The list passed in is used as is and sized by getItemCount.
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

public class FixterlistAdapter extends RecyclerView.Adapter<FixterlistAdapter.MyViewHolder> {


    Typeface Font;
    Typeface FontBold;
    OnItemClickedListner onItemClickedListner;
    private List<FixtureCheckListGetSet> FixtureCheckListGetSetsList;
    private DataHolder session;

    public FixterlistAdapter(List<FixtureCheckListGetSet> FixtureCheckListGetSets, OnItemClickedListner onItemClickedListner) {
        FixtureCheckListGetSetsList = FixtureCheckListGetSets;
        this.onItemClickedListner = onItemClickedListner;
    }

    @Override
    public FixterlistAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // These must be set before new MyViewHolder below, because its constructor reads Font and
        // FontBold from this adapter. Each created holder reloads them and replaces the previous
        // Typeface objects.
        Font = Typeface.createFromAsset(parent.getContext().getAssets(), "DroidSerif-Regular.ttf");
        FontBold = Typeface.createFromAsset(parent.getContext().getAssets(), "DroidSerif-Bold.ttf");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_checklist, parent, false);
        session = new DataHolder(parent.getContext());

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The click handlers below capture this checkList and holder. Rebinding the holder to
        // another position replaces all three listeners, so a tap always reports the item
        // currently shown.
        FixtureCheckListGetSet checkList = FixtureCheckListGetSetsList.get(position);
        holder.title.setText(checkList.getCheckListDesc());
        holder.btn_ok.setText("OK");
        holder.btn_notOk.setText("NOT Ok");
        holder.btn_unacceptable.setText("N/A");
        // A recycled holder may still show another item's tap, so every bind starts plain.
        holder.btn_ok.setBackgroundResource(R.drawable.tab_selector);
        holder.btn_notOk.setBackgroundResource(R.drawable.tab_selector);
        holder.btn_unacceptable.setBackgroundResource(R.drawable.tab_selector);

        holder.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told before the highlight changes. This adapter records nothing
                // about the choice beyond the button backgrounds.
                onItemClickedListner.yesClicked(checkList);
                holder.btn_ok.setBackgroundResource(R.drawable.selected_tab_selector);
                holder.btn_notOk.setBackgroundResource(R.drawable.tab_selector);
                holder.btn_unacceptable.setBackgroundResource(R.drawable.tab_selector);

            }
        });
        holder.btn_notOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickedListner.noClicked(checkList);
                holder.btn_notOk.setBackgroundResource(R.drawable.selected_tab_selector);
                holder.btn_ok.setBackgroundResource(R.drawable.tab_selector);
                holder.btn_unacceptable.setBackgroundResource(R.drawable.tab_selector);

            }
        });
        holder.btn_unacceptable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickedListner.unaccaptableClicked(checkList);
                holder.btn_unacceptable.setBackgroundResource(R.drawable.selected_tab_selector);
                holder.btn_ok.setBackgroundResource(R.drawable.tab_selector);
                holder.btn_notOk.setBackgroundResource(R.drawable.tab_selector);

            }
        });

    }


    @Override
    public int getItemCount() {
        return FixtureCheckListGetSetsList.size();
    }

    /**
     * Callbacks for the three buttons, each given the FixtureCheckListGetSet of the tapped row.
     * The adapter calls them on every tap, including repeated taps on the same button.
     */
    public interface OnItemClickedListner {
        void yesClicked(FixtureCheckListGetSet checkList);

        void noClicked(FixtureCheckListGetSet checkList);

        void unaccaptableClicked(FixtureCheckListGetSet checkList);
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's Font and FontBold. It
     * looks up the title and the three buttons once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public Button btn_ok;
        public Button btn_notOk;
        public Button btn_unacceptable;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text_item);
            btn_ok = (Button) view.findViewById(R.id.btn_ok);
            btn_notOk = (Button) view.findViewById(R.id.btn_notOk);
            btn_unacceptable = (Button) view.findViewById(R.id.btn_unacceptable);
            title.setTypeface(FontBold);
            btn_ok.setTypeface(Font);
            btn_notOk.setTypeface(Font);
            btn_unacceptable.setTypeface(Font);


        }
    }


}
