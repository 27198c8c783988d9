/*
 * Feeds machine names to an auto-complete field. Rows come from my_auto_row, and the filter keeps
 * entries whose name starts with the typed text, ignoring case. The constructor copies the
 * starting list into tempStoreDesc, and every filter run searches that copy, so narrowing the
 * shown list never loses entries. A non-empty match set replaces the adapter's contents, and
 * picking a suggestion puts the machine's name in the field.
 */
package mellero.monish.fixturedailycheeksheet.Presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import mellero.monish.fixturedailycheeksheet.Model.GetMachineName;
import mellero.monish.fixturedailycheeksheet.R;

public class MyAutoCompelete extends ArrayAdapter<GetMachineName> {

    ArrayList<GetMachineName> description;
    /**
     * A fixed copy of the starting list that is only read afterwards, so typed text is always
     * matched against every machine.
     */
    ArrayList<GetMachineName> tempStoreDesc;
    ArrayList<GetMachineName> suggestions;


    public MyAutoCompelete(Context context, ArrayList<GetMachineName> description) {
        super(context, android.R.layout.simple_list_item_1, description);
        this.description = description;
        tempStoreDesc = new ArrayList<>(description);
        suggestions = new ArrayList<>(description);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetMachineName machineName = getItem(position);
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        }

        // If my_auto_row has no tvCustomer view, the row is returned blank instead of failing.
        TextView tvMachineName = (TextView) convertView.findViewById(R.id.tvCustomer);

        if (tvMachineName != null) {

            tvMachineName.setText(machineName.getMachineName());
        }

        return convertView;
    }

    Filter myFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // When a suggestion is picked, the field receives the machine name rather than the
            // object's toString.
            return ((GetMachineName) resultValue).getMachineName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A new list each run, so the one the last run handed to publishResults stays as it is.
                suggestions = new ArrayList<>();

                for (GetMachineName getMachineName : tempStoreDesc) {


                    // Both sides are lowercased before a prefix match: typing "pr" matches "Press
                    // 1" but not "Spring Press".
                    if (getMachineName.getMachineName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(getMachineName);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields an empty result with count 0, which publishResults
                // ignores, so the shown list stays as it was.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<GetMachineName> filterList = (ArrayList<GetMachineName>) results.values;
            // A run with no matches leaves the previous suggestions in place instead of clearing
            // them.
            if (results != null && results.count > 0) {
                // clear() and add() change the list passed to ArrayAdapter, which is the same
                // object as description; tempStoreDesc is a separate copy, so later searches still
                // see every machine.
                clear();
                for (GetMachineName getMachineName : filterList) {
                    add(getMachineName);
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Filter getFilter() {
        return myFilter;
    }

}
