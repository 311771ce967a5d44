/*
 * Shows the Islamic calendar as a scrolling list and lets the user snooze or resume its
 * notifications from the toolbar. Entries are read from the database on the disk executor and
 * handed to the adapter on the main thread. This happens when the view is created and whenever a
 * DayRecord event arrives, which the fragment can receive only between onStart and onStop. The
 * inflated menu is kept in the field menu so later calls can switch items to match the stored
 * snooze flag. Scrolling sets the toolbar title to the year of the first visible entry.
 */
package com.valtavel.newqiblaapp2019.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.entity.IslamicCalendarEntity;
import com.valtavel.newqiblaapp2019.service.ServerSyncService;
import com.valtavel.newqiblaapp2019.R;
import com.getkeepsafe.taptargetview.TapTargetView;

import app.list.IslamicCalendarAdapter;
import app.model.DayRecord;
import app.qibla.helper.ActivityStateUtils;
import app.qibla.helper.AppPreferences;
import app.ui.TitledFragment;
import com.getkeepsafe.taptargetview.TapTarget;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarFragment extends TitledFragment {

    public Menu menu;

    @Override
    public Integer getTitleResId() {
        return R.string.title_calendar;
    }

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public IslamicCalendarAdapter adapter;

    public void showCalendarTutorial() {
        // The body runs through TitledFragment.runOnLayout on the toolbar, and the activity check
        // skips it if the activity is no longer valid by then.
        TitledFragment.runOnLayout(getMainActivity().toolbar, new Runnable() {
            @Override
            public void run() {
                if(!ActivityStateUtils.isActivityValid(getMainActivity())){
                    return;
                }
                if (!AppPreferences.getInstance(getContext()).isTutorialShownFor("islamic_calendar")) {
                    // Targets whichever of the two menu items is visible. When snoozed,
                    // updateMenuVisibility shows R.id.action_notifications_on, otherwise R.id.action_notifications_off.
                    int resId = AppPreferences.getInstance(getContext()).isIslamicCalendarSnoozed() ? R.id.action_notifications_on : R.id.action_notifications_off;
                    try {
                        TapTarget iconTarget = TapTarget.forToolbarMenuItem(getMainActivity().toolbar, resId, getString(R.string.tutorial_calendar));
                        TapTargetView.showFor(getMainActivity(), iconTarget);
                        // The flag is set only after showFor returns without throwing, so a
                        // failure lets the tutorial be tried again the next time the menu is
                        // created.
                        AppPreferences.getInstance(getContext()).setTutorialShownFor("islamic_calendar", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }


    public final void loadCalendarEntries() {
        // Only the query runs on the disk executor, and only the adapter update returns to the
        // main thread, so this method does not read the database on the UI thread.
        MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<IslamicCalendarEntity> entries = AppDatabase.getDatabase(getContext()).getIslamicCalendarDao().getAll();
                MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("CalendarFragment", "update UI");
                        adapter.updateEntries(entries);
                    }
                });

            }
        });
    }

    public final void updateMenuVisibility() {
        // Before onCreateOptionsMenu has run there is no menu, so the call does nothing, and the
        // menu is set up once it is created.
        if (menu == null) {
            return;
        }
        // Holds the snoozed flag. Exactly one of the two items is visible: R.id.action_notifications_on when
        // snoozed, R.id.action_notifications_off otherwise.
        boolean snoozed = AppPreferences.getInstance(getContext()).isIslamicCalendarSnoozed();
        MenuItem on = menu.findItem(R.id.action_notifications_on);
        MenuItem off = menu.findItem(R.id.action_notifications_off);
        on.setVisible(snoozed);
        off.setVisible(!snoozed);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v("CalendarFragment", "onCreate");
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so the calendar items appear only
        // once when the menu is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.menu_calendar, menu);
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);

        // Runs after inflation so the stored snooze state replaces the layout's default
        // visibility. It also runs before the tutorial, which targets the visible item.
        updateMenuVisibility();
        showCalendarTutorial();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Sticky delivery hands over the last posted DayRecord right after register in onStart, so
     * entries reload each time the fragment starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onIslamicCalendarUpdatedEvent(DayRecord event) {
        Log.d("CalendarFragment", "Event Received");
        loadCalendarEntries();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // R.id.action_notifications_on clears the snooze and R.id.action_notifications_off sets it. The menu then swaps to the other
        // item.
        if (id == R.id.action_notifications_on) {

            AppPreferences.getInstance(getContext()).setIslamicCalendarSnoozed(getContext(), false);
            Toast.makeText(getContext(), R.string.calendar_notifications_on, Toast.LENGTH_LONG).show();
        } else if (id == R.id.action_notifications_off) {


            AppPreferences.getInstance(getContext()).setIslamicCalendarSnoozed(getContext(), true);


            Toast.makeText(getContext(), R.string.calendar_notifications_off, Toast.LENGTH_LONG).show();
        }


        // Runs for every selected item, including ones not handled above, so the visible item
        // matches the flag just written.
        updateMenuVisibility();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events arrive only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks ServerSyncService for a calendar sync before the stored entries are loaded below.
        ServerSyncService.syncIslamicCalendarsNow(getContext());
        // Created once and captured by the scroll listener; it formats only the four-digit year of
        // an entry's Date in the default locale.
        final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

        adapter = new IslamicCalendarAdapter(getMainActivity());

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With an empty list this position is RecyclerView.NO_POSITION (-1). Any exception
                // from getEntity or formatting falls to the catch, which clears the title.
                final int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                try {
                    IslamicCalendarEntity entity = adapter.getEntity(firstVisiblePosition);
                    String subtitle = yearFormat.format(entity.getDate());
                    getMainActivity().getTitleController().setTitle(subtitle);
                } catch (Exception e) {
                    getMainActivity().getTitleController().setTitle(null);
                }
            }
        });

        // Loads whatever is stored now, without waiting for an update event.
        loadCalendarEntries();


    }
}
