/*
 * Supplies schedule batch suggestions for an auto-complete field, showing each batch number in the
 * my_auto_row layout. The constructor copies the given list into tempStoreDesc, which stays the
 * full set that every filter pass searches. The adapter displays the passed-in list itself, so
 * clear and add in publishResults change the caller's list as well. performFiltering builds the
 * matches off the UI thread, and publishResults, on the UI thread, swaps them in. A chosen
 * suggestion becomes text through its batch number.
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

import mellero.monish.fixturedailycheeksheet.Model.GetSchdBatchs;
import mellero.monish.fixturedailycheeksheet.R;

public class AutoSchlDBatch extends ArrayAdapter<GetSchdBatchs> {

    ArrayList<GetSchdBatchs> description;
    ArrayList<GetSchdBatchs> suggestions;
    ArrayList<GetSchdBatchs> tempStoreDesc;

    public AutoSchlDBatch(Context context, ArrayList<GetSchdBatchs> description) {
        super(context, android.R.layout.simple_list_item_1, description);
        this.description = description;
        // A separate copy, so clearing the displayed list during filtering does not empty the set
        // that later searches use.
        tempStoreDesc = new ArrayList<GetSchdBatchs>(description);
        suggestions = new ArrayList<GetSchdBatchs>(description);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetSchdBatchs batch = getItem(position);
        // Inflates only when no recycled row is offered, and otherwise relabels the old row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        }
        TextView customer = (TextView) convertView.findViewById(R.id.tvCustomer);
        if (customer != null) {
            customer.setText(batch.getBatchNo());
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }


    // Matches batch numbers by case-insensitive prefix against the original list
    Filter myFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Makes the field fill in the batch number rather than the object's toString.
            return ((GetSchdBatchs) resultValue).getBatchNo();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A new list each run, so the one the last run handed to publishResults stays as it is.
                suggestions = new ArrayList<GetSchdBatchs>();
                for (GetSchdBatchs batch : tempStoreDesc) {
                    // Both sides are lowercased and only prefixes count. For example, typing "ab"
                    // matches "AB12" and "abc" but not "xab".
                    if (batch.getBatchNo().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(batch);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint returns empty results with count 0, which publishResults
                // ignores, so the current list stays shown.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<GetSchdBatchs> filterList = (ArrayList<GetSchdBatchs>) results.values;
            // When nothing matches, the count is 0 and the list keeps its previous items instead
            // of going empty.
            if (results != null && results.count > 0) {
                clear();
                for (GetSchdBatchs batch : filterList) {
                    add(batch);
                    notifyDataSetChanged();
                }
            }
        }
    };


}
