/*
 * Backs a contact list. Contacts are collected in a name-sorted set, and replaceContacts and
 * addContacts change that set, then re-run ContactFilter with the current query. The rows shown
 * come from the contacts list installed through setContacts, which also rebuilds the first-letter
 * index. In mode 10, in search mode with a non-empty query, position 0 is an extra row echoing the
 * query and every contact shifts down by one. Contact rows show an alphabet header on the first
 * contact of each letter, an avatar or initials, and a call button.
 */
package com.ixderia.securevoice.adapter;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.widget.image.LetterImageView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ContactListAdapter extends BaseAdapter implements Filterable {

    private static final String TAG = ContactListAdapter.class.getSimpleName();

    //联系人集合初始化，按名称排序
    private static final Comparator<? super Contact> NAME_COMPARATOR
            = (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName());
    /**
     * The comparator orders by name alone, so two contacts whose names match ignoring case count
     * as one; addAll keeps the one already present.
     */
    Set<Contact> contactSet = new TreeSet<>(NAME_COMPARATOR);

    protected final FragmentManager fragmentManager;
    /**
     * Maps an uppercase first letter to the index in contacts of the first contact starting with
     * it; these indexes ignore the query row.
     */
    protected Map<String, Integer> alphabetIndex;
    /**
     * Held, together with the adapter's own monitor, while replaceContacts and addContacts change
     * contactSet.
     */
    final Object lock = new Object();
    CharSequence query;

    protected LayoutInflater inflater;
    protected boolean searchMode;
    //视图列数
    protected int numColumns;
    /**
     * Starts as an empty copy of contactSet, so later changes to the set are not seen until
     * setContacts installs a new list.
     */
    private List<Contact> contacts;
    private ContactFilter filter;
    //10 shows the typed query as the first row
    private int mode;

    /**
     * This constructor always turns on search mode, so its call buttons are not clickable.
     */
    public ContactListAdapter(FragmentActivity activity, int mode) {
        this.contacts = toList(contactSet);
        this.fragmentManager = activity.getSupportFragmentManager();
        inflater = LayoutInflater.from(activity);
        alphabetIndex = new HashMap<>();
        this.mode = mode;
        this.searchMode = true;
    }

    protected ContactListAdapter(FragmentActivity activity, boolean searchMode) {
        this.contacts = toList(contactSet);
        this.fragmentManager = activity.getSupportFragmentManager();
        inflater = LayoutInflater.from(activity);
        alphabetIndex = new HashMap<>();
        this.searchMode = searchMode;
    }

    public static ContactListAdapter create(FragmentActivity activity) {
        return new ContactListAdapter(activity, false);
    }

    public static ContactListAdapter createWithColumns(FragmentActivity activity, int columns) {
        return new ContactListAdapter(activity, columns);
    }

    static <T> List<T> toList(Set<T> set) {
        return new ArrayList<>(set);
    }

    /**
     * A recycled view must already carry a CompactViewHolder tag from an earlier query row; the
     * call button is made unclickable.
     */
    private View bindQueryRow(int position, View convertView, ViewGroup parent) {

        CharSequence query = (CharSequence) getItem(position);
        View viewRow;
        CompactViewHolder viewHolder;
        if (convertView == null) {
            viewRow = inflater.inflate(R.layout.item_query_cell, parent, false);
            viewHolder = new CompactViewHolder();
            viewHolder.label = (TextView) viewRow.findViewById(R.id.textview_sip);
            viewHolder.itemView = viewRow.findViewById(R.id.button_contact_call);

            viewRow.setTag(viewHolder);
        } else {
            viewRow = convertView;
            viewHolder = (CompactViewHolder) viewRow.getTag();
        }
        viewHolder.label.setText(query);
        viewHolder.itemView.setClickable(false);
        return viewRow;
    }

    /**
     * Records the lowest index for each first letter, e.g. Adam, alice, Bob gives A→0 and B→2; a
     * null or empty name throws and is skipped.
     */
    private synchronized void rebuildAlphabetIndex() {
        alphabetIndex.clear();
        if (contacts == null || contacts.size() <= 0) {
            return;
        }
        for (int i = 0; i < contacts.size(); i++) {
            Contact contact = contacts.get(i);
            try {
                String alpha = String.valueOf(contact.getName().charAt(0)).toUpperCase();
                if (!alphabetIndex.containsKey(alpha)) {
                    alphabetIndex.put(alpha, i);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * getCount, getItem and getView also require mode 10 before they add or bind the query row.
     */
    private boolean isQueryRowShown() {
        return searchMode && !TextUtils.isEmpty(query);
    }

    /**
     * Call this whenever the shown contacts change, so alphabetIndex stays aligned with row
     * indexes.
     */
    final void setContacts(List<Contact> list) {
        contacts = list;
        rebuildAlphabetIndex();
        notifyDataSetChanged();
    }

    protected View bindContactRow(int position, View convertView, ViewGroup parent) {
        Contact contact = (Contact) getItem(position);
        ContactViewHolder cellViewHolder;
        View viewRow;
        if (convertView == null) {
            viewRow = inflater.inflate(R.layout.item_contact_cell, parent, false);
        } else {
            viewRow = convertView;
        }
        cellViewHolder = (ContactViewHolder) viewRow.getTag();
        if (cellViewHolder == null) {
            cellViewHolder = new ContactViewHolder();
            viewRow.setTag(cellViewHolder);

            cellViewHolder.alphabetIndexText = (TextView) viewRow.findViewById(R.id.textview_contact_alphabet_index);
            cellViewHolder.imageViewLetter = (LetterImageView) viewRow.findViewById(R.id.imageview_letter_icon);
            cellViewHolder.imageViewRound = (ImageView) viewRow.findViewById(R.id.imageview_round_icon);
            cellViewHolder.nameText = (TextView) viewRow.findViewById(R.id.textview_contact_name);
            cellViewHolder.addressText = (TextView) viewRow.findViewById(R.id.textview_contact_summary);
            cellViewHolder.itemView = viewRow.findViewById(R.id.button_contact_call);
        }
        String name = contact.getName();
        // The first address is shown and captured for the call button; replace strips every "sip:"
        // occurrence.
        String sip = contact.getAddresses().get(0);
        if (sip.startsWith("sip:")) {
            sip = sip.replace("sip:", "");
        }
        cellViewHolder.nameText.setText(name);
        cellViewHolder.addressText.setText(sip);

        //A B C D E F 显示
        if (!TextUtils.isEmpty(contact.getName())) {
            String alpha = String.valueOf(contact.getName().charAt(0)).toUpperCase();
            // Adapter positions include the query row but alphabetIndex does not; with the query
            // row shown, Bob at position 3 maps to index 2 and shows the B header.
            int listPosition = (isQueryRowShown() && mode == 10) ? position - 1 : position;
            if (alphabetIndex.get(alpha) != listPosition) {
                cellViewHolder.alphabetIndexText.setVisibility(View.GONE);
            } else {
                cellViewHolder.alphabetIndexText.setVisibility(View.VISIBLE);
                cellViewHolder.alphabetIndexText.setText(alpha);
            }
        }

        Uri avatar = AvatarHelper.resolveAvatar(name, sip, contact.getPhoto(), contact.getPhotoUri(), cellViewHolder.imageViewRound, cellViewHolder.imageViewLetter);
        cellViewHolder.imageViewLetter.setOval(true);
        if (!TextUtils.isEmpty(sip)) {
            // In modes 0 and 10, a call button hidden by an earlier address-less binding of this
            // recycled view is shown again; other modes leave it as it was.
            if (cellViewHolder.itemView.getVisibility() == View.GONE
                    && (this.mode == 0 || this.mode == 10)) {
                cellViewHolder.itemView.setVisibility(View.VISIBLE);
            }
            // In search mode the button stays visible but is made unclickable.
            if (!searchMode) {
                cellViewHolder.itemView.setOnClickListener(ContactCallClickListener.create(this, sip, name, avatar));
            } else {
                cellViewHolder.itemView.setClickable(false);
            }
        } else {
            if (cellViewHolder.itemView.getVisibility() != View.GONE) {
                cellViewHolder.itemView.setVisibility(View.GONE);
            }
        }
        return viewRow;
    }

    /**
     * The pending-transfer flag is cleared only when no call is in progress, so a tap during a
     * call keeps it as set; the dialog opens in either case.
     */
    void onContactCall(String sip, String name, Uri avatar, View v) {
        if (CoreManager.getCore().getCurrentCall() == null) {
            SecureVoice.getInstance().setTransferPending(false);
        }
        SecureVoice.getInstance().showUpdatePasswordDialog(fragmentManager, sip, name, avatar);
    }

    /**
     * Clears and refills contactSet under both locks, then filters with the current query; a null
     * list leaves the set empty.
     */
    public synchronized void replaceContacts(List<Contact> list) {
        synchronized (lock) {
            contactSet.clear();
            if (list != null) {
                contactSet.addAll(list);
            }
            getFilter().filter(query);
        }
    }

    public synchronized void addContacts(List<Contact> contacts) {
        synchronized (lock) {

            // Null or empty input returns without re-filtering.
            if (contacts == null || contacts.isEmpty()) {
                return;
            }
            contactSet.addAll(contacts);
            getFilter().filter(query);
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        // One extra row holds the query in mode 10.
        if (isQueryRowShown() && mode == 10) {
            count++;
        }
        if (contacts != null) {
            count += contacts.size();
        }
        return count;
    }

    /**
     * Created once and reused, so every filter call goes through the same ContactFilter bound to
     * this adapter.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ContactFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the query CharSequence rather than a Contact, which bindQueryRow
        // casts accordingly.
        if (isQueryRowShown() && mode == 10) {
            if (position == 0) {
                return query;
            }
            if (contacts != null) {
                return contacts.get(position - 1);
            }
        } else {
            if (contacts != null) {
                return contacts.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 is the query row and type 1 a contact row, matching getViewTypeCount's 2 so that
     * recycled views are reused only within a type.
     */
    @Override
    public int getItemViewType(int position) {
        return (isQueryRowShown() && position == 0) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        if (isQueryRowShown() && position == 0 && mode == 10) {
            rowView = bindQueryRow(position, convertView, parent);
        } else {
            rowView = bindContactRow(position, convertView, parent);
        }
        return rowView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }
}
