/*
 * Shows a list of GetAllAssyMachinesV1 entries as card_row cards in a RecyclerView.
 * onCreateViewHolder loads the two fonts into adapter fields and inflates a card. onBindViewHolder
 * copies a machine's name, family and station into the title, year and genre views and applies the
 * fonts on each bind. The list passed to the constructor is read directly, so changes to it appear
 * once the adapter is notified.
 */
package mellero.monish.fixturedailycheeksheet.Presenter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mellero.monish.fixturedailycheeksheet.R;

public class GetMAchinesAdapter extends RecyclerView.Adapter<GetMAchinesAdapter.MyViewHolder> {


    Typeface FontMedium;
    Typeface FontSemiBold;
    private Context context;


    private List<GetAllAssyMachinesV1> GetAllAssyMachinesV1sList;

    public GetMAchinesAdapter(Context context, List<GetAllAssyMachinesV1> GetAllAssyMachinesV1sList) {
        this.context = context;
        this.GetAllAssyMachinesV1sList = GetAllAssyMachinesV1sList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The fonts come from the constructor's context, while the layout is inflated from the
        // parent's context. They must be set here, because onBindViewHolder reads both fields.
        FontMedium = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Bold.ttf");


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GetAllAssyMachinesV1 machine = GetAllAssyMachinesV1sList.get(position);
        holder.title.setText(machine.getMachine());
        // The year view gets the machine family and the genre view gets the assembly station, so
        // the view ids do not match the data they show.
        holder.year.setText(machine.getMachineFamily());
        holder.genre.setText(machine.getAssyStation());


        holder.title.setTypeface(FontSemiBold);
        holder.genre.setTypeface(FontMedium);
        holder.year.setTypeface(FontMedium);


    }

    @Override
    public int getItemCount() {
        return GetAllAssyMachinesV1sList.size();
    }

    /**
     * Looks up the three text views once per inflated card, so binds need no further findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, year, genre;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            genre = (TextView) view.findViewById(R.id.genre);
            year = (TextView) view.findViewById(R.id.year);


        }
    }


}
