/*
 * Stand-in for the B4A runtime's spinner: a list of strings; choosing an item raises
 * <event>_itemclick(position, value). Selections made by code raise nothing.
 */
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private final ArrayList<String> items = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private float textSize = 14;
	/** The position the wrapper last knew as selected; a listener call for it is not a choice. */
	private int known = -1;

	@Override
	protected void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		if (!keepOldObject)
			setObject(new Spinner(ba.context, Spinner.MODE_DROPDOWN));
		items.clear();
		known = -1;
		adapter = new ArrayAdapter<String>(ba.context, android.R.layout.simple_spinner_item, items) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				TextView v = (TextView) super.getView(position, convertView, parent);
				v.setTextSize(textSize);
				return v;
			}
		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		getObject().setAdapter(adapter);
		getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == known)
					return;
				known = position;
				ba.raiseEvent(getObject(), eventName + "_itemclick", position, items.get(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		super.innerInitialize(ba, eventName, true);
	}

	public void setTextSize(float size) {
		textSize = size;
	}

	public void Add(String item) {
		items.add(item);
		adapter.notifyDataSetChanged();
		if (known == -1)
			setSelectedIndex(0);
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
		known = -1;
	}

	public int getSize() {
		return items.size();
	}

	public String GetItem(int index) {
		return items.get(index);
	}

	public int getSelectedIndex() {
		return items.isEmpty() ? -1 : getObject().getSelectedItemPosition();
	}

	public void setSelectedIndex(int index) {
		known = index;
		getObject().setSelection(index);
	}

	public String getSelectedItem() {
		int i = getSelectedIndex();
		return i == -1 ? "" : items.get(i);
	}
}
