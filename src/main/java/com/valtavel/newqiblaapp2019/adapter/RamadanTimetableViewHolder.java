/*
 * Shows one row of a Ramadan timetable: a PrayerTimeEntity's fajr and maghrib strings, its date as
 * a short weekday and day label, and a Hijri day and month. Fields are bound once in the
 * constructor, so bindEntity can run many times as the holder is reused, and a row dated today is
 * drawn in the accent color.
 */
package com.valtavel.newqiblaapp2019.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.entity.PrayerTimeEntity;

import androidx.core.content.ContextCompat;

import app.common.holder.BaseViewHolder;
import app.qibla.helper.ActivityStateUtils;
import app.qibla.helper.HijriDateFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Viewholder for each date with times.
 */
public class RamadanTimetableViewHolder extends BaseViewHolder<PrayerTimeEntity> {

  @BindView(R.id.hijri_date)
  public TextView hijri;
  @BindView(R.id.date)
  public TextView date;
  @BindView(R.id.fajr_time)
  public TextView fajr;
  @BindView(R.id.maghrib_time)
  public TextView maghrib;
  public SimpleDateFormat dateFormat;

  public RamadanTimetableViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    // The device locale is read once here, so in English a row shows e.g. "Fri Mar 15", and a
    // later locale change does not reach this holder.
    dateFormat = new SimpleDateFormat("EEE MMM dd", Locale.getDefault());
  }

  @Override
  public void bindEntity(Activity activity, PrayerTimeEntity entity, int pos) {
    fajr.setText(entity.getFajr());
    maghrib.setText(entity.getMaghrib());
    date.setText(dateFormat.format(entity.getDate()));
    hijri.setText(HijriDateFormatter.formatDayMonth(entity.getDate()));

    // The default color is set on every bind, not only the highlight, because a reused holder may
    // still carry the accent color from an earlier row for today.
    int textColor = ContextCompat.getColor(activity, R.color.pray_time_item);
    if (ActivityStateUtils.isSameDay(new Date(), entity.getDate())) {
      textColor = ContextCompat.getColor(activity, R.color.colorAccent);
    }
    fajr.setTextColor(textColor);
    maghrib.setTextColor(textColor);
    date.setTextColor(textColor);
    hijri.setTextColor(textColor);

  }

}
