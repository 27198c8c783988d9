/*
 * Shows GetStoreList entries in a spinner by store description, using the simple_spinner_item
 * layout and DroidSerif-Regular loaded from assets. The closed view and the drop-down rows are
 * built the same way, and each call inflates a new layout and loads the font again. Every method
 * reads and appends to the caller's list directly, so getCount and getItem follow that list. Item
 * ids are the positions.
 */
package mellero.monish.fixturedailycheeksheet.Presenter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mellero.monish.fixturedailycheeksheet.Model.GetStoreList;
import mellero.monish.fixturedailycheeksheet.R;

public class SpnGetStoreListAdapter extends ArrayAdapter<GetStoreList> {

	private Context context;
	private List<GetStoreList> objects;

	public SpnGetStoreListAdapter(Context context, int resourceId,
							 List<GetStoreList> objects) {

		super(context, resourceId, objects);
		this.context = context;
		this.objects = objects;

	}

	// Add new entry in spinner programmatically
	@Override
	public void add(GetStoreList object) {
		objects.add(object);
	}

	// Get count
	@Override
	public int getCount() {
		return objects.size();
	}

	// Get the list item
	@Override
	public GetStoreList getItem(int pos) {
		return objects.get(pos);
	}

	// Get Item id
	@Override
	public long getItemId(int position) {
		return position;
	}

	// Get Spinner view
	@Override
	public View getView(int pos, View view, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated fresh on each call, so the passed-in view is overwritten and no row view is
		// recycled.
		view = inflater.inflate(R.layout.simple_spinner_item, parent, false);

		Typeface Font = Typeface.createFromAsset(context.getAssets(),"DroidSerif-Regular.ttf");
		Typeface FontBold = Typeface.createFromAsset(context.getAssets(),"DroidSerif-Bold.ttf");
		TextView txt = (TextView) view.findViewById(R.id.txt_spn);

		txt.setTypeface(Font);
		txt.setText(objects.get(pos).getStoreDesc());

		// Returns the txt_spn view found inside the layout rather than the inflated root; the two
		// are the same view only if txt_spn is the layout's root.
		return txt;
	}

	// Get Spinner drop down view
	@Override
	public View getDropDownView(int pos, View convertView,
								ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The drop-down path repeats getView step for step, so a change to one usually has to be
		// made in both.
		convertView = inflater.inflate(R.layout.simple_spinner_item, parent, false);

		Typeface Font = Typeface.createFromAsset(context.getAssets(),"DroidSerif-Regular.ttf");
		Typeface FontBold = Typeface.createFromAsset(context.getAssets(),"DroidSerif-Bold.ttf");
		TextView txt = (TextView) convertView.findViewById(R.id.txt_spn);

		txt.setTypeface(Font);
		txt.setText(objects.get(pos).getStoreDesc());

		return txt;
	}

}
