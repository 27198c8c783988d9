/*
 * Adapts a list of AsssStations for a spinner, showing each station's getAssyStation text. The
 * closed view and the drop-down both build a fresh TextView on every call instead of reusing
 * convertView. The drop-down gets more padding and a larger text size. The adapter keeps its own
 * reference to the list passed in and answers count, items and ids straight from it.
 */
package mellero.monish.fixturedailycheeksheet.Presenter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mellero.monish.fixturedailycheeksheet.Model.AsssStations;

public class AssySpinerAdapter extends ArrayAdapter<AsssStations> {
    private Context context;
    private List<AsssStations> objects;

    Typeface FontMedium;
    Typeface FontSemiBold;

    public AssySpinerAdapter(Context context, int textViewResourceId,
                             List<AsssStations> objects) {

        super(context, textViewResourceId, objects);
        this.context = context;
        this.objects = objects;

    }


    @Override
    public void add(AsssStations object) {
        // Appends straight to the held list. This override does not call notifyDataSetChanged, so
        // callers must do that themselves before the spinner shows the new item.
        objects.add(object);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public AsssStations getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id holds only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both fonts are loaded from assets on every call, and the regular one is applied to the
        // row text below.
        FontMedium = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Bold.ttf");
        TextView txt = new TextView(context);
        txt.setPadding(5, 5, 5, 5);
        txt.setTypeface(FontMedium);
        txt.setTextSize(14);

        txt.setText(objects.get(position).getAssyStation());
        return txt;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        FontMedium = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Bold.ttf");
        TextView txt = new TextView(context);
        // Padding of 10 and size 16, against 5 and 14 in getView, make the open drop-down rows
        // larger than the closed spinner's label.
        txt.setPadding(10, 10, 10, 10);
        txt.setTypeface(FontMedium);
        txt.setTextSize(16);

        txt.setText(objects.get(position).getAssyStation());
        return txt;

    }


}
