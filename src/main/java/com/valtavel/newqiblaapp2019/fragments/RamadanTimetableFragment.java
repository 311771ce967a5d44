/*
 * Lists prayer times for one city in a RecyclerView over a window from seven days back to
 * twenty-three days ahead. The city comes from the "city_id" argument or, when that is absent or
 * empty, from the first saved city. The query runs on the disk executor, and the resulting list is
 * handed to the adapter on the main thread.
 */
package com.valtavel.newqiblaapp2019.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;

import app.list.RamadanTimetableAdapter;
import app.ui.TitledFragment;

import lib.util.ConnectivityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RamadanTimetableFragment extends TitledFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Read from the arguments in onCreateView; replaced on the disk thread by the first saved
     * city's id when it is empty.
     */
    private String cityId;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_ramadan_timetable, container, false);
        ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        if (arguments != null) {
            cityId = arguments.getString("city_id");
        }

        // Created here because the main-thread callback started in onViewCreated fills it later.
        adapter = new RamadanTimetableAdapter(getMainActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    @Override
    public Integer getTitleResId() {
        return R.string.ramadan_timetable;
    }

    /**
     * Set in onCreateView and filled from the main-thread callback in onViewCreated.
     */
    private RamadanTimetableAdapter adapter;

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        AppDatabase database = AppDatabase.getDatabase(getContext());

        MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(cityId)) {
                    List<CityEntity> cities = database.getCityDao().getAll();
                    // With no saved cities nothing is loaded and the list stays empty.
                    if (cities.size() == 0) {
                        return;
                    }
                    cityId = cities.get(0).getOId();
                }

                Calendar calendar = Calendar.getInstance();
                // Going back 7 days and then forward 30 makes start now minus 7 days and end now
                // plus 23 days, both at the current time of day.
                calendar.add(Calendar.DATE, -7);
                Date start = calendar.getTime();
                calendar.add(Calendar.DATE, 30);
                Date end = calendar.getTime();
                final List<PrayerTimesWithCityName> prayerTimes =
                        AppDatabase.getDatabase(getContext()).getPrayerTimeDao().getBetween(start, end, cityId);


                // Only each row's times are kept; the city name part of each result is dropped.
                final List items = new ArrayList<>();
                for (int i = 0; i < prayerTimes.size(); i++) {
                    items.add(prayerTimes.get(i).getTimes());
                }

                MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // When ConnectivityUtils reports no connection, the items are not set and
                        // the list keeps what it already had.
                        if (!ConnectivityUtils.isConnected(getContext())) {
                            return;
                        }
                        adapter.setItems(items);
                    }
                });
            }
        });
    }
}
