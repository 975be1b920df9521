/*
 * Shows the call log as list rows. setCalls turns Linphone call logs into CallLogEntry snapshots,
 * and getView binds one snapshot per row through a fixed chain of helpers. Each row gets a day
 * header only when it starts a new calendar day relative to the row above, a relative time or date
 * plus duration, a direction icon, a caller name, and an avatar or initials. Row views are
 * recycled with a CallViewHolder kept in the view's tag. Days are compared in the default time
 * zone through Calendar.getInstance.
 */
package com.ixderia.securevoice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderia.securevoice.ApiHelper;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.devicecontacts.AccountInfo;
import com.ixderia.widget.image.LetterImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCallLog;
import org.linphone.core.LinphoneCallLog.CallStatus;

public class CallHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Entries keep the order of the log list given to setCalls; day headers depend on this order
     * because each row compares itself only with the one above.
     */
    private List<CallLogEntry> calls;
    /**
     * When true, rows show the delete button instead of the details button; it is read on every
     * bind.
     */
    private boolean editMode;

    public CallHistoryAdapter(Context context, List<LinphoneCallLog> history) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        setCalls(history);
    }

    /**
     * Formats a duration in seconds as HH:mm:ss by letting the lenient Calendar roll the seconds
     * into minutes and hours, e.g. 3725 becomes 01:02:05.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatDuration(int secs) {
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.set(0, 0, 0, 0, 0, secs);
        return fmt.format(calendar.getTime());
    }

    /**
     * Uses the display name when present. Otherwise a valid SIP URI becomes either the converted
     * legacy name or the AccountInfo text, and anything else is shown as the raw URI. The raw URI
     * is also stored in the holder, and the chosen name is returned so bindAvatar can draw
     * initials from it.
     */
    private String bindName(CallViewHolder callViewHolder, LinphoneAddress address) {
        String callerName = address.getDisplayName();
        String sipAdr = address.asStringUriOnly();
        if (TextUtils.isEmpty(callerName)) {
            //判断是不是sip地址，是的话解析，否则原值返回
            if (ApiHelper.isValidSipAddress(sipAdr)) {
                //先取用户名
                AccountInfo accountInfo = AccountInfo.parse(sipAdr);
                //判断是不是老地址
                if (ApiHelper.isLegacyAddress(sipAdr)) {
                    //是的话自动转换，取内部名字
                    callerName = ApiHelper.convertLegacyAddress(sipAdr);
                } else {
                    //普通sip人
                    callerName = accountInfo.toString();
                }
            } else {
                callerName = sipAdr;
            }
        }
        callViewHolder.nameView.setText(callerName);
        // Selecting the text view lets a marquee ellipsize scroll the name, if the layout
        // configures one.
        callViewHolder.nameView.setSelected(true);
        callViewHolder.sipAddress = sipAdr;
        return callerName;
    }

    /**
     * Returns the localized today or yesterday label, or the date in the resource-defined pattern
     * for older calls.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatDate(Calendar callDate) {
        String s;
        if (isToday(callDate)) {
            s = mContext.getString(R.string.today);
        } else if (isYesterday(callDate)) {
            s = mContext.getString(R.string.yesterday);
        } else {
            s = new SimpleDateFormat(mContext.getString(R.string.history_date_format)).format(callDate.getTime());
        }
        return s;
    }

    private void updateEditMode(CallViewHolder callViewHolder) {
        if (editMode) {
            callViewHolder.deleteButton.setVisibility(View.VISIBLE);
            callViewHolder.detailsButton.setVisibility(View.GONE);
        } else {
            callViewHolder.deleteButton.setVisibility(View.GONE);
            callViewHolder.detailsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row 0 always shows the day header, and each later row hides it when the previous entry falls
     * on the same day. For example, entries at 09:00 and 08:00 today and then one yesterday show
     * headers on rows 0 and 2 only. Listeners are cleared because the view may be recycled.
     */
    private void bindTimestamp(CallViewHolder callViewHolder, int position, Calendar callDate) {
        String sDay = formatDate(callDate);
        callViewHolder.timestampView.setText(sDay);
        callViewHolder.timestampView.setOnClickListener(null);
        callViewHolder.timestampView.setOnLongClickListener(null);

        if (position > 0) {
            CallLogEntry entry = calls.get(position - 1);
            Calendar prevCalendar = Calendar.getInstance();
            prevCalendar.setTimeInMillis(entry.timestamp);
            if (isSameDay(prevCalendar, callDate)) {
                callViewHolder.timestampView.setVisibility(View.GONE);
            } else {
                callViewHolder.timestampView.setVisibility(View.VISIBLE);
            }
        } else {
            callViewHolder.timestampView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 联系人头像
     */
    private void bindAvatar(CallViewHolder callViewHolder, String text, Uri avatarUri) {
        // With no URI, non-empty text draws oval initials; empty text hides both views, with the
        // letter view INVISIBLE so the row keeps its spacing.
        if (avatarUri != null) {
            callViewHolder.imageViewRound.setImageURI(avatarUri);
            callViewHolder.imageViewRound.setVisibility(View.VISIBLE);
            callViewHolder.imageViewLetter.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(text)) {
                callViewHolder.imageViewLetter.setText(text);
                callViewHolder.imageViewLetter.setOval(true);
                callViewHolder.imageViewRound.setVisibility(View.GONE);
                callViewHolder.imageViewLetter.setVisibility(View.VISIBLE);
            } else {
                callViewHolder.imageViewRound.setVisibility(View.GONE);
                callViewHolder.imageViewLetter.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 呼入/呼出图标
     */
    private void bindIcon(CallViewHolder callViewHolder, CallDirection direction, CallStatus callStatus) {
        // Missed is distinguished only for incoming calls; every outgoing call gets the outgoing
        // icon whatever its status.
        int res;
        if (direction == CallDirection.Incoming) {
            res = callStatus == CallStatus.Missed ? R.drawable.ic_missed_call : R.drawable.ic_incoming_call;
        } else {
            res = R.drawable.ic_outgoing_call;
        }
        callViewHolder.iconView.setImageResource(res);
    }

    /**
     * The duration is appended only for successful calls; if formatting throws, the exception is
     * swallowed and just the time text is shown.
     */
    private void bindSummary(CallViewHolder callViewHolder, CallStatus callStatus, int duration, Calendar callDate) {
        String status = describeTime(callDate);
        try {
            if (callStatus == CallStatus.Success) {
                status += " - " + formatDuration(duration);
            }
        } catch (Exception e) {
        }
        callViewHolder.summaryView.setText(status);
    }

    /**
     * Two calendars fall on the same day when era, year and day of year all match; a null argument
     * gives false.
     */
    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            return false;
        }
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * For calls today, the elapsed time is split into whole hours and leftover minutes. Zero hours
     * gives the minutes string formatted with the count, or the singular string for exactly one
     * minute. One hour gives the single-hour string, and more hours give the hours string. For
     * example, 150 minutes ago is 9,000,000 ms, so hours is 2 and the hours string shows 2. Older
     * calls get the resource date pattern.
     */
    @SuppressLint("SimpleDateFormat")
    private String describeTime(Calendar callDate) {
        String s;
        if (isToday(callDate)) {
            long time = new Date().getTime() - callDate.getTime().getTime();
            long hours = time / (60 * 1000 * 60);
            long minutes = time % (60 * 1000 * 60) / (60 * 1000);
            s = String.format(mContext.getString(R.string.call_minutes_ago), minutes);
            if (hours == 0) {
                if (minutes == 1) {
                    s = mContext.getString(R.string.call_minute_ago);
                }
            } else {
                if (hours == 1) {
                    s = mContext.getString(R.string.call_hour_ago);
                } else {
                    s = String.format(mContext.getString(R.string.call_hours_ago), hours);
                }
            }
        } else {
            s = new SimpleDateFormat(mContext.getString(R.string.call_detail_date_format)).format(callDate.getTime());
        }
        return s;
    }

    private boolean isToday(Calendar callDate) {
        Calendar today = Calendar.getInstance();
        return isSameDay(callDate, today);
    }

    private boolean isYesterday(Calendar callDate) {
        Calendar today = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so on 1 March the comparison is
        // against the last day of February.
        today.add(Calendar.DAY_OF_MONTH, -1);
        return isSameDay(callDate, today);
    }

    /**
     * A null history yields an empty list through CallLogEntry.fromLogs, and notifyDataSetChanged
     * redraws the rows.
     */
    public void setCalls(List<LinphoneCallLog> history) {
        calls = CallLogEntry.fromLogs(mContext, history);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return calls.size();
    }

    @Override
    public Object getItem(int position) {
        return calls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are list positions, so they do not follow an entry across setCalls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CallViewHolder holder;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_call_history, parent, false);
        } else {
            view = convertView;
        }
        // The holder is read from the tag even for a newly inflated view; a missing tag triggers
        // the one-time lookup of child views.
        holder = (CallViewHolder) view.getTag();
        if (holder == null) {
            holder = new CallViewHolder();
            view.setTag(holder);
            holder.nameView = (TextView) view.findViewById(R.id.textview_call_sip);
            holder.detailsButton = (ImageView) view.findViewById(R.id.imageview_call_details);
            holder.deleteButton = (ImageView) view.findViewById(R.id.imageview_call_delete);
            holder.iconView = (ImageView) view.findViewById(R.id.imageview_call_icon);
            holder.timestampView = (TextView) view.findViewById(R.id.textview_call_timestamp);
            holder.summaryView = (TextView) view.findViewById(R.id.textview_call_summary);
            holder.imageViewLetter = (LetterImageView) view.findViewById(R.id.imageview_letter_icon);
            holder.imageViewRound = (ImageView) view.findViewById(R.id.imageview_round_icon);
        }
        CallLogEntry entry = calls.get(position);
        Calendar callDate = Calendar.getInstance();
        callDate.setTimeInMillis(entry.timestamp);

        bindTimestamp(holder, position, callDate);
        bindSummary(holder, entry.status, entry.duration, callDate);
        bindIcon(holder, entry.direction, entry.status);
        // bindName must run before bindAvatar because its returned name feeds the initials.
        String callerName = bindName(holder, entry.address);
        bindAvatar(holder, callerName, entry.getAvatarUri());
        //编辑模式下，删除按钮的显示
        updateEditMode(holder);
        return view;
    }
}
