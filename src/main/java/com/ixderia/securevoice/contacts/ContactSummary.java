/*
 * Groups a contact's aggregate and raw ids with its sources; both ids start at Long.MIN_VALUE.
 */
package com.ixderia.securevoice.contacts;

import java.util.ArrayList;

public class ContactSummary {
    public long contactId = Long.MIN_VALUE;
    public long rawContactId = Long.MIN_VALUE;
    public ArrayList<ContactSource> sources = new ArrayList<ContactSource>();


}
