/*
 * Row holder for a list of Islamic calendar entries. bind shows the entry's name, the day and
 * short month of its date in the device locale, the full Hijri date, and a background that cycles
 * through five drawables by row position.
 */
package com.valtavel.newqiblaapp2019.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.entity.IslamicCalendarEntity;

import ads.ui.BaseItemHolder;

import app.qibla.helper.HijriDateFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ItemViewHolder extends BaseItemHolder<IslamicCalendarEntity> {
    /**
     * Both formats are created once per holder in the constructor and reused on every bind.
     */
    public SimpleDateFormat dayFormat;
    public SimpleDateFormat monthFormat;

    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.date)
    public TextView date;
    @BindView(R.id.month)
    public TextView month;
    @BindView(R.id.hijri_date)
    public TextView hijriDate;
    @BindView(R.id.date_container)
    public View date_container;

    /**
     * Backgrounds repeat every five rows.
     */
    public int dayBackgrounds[] = new int[]{R.drawable.bg_calendar_001,
            R.drawable.bg_calendar_002, R.drawable.bg_calendar_003, R.drawable.bg_calendar_004, R.drawable.bg_calendar_005};

    public ItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    }

    @Override
    public void bind(Activity activity, IslamicCalendarEntity calendarEntity, int position) {
        name.setText(calendarEntity.getName());
        date.setText(dayFormat.format(calendarEntity.getDate()));
        month.setText(monthFormat.format(calendarEntity.getDate()));
        hijriDate.setText(HijriDateFormatter.formatFullDate(calendarEntity.getDate()));
        // The index is the adapter position modulo 5, not the position argument. For example, row
        // 7 gives 7 % 5 = 2, which selects the third background.
        date_container.setBackground(ContextCompat.getDrawable(itemView.getContext(), dayBackgrounds[getAdapterPosition() % dayBackgrounds.length]));
    }
}
