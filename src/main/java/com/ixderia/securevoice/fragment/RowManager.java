package com.ixderia.securevoice.fragment;

import android.animation.LayoutTransition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.ixderia.securevoice.R;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.linphone.mediastream.Log;

/**
 * creates rows of "spinner + custom right view". there are buttons
 * to add new rows and trash buttons on items themselves to remove the row.
 * the spinner is populated with names from an array. right view is whatever
 * is read and written by a subclass. when unique, the spinner choices are mutually exclusive -
 * the values taken from the passed in list are popped off the list as the particular
 * item is used by whatever row. so, it's kind of like a multiselect which leaves
 * other options below (until the item is added)
 */
abstract class RowManager<K, V> {
	private final View.OnClickListener removeListener = new RemoveClickListener(this);
	private final View.OnClickListener addListener = new AddClickListener(this);

	private final ViewGroup container;
	private final View addButton;
	private final SpinnerSlots<K> spinnerSlots;

	/**
	 * maximum possible number of rows would be filled. 
	 * @param root root of the subviews to attach to
	 * @param cellobjects possible _and_ used options, as listed in the selector spinners
	 */
	public RowManager(View root, K[] cellobjects) { this(root, cellobjects, cellobjects.length); }

	/**
	 * @param root root of the subviews to attach to
	 * @param cellobjects possible _and_ used options, as listed in the selector spinners
	 * @param limit maximum number of items
	 */
	public RowManager(View root, K[] cellobjects, int limit) { this(root, cellobjects, limit, true); }

	/**
	 * @param root root of the subviews to attach to
	 * @param cellobjects possible _and_ used options, as listed in the selector spinners
	 * @param limit maximum number of items
	 * @param unique whether each item may be selected in one row only
	 */
	public RowManager(View root, K[] cellobjects, int limit, boolean unique) {
		container = (ViewGroup)root.findViewById(getContainerId());
		container.setLayoutTransition(new LayoutTransition());
		addButton = root.findViewById(getAddButtonId());
		addButton.setOnClickListener(addListener);
		// SpinnerSlots must exist before the addRow below registers the first spinner. The get*Id
		// methods run here before subclass fields are set, so they must not read those fields.
		spinnerSlots = new SpinnerSlots<K>(root.getContext(), cellobjects, limit, unique);
		// newborn people have one phone and one email (however they don't know it yet)
		addRow(null, null);
	}

	/**
	 * The slot is released before updateControls, so hasRoom counts the freed row.
	 */
	final void removeRow(View row) {
		Spinner spinner = (Spinner) row.findViewById(getSpinnerId());
		spinnerSlots.removeSpinner(spinner);
		container.removeView(row);
		updateControls();
	}

	/**
	 * This drops the empty starting row, or trailing blank rows, once a bound value arrives.
	 * Walking from the end keeps the remaining indices valid.
	 */
	private void trimRows() {
		// drop unbound rows from the end, up to the last bound one
		for (int i = container.getChildCount() - 1; i >= 0; i--) {
			View row = container.getChildAt(i);
			if (null != row.getTag()) break;
			removeRow(row);
		}
	}

	/**
	 * Only the first row's button is toggled. A lone row cannot be removed, and INVISIBLE keeps
	 * its layout space.
	 */
	private void updateControls() {
		addButton.setVisibility(spinnerSlots.hasRoom() ? View.VISIBLE : View.GONE);
		if (container.getChildCount() > 0) {
			View row = container.getChildAt(0);
			View removeButton = row.findViewById(getRemoveButtonId());
			removeButton.setVisibility(container.getChildCount()>1 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	protected abstract V readCell(View row);
	protected abstract void bindCell(View row, V value);

	/**
	 * A null value adds a blank row. A non-null value first trims trailing blank rows and must be
	 * tagged by bindCell. At the limit, nothing is added and the value is not shown.
	 */
	public void addRow(K preferredCell, V value) { 
		if (null != value)
			trimRows();
		if (spinnerSlots.hasRoom()) {
			LayoutInflater inflator = LayoutInflater.from(container.getContext());
			View row = inflator.inflate(getLayoutId(), null);
			View removeButton = row.findViewById(getRemoveButtonId());
			removeButton.setOnClickListener(removeListener);
			// The button carries its row so RemoveClickListener knows which row to remove.
			removeButton.setTag(row);
			Spinner spinner = (Spinner) row.findViewById(getSpinnerId());
			spinnerSlots.addSpinner(spinner, preferredCell);
			if (null != value) {
				bindCell(row, value);
				if (null == row.getTag()) throw new IllegalStateException("use non-null tag to mark bound cells");
			}
			container.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			updateControls();
		}
	}

	public void addAll(Collection<Map.Entry<K, V>> items) {
		for (Map.Entry<K, V> entry : items) addRow(entry.getKey(), entry.getValue());
	}

	protected abstract int getContainerId();
	protected abstract int getRemoveButtonId();
	protected abstract int getAddButtonId();

	protected abstract int getLayoutId();
	protected int getSpinnerId() { return R.id.spinner_contact_cell; }
 
	/**
	 * Returns entries in on-screen row order and skips rows with no selected item.
	 */
	public Collection<Map.Entry<K, V>> getEntries() {
		Collection<Map.Entry<K, V>> ret = new ArrayList<Map.Entry<K, V>>();
		int cnt = container.getChildCount();
		for (int i = 0; i < cnt; i++) {
			View r = container.getChildAt(i);
			@SuppressWarnings("unchecked")
			K selection = (K)((Spinner)r.findViewById(getSpinnerId())).getSelectedItem();
			if (null != selection)
				ret.add(new AbstractMap.SimpleEntry<K, V>(selection, readCell(r)));
		}
		Log.d(ret);
		return ret;
	}

	/**
	 * When several rows hold the key, the last one wins. Returns null when none does.
	 */
	public V get(K itemRequested) {
		V ret = null;
		int cnt = container.getChildCount();
		for (int i = 0; i < cnt; i++) {
			View r = container.getChildAt(i);
			@SuppressWarnings("unchecked")
			K selection = (K)((Spinner)r.findViewById(getSpinnerId())).getSelectedItem();
			if (selection == itemRequested) // can (and should) be ==
				ret = readCell(r);
		}
		Log.d("found " + ret + " for key " + itemRequested);
		return ret;
	}
}
