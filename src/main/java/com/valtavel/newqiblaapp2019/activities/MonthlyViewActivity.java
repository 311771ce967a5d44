/*
 * Shows a scrollable, zoomable table of stored prayer times for the city whose id arrives in the
 * "cityId" intent extra, covering seven days before today through 23 days after it. onCreate binds
 * the views, then reads the rows from the database on the disk I/O executor, converts them to
 * entities, records which row is today and builds the columns. It then moves to the main-thread
 * executor to style the table and hand it the data. The formatter and background fields are called
 * by the table while it draws, and todayIndex is written before the main-thread step that uses it.
 * Ads are loaded into the four bound containers independently of the table.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.grid.BaseAbstractGridFormat;
import com.bin.david.form.data.table.TableData;
import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.entity.PrayerTimeEntity;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;

import lib.ads.admob.AdMobBanner;
import lib.ads.admob.AdMobNative;
import lib.ads.base.BaseAd;
import lib.ads.core.AdsManager;
import lib.ads.custom.CustomBanner;
import lib.ads.facebook.FacebookNative;
import app.qibla.helper.ActivityStateUtils;
import app.qibla.helper.AnalyticsEvents;
import app.qibla.helper.HijriDateFormatter;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MonthlyViewActivity extends ToolbarActivity {

    @BindView(R.id.tableView)
    public SmartTable<PrayerTimeEntity> tableView;

    /**
     * Formatter for the first date column; it calls dateFormat, which is only assigned inside the
     * background task, and that assignment happens before the table data is posted to the table.
     */
    public IFormat<Date> dateFormatter = new IFormat<Date>() {
        @Override
        public String format(Date date) {
            return dateFormat.format(date);
        }
    };

    @BindView(R.id.banner_bottom)
    public LinearLayout banner_bottom;

    @BindView(R.id.banner_bottom_2)
    public LinearLayout banner_bottom_2;

    @BindView(R.id.banner_top)
    public LinearLayout banner_top;

    @BindView(R.id.banner_top_2)
    public LinearLayout banner_top_2;

    /**
     * Uses the pattern "EEE MMM dd" in the default locale, so a cell shows a weekday abbreviation,
     * a month abbreviation and a two-digit day.
     */
    public SimpleDateFormat dateFormat;

    /**
     * Reads the same "date" field as the first column but renders it as a Hijri date.
     */
    public IFormat<Date> hijriDateFormatter = new IFormat<Date>() {
        @Override
        public String format(Date date) {
            return HijriDateFormatter.formatFullDate(date);
        }
    };

    /**
     * Makes the toolbar up arrow act like back; returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Stays at -1 when no loaded row falls on today; no row index is -1, so no row gets the
     * highlight.
     */
    public int todayIndex = -1; // index of today prayer times

    /**
     * Formatter shared by all six prayer-time columns, whose fields hold Integer minute values.
     */
    public IFormat<Integer> minutesFormatter = new IFormat<Integer>() {
        @Override
        public String format(Integer minutes) {
            return ActivityStateUtils.formatMinutes(minutes);
        }
    };

    /**
     * The checks run in order, so today's row wins over the alternate shading: with todayIndex 4,
     * row 4 is green rather than gray, row 2 is gray, and row 3 returns 0.
     */
    public ICellBackgroundFormat<CellInfo> rowStyleProvider = new BaseCellBackgroundFormat<CellInfo>() {
        @Override
        public int getBackGroundColor(CellInfo cellInfo) {
            // highlight today's row
            if (cellInfo.row == todayIndex)
                return ContextCompat.getColor(MonthlyViewActivity.this, R.color.green_translucent);

            // highlight alternate rows
            if (cellInfo.row % 2 == 0)
                return ContextCompat.getColor(MonthlyViewActivity.this, R.color.gray_light) + 4;

            return 0;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_view);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Without a city id there is nothing to query, so the activity closes, and the return
        // skips the loading and the ad setup.
        final String cityId = getIntent().getStringExtra("cityId"); // just to select city for table
        if (cityId == null) {
            finish();
            return;
        }

        // The database query runs off the main thread; the table is only touched later, inside the
        // main-thread callback.
        MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // init the date formatter
                dateFormat = new SimpleDateFormat("EEE MMM dd", Locale.getDefault());


                final Calendar calendar = Calendar.getInstance();
                // Example: opened on the 10th, minDate is the 3rd. Adding 30 days to that gives
                // maxDate 23 days after today. Both keep the current time of day.
                calendar.add(Calendar.DATE, -7);
                final Date minDate = calendar.getTime();
                // end 30 days after the start date
                calendar.add(Calendar.DATE, 30);
                final Date maxDate = calendar.getTime();

                // read the prayer times from db
                final List<PrayerTimesWithCityName> list =
                        AppDatabase.getDatabase(MonthlyViewActivity.this).getPrayerTimeDao().getBetween(minDate, maxDate, cityId);
                ArrayList<PrayerTimeEntity> entityList = new ArrayList<>(); // prayer times list
                // convert list of PrayerTimesWithCityName to List<PrayerTimeEntity>
                // Exactly one entity is added per loaded row, so i is also that row's position in
                // entityList. If several rows fall on today, the last one wins; an empty result
                // leaves todayIndex at -1.
                for (int i = 0; i < list.size(); i++) {
                    PrayerTimesWithCityName times = list.get(i);
                    entityList.add(times.getTimes());
                    if (ActivityStateUtils.isSameDay(new Date(), times.getTimes().getDate())) {
                        todayIndex = i;
                    }
                }


                // The second argument names the PrayerTimeEntity field the column reads; both date
                // columns read "date" but format it differently.
                Column<Date> dateColumn = new Column<Date>(getString(R.string.date), "date", dateFormatter);
                Column<Date> hijriDateColumn = new Column<Date>(getString(R.string.short_date), "date", hijriDateFormatter);
                Column<Integer> fajrColumn = new Column<Integer>(getString(R.string.fajr), "fajrMin", minutesFormatter);
                Column<Integer> sunriseColumn = new Column<Integer>(getString(R.string.sunrise), "sunriseMin", minutesFormatter);
                Column<Integer> dhuhrColumn = new Column<Integer>(getString(R.string.dhuhr), "dhuhrMin", minutesFormatter);
                Column<Integer> asrColumn = new Column<Integer>(getString(R.string.asr), "asrMin", minutesFormatter);
                Column<Integer> maghribColumn = new Column<Integer>(getString(R.string.maghrib), "maghribMin", minutesFormatter);
                Column<Integer> ishaColumn = new Column<Integer>(getString(R.string.isha), "IshaMin", minutesFormatter);

                // The Gregorian date column is fixed, so it stays in view while the prayer columns
                // scroll sideways.
                dateColumn.setFixed(true);
                // The title is null, and its height is set to 0 below, so no title row takes up
                // space.
                final TableData<PrayerTimeEntity> tableData = new TableData<PrayerTimeEntity>(null, entityList,
                        dateColumn, hijriDateColumn, fajrColumn, sunriseColumn, dhuhrColumn, asrColumn, maghribColumn, ishaColumn);
                tableData.getTableInfo().setTitleHeight(0);
                // All view configuration happens on the main thread, after the data has been
                // built.
                MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // style table
                        tableView.getConfig().setContentCellBackgroundFormat(rowStyleProvider);
                        tableView.getConfig().setHorizontalPadding(40);
                        tableView.getConfig().setVerticalPadding(20);

                        // Both grid-line checks return false, so cells are separated only by the
                        // row background colors from rowStyleProvider.
                        tableView.getConfig().setTableGridFormat(new BaseAbstractGridFormat() {
                            @Override
                            public boolean isShowVerticalLine(int columnIndex, int rowIndex, CellInfo cellInfo) {
                                return false;
                            }

                            @Override
                            public boolean isShowHorizontalLine(int columnIndex, int rowIndex, CellInfo cellInfo) {
                                return false;
                            }
                        });
                        // Hides the row and column sequence headers and the table title, leaving
                        // only the column headers and the content.
                        tableView.getConfig().setShowXSequence(false);
                        tableView.getConfig().setShowYSequence(false);
                        tableView.getConfig().setShowTableTitle(false);

                        // theme
                        tableView.getConfig().getColumnTitleStyle().setTextColor(ContextCompat.getColor(MonthlyViewActivity.this, R.color.purple_primary));
                        tableView.getConfig().getContentStyle().setTextColor(ContextCompat.getColor(MonthlyViewActivity.this, R.color.purple_primary));
                        tableView.getConfig().getContentGridStyle().setColor(0);

                        tableView.setZoom(true);

                        // The data is set last, after styling, so the first draw already uses the
                        // configuration above.
                        tableView.setTableData(tableData);
                    }
                });
            }
        });

        // The ads manager is initialised before any ad object is created below.
        AdsManager.init(this);

        // banner ads
        BaseAd<AdMobBanner> topAdmobBanner = new AdMobBanner(this, banner_top, "banner_top_enabled");
        // Each ad pairs a bound container with the string keys given to its constructor and load
        // call; this listener records a banner analytics event.
        topAdmobBanner.setStyle(2, R.color.purple_light).setListener(s -> AnalyticsEvents.trackBannerAd());
        topAdmobBanner.load("banner_top_unit_id");

        // The custom banner fills banner_top_2, the second top container.
        final CustomBanner topCustomBanner = new CustomBanner(this, banner_top_2, "CUSTOM_BANNER_SHOW");
        topCustomBanner.show("CUSTOM_BANNER_PACKAGE_URI", "CUSTOM_BANNER_IMAGE_URI");

        // This native ad goes into banner_bottom_2 and is initialised before its type and listener
        // are set and it is loaded.
        final AdMobNative bottomAdmobNative = new AdMobNative(this, banner_bottom_2, "native_bottomadmobnative_enabled");
        bottomAdmobNative.init();
        bottomAdmobNative.setType(AdMobNative.Type.NATIVE_BANNER)
                .setListener(s -> AnalyticsEvents.trackNativeAd())
                .load("native_bottomadmobnative_unit_id");


        // The second native ad fills banner_bottom, and its listener logs the same native-ad event
        // as the one above.
        final FacebookNative bottomFacebookNative = new FacebookNative(this, banner_bottom, "native_bottomfbnative_enabled");
        bottomFacebookNative.setType(FacebookNative.Type.NATIVE_BANNER)
                .setListener(s -> AnalyticsEvents.trackNativeAd())
                .load("native_bottomfbnative_unit_id");

    }

}
