/*
 * Hands out adapter positions to spinners as rows come and go, and records each spinner's position
 * in a map that the selection listener also updates. hasRoom counts mapped spinners against the
 * limit, and removing a spinner frees both its slot and its position.
 */
package com.ixderia.securevoice.fragment;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Shares one adapter across spinners and limits how many use it. With unique, each item
 * index is held by at most one spinner.
 */
class SpinnerSlots<T> {
	private final int limit;
	private SpinnerAdapter adapter;
	private final boolean unique;

	public SpinnerSlots(Context context, T[] list, int limit, boolean unique) {
		this.adapter = new ArrayAdapter<T>(context, android.R.layout.simple_spinner_dropdown_item, list);
		// The limit must lie between 0 and the number of items, since a unique set cannot give
		// more spinners than items a position each.
		if (limit < 0 || limit > adapter.getCount())
			throw new RuntimeException("limit " + limit + " doesn't fit into [0:" + adapter.getCount() + "]");
		this.limit = limit;
		this.unique = unique;
	}

	private AdapterView.OnItemSelectedListener selectionListener = new SpinnerSelectionListener(this);

	Map<Spinner, Integer> selections = new HashMap<Spinner, Integer>();

	/**
	 * Returns the one spinner other than the given one that holds index, or null; finding two
	 * means the exclusivity has been lost.
	 */
	Spinner findOtherSelection(int index, Spinner spinner) {
		Spinner ret = null;
		for (Map.Entry<Spinner, Integer> entry : selections.entrySet())
			if (entry.getValue() == index && entry.getKey() != spinner) {
				if (ret != null)
					throw new IllegalStateException("same selection for more than one spinner");
				ret = entry.getKey();
			}
		return ret;
	}

	private int findFreeIndex(T preferred) {
		List<Integer> list = new LinkedList<Integer>();
		for (int i = 0; i < adapter.getCount(); i++)
			list.add(i);
		for (Spinner spinner : selections.keySet())
			list.remove(selections.get(spinner));
		// Example: with four items, spinners on 0 and 2, and the preferred item at 2, the free
		// list is 1 and 3; the preferred item is not free, so this returns 1.
		if (list.size() < 1)
			return -1;
		// prefer the free position holding the requested item
		if (preferred != null)
			for (int i : list)
				if (preferred.equals(adapter.getItem(i)))
					return i;
		return list.get(0);
	}

	public void removeSpinner(Spinner spinner) {
		if (unique)
			spinner.setOnItemSelectedListener(null);
		spinner.setAdapter((SpinnerAdapter)null);
		selections.remove(spinner);
	}

	public boolean addSpinner(Spinner spinner, T preferred) {
		boolean ret = false;
		if (hasRoom()) {
			spinner.setAdapter(adapter);
			// Without unique, every new spinner starts on item 0.
			int choice = 0;
			if (unique) {
				spinner.setOnItemSelectedListener(selectionListener);
				choice = findFreeIndex(preferred);
			}
			spinner.setSelection(choice);
			selections.put(spinner, choice);
			ret = true;
		}
		return ret;
	}

	public boolean hasRoom() { return selections.size() < limit; }
}
