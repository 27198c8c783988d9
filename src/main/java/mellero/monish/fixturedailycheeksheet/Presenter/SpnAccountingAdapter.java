/*
 * Shows AccountingResponse entries in a spinner by getFinPeriod(), both closed and in the
 * drop-down. Every method reads the caller's list directly, so add() appends to it and getCount
 * and getItem follow it. Each view call creates a new TextView instead of reusing the passed-in
 * view. Item ids are the positions.
 */
package mellero.monish.fixturedailycheeksheet.Presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mellero.monish.fixturedailycheeksheet.Model.AccountingResponse;

public class SpnAccountingAdapter extends ArrayAdapter<AccountingResponse> {

	private Context context;
	private List<AccountingResponse> objects;

	public SpnAccountingAdapter(Context context, int resourceId,
							 List<AccountingResponse> objects) {

		super(context, resourceId, objects);
		this.context = context;
		this.objects = objects;

	}

	// Add new entry in spinner programmatically
	@Override
	public void add(AccountingResponse object) {
		objects.add(object);
	}

	// Get count
	@Override
	public int getCount() {
		return objects.size();
	}

	// Get the list item
	@Override
	public AccountingResponse getItem(int pos) {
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

		// A plain TextView built from the stored context; the resourceId layout given to the
		// constructor plays no part, so the text uses TextView defaults.
		TextView txt = new TextView(context);
		txt.setText(objects.get(pos).getFinPeriod());

		return txt;
	}

	// Get Spinner drop down view
	@Override
	public View getDropDownView(int pos, View convertView,
								ViewGroup parent) {

		TextView txt = new TextView(context);
		txt.setText(objects.get(pos).getFinPeriod());

		return txt;

	}

}
