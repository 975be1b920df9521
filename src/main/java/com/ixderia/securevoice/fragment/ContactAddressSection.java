/*
 * Maps the address rows of the contact editor to Address objects and back, on top of RowManager,
 * which is given every AddressType value as the row types. bindAddress fills a row's five text
 * fields and stores their holder as the row's tag. readAddress rebuilds an Address from the same
 * fields. setAddress and getAddress reach the rows through the base class by type, and the four id
 * getters supply the ids for the container, the add and remove buttons, and the row layout.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;
import android.widget.TextView;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.contacts.edit.SecurePackContact.Address;
import com.ixderia.securevoice.contacts.edit.SecurePackContact.AddressType;

/**
 * Manager of the address section
 */
class ContactAddressSection extends RowManager {
    ContactAddressSection(final View containerCell) {
        super(containerCell, AddressType.values());
    }

    protected Address readAddress(final View rowCell) {
        // Uses the holder saved by bindAddress when there is one; a row that was never bound has
        // no tag, so its fields are looked up here and the holder is not stored.
        AddressViewHolder holder = (AddressViewHolder) rowCell.getTag();
        if (holder == null) {
            holder = new AddressViewHolder();
            holder.cityView = rowCell.findViewById(R.id.edittext_address_city);
            holder.countryView = rowCell.findViewById(R.id.edittext_address_country);
            holder.postalCodeView = rowCell.findViewById(R.id.edittext_address_postal_code);
            holder.stateView = rowCell.findViewById(R.id.edittext_address_state);
            holder.streetView = rowCell.findViewById(R.id.edittext_address_street);
        }

        // Each field is copied as a String, so an empty field gives an empty string, not null.
        final Address address = new Address();
        address.addressCity = holder.cityView.getText().toString();
        address.addressCountry = holder.countryView.getText().toString();
        address.addressPostalCode = holder.postalCodeView.getText().toString();
        address.addressState = holder.stateView.getText().toString();
        address.addressStreet = holder.streetView.getText().toString();

        return address;
    }

    @Override
    protected Object readCell(final View rowCell) {
        return readAddress(rowCell);
    }

    public Address getAddress(final AddressType type) {
        // Casts whatever the base class returns for this type; if the row held an object that is
        // not an Address, this throws ClassCastException.
        return (Address) get(type);
    }

    protected void bindAddress(final View rowCell, final Address address) {
        AddressViewHolder holder = new AddressViewHolder();
        holder.cityView = rowCell.findViewById(R.id.edittext_address_city);
        holder.countryView = rowCell.findViewById(R.id.edittext_address_country);
        holder.postalCodeView = rowCell.findViewById(R.id.edittext_address_postal_code);
        holder.stateView = rowCell.findViewById(R.id.edittext_address_state);
        holder.streetView = rowCell.findViewById(R.id.edittext_address_street);
        // Storing the holder lets later reads skip the view lookups.
        rowCell.setTag(holder);

        holder.cityView.setText(address.addressCity);
        holder.countryView.setText(address.addressCountry);
        holder.postalCodeView.setText(address.addressPostalCode);
        holder.stateView.setText(address.addressState);
        holder.streetView.setText(address.addressStreet);
    }

    @Override
    protected void bindCell(final View rowCell, final Object data) {
        bindAddress(rowCell, (Address) data);
    }

    public void setAddress(final AddressType type, final Address address) {
        addRow(type, address);
    }

    @Override
    protected int getContainerId() {
        return R.id.contact_address_stuff;
    }

    @Override
    protected int getRemoveButtonId() {
        return R.id.button_contact_remove_address;
    }

    @Override
    protected int getAddButtonId() {
        return R.id.button_contact_add_address;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_contact_address;
    }
}
