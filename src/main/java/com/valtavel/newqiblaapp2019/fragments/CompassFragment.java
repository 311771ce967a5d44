/*
 * Shows the qibla direction for the first saved city as an arrow over a north dial, and both
 * rotate with the device heading. OrientationTracker is created in onActivityCreated, started in
 * onStart and stopped in onStop, and it calls onOrientationChanged, which rotates both views using
 * qiblaDegree. The city is loaded through PrayerTimesLoader when the view is created and on each
 * sticky CityRecord event. It is then applied on the main thread by updateCityInfo, which sets
 * qiblaDegree and the city label. The options menu and two buttons lead to the city, calendar,
 * home and questions screens.
 */
package com.valtavel.newqiblaapp2019.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.activities.QuestionsActivity;
import com.valtavel.newqiblaapp2019.entity.CityEntity;

import app.model.CityRecord;
import app.prayer.PrayerTimesLoader;
import app.ui.TitledFragment;
import app.util.OrientationTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment responsible for showing qibla direction. The north container and the qibla arrow
 * rotate with the device orientation.
 */
public class CompassFragment extends TitledFragment implements OrientationTracker.OrientationListener {

    /**
     * Set by ButterKnife.bind in onCreateView and cleared by the binding's unbind, so all bound
     * fields are null outside the view's lifetime.
     */
    @BindView(R.id.arrow_view)
    ImageView arrowView;
    @BindView(R.id.north_container)
    View northContainer;
    @BindView(R.id.degree_text)
    TextView degreeText;
    @BindView(R.id.textView)
    TextView maInformation;

    @BindView(R.id.tv_selected_city)
    TextView selected_city;

    /**
     * First entry from the last city load; stays null until a load returns at least one city,
     * which keeps updateCityInfo a no-op.
     */
    private CityEntity city;
    /**
     * Qibla bearing in degrees, read on each orientation change; 0 until a city is applied, and a
     * city value of exactly 0 is treated as unknown.
     */
    private float qiblaDegree;
    /**
     * Created in onActivityCreated; the null checks in onStart, onStop and updateCityInfo cover
     * calls made before that.
     */
    private OrientationTracker compassSensor;

    @Override
    public Integer getTitleResId() {
        return R.string.qibla_finder;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The tracker reports back to this fragment, but it only starts reading in onStart.
        compassSensor = new OrientationTracker(getActivity());
        compassSensor.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because onCityUpdatedEvent is sticky, registering here delivers the last posted
        // CityRecord at once, so the city is reloaded on every start.
        EventBus.getDefault().register(this);

        if (compassSensor != null) {
            compassSensor.start();
        }

        // Re-applies the city already held, so the label and qiblaDegree are set before any new
        // load returns.
        updateCityInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register in onStart; EventBus throws if the same subscriber registers
        // twice, so both must stay symmetric.
        EventBus.getDefault().unregister(this);

        if (compassSensor != null) {
            compassSensor.stop();
        }
    }

    /**
     * The event payload is ignored; the city is read again through the loader instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCityUpdatedEvent(CityRecord unused) {
        loadSelectedCity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadSelectedCity();
    }

    private void updateCityInfo() {
        // Nothing to apply until loadSelectedCity has stored a city.
        if (city == null) {
            return;
        }
        selected_city.setText(city.getName());
        qiblaDegree = city.getQibladegree();
        // An exact 0 is taken to mean the city has no known qibla, and a long toast says so; the
        // arrow still rotates against 0.
        if (qiblaDegree == 0) {
            Toast.makeText(getContext(), R.string.qiblaUnknown, Toast.LENGTH_LONG).show();
        }

        if (compassSensor != null) {
            // rotateViews reads qiblaDegree only inside onOrientationChanged, so the new value
            // shows on the next reading the tracker reports.
            compassSensor.notifyLatest();
        }
    }

    private void loadSelectedCity() {
        // The result is moved onto the main-thread executor before fields and views are touched.
        PrayerTimesLoader.loadCities(getContext(), cityEntities -> {
            MyApp.getHelper().getMainThreadExecutor().execute(() -> {
                // Only the first city is used; an empty list keeps the previous city, and
                // updateCityInfo then re-applies it or does nothing if there is none.
                if (cityEntities.size() > 0) {
                    city = cityEntities.get(0);
                }
                updateCityInfo();
            });
        });
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compass, container, false);
        // The bound fields and click methods are usable only after this call.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items added by the activity or earlier fragments so only the compass menu shows.
        menu.clear();
        inflater.inflate(R.menu.compass_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other id falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.action_choose_city:
                getMainActivity().navigateToFragmentClass(CityFragment.class);
                return true;

            case R.id.action_monthly_calendar:
                getMainActivity().navigateToFragmentClass(CalendarFragment.class);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOrientationChanged(float oldDegree, float newDegree, boolean needCalibration) {

        System.out.println("degree:" + oldDegree + "->" + newDegree);
        rotateViews(oldDegree, newDegree, qiblaDegree);
        // Shows the R.string.mana text while the tracker reports that calibration is needed, and
        // clears it otherwise.
        if (needCalibration) {
            maInformation.setText(R.string.mana);
        } else {
            maInformation.setText("");
        }


    }

    /**
     * Rotates the arrow to the qibla relative to the heading and the north dial against the
     * heading, both about their centres. Example: qiblaDegree 120, old 30 and new 40 give an arrow
     * rotation of 90 to 80, a dial rotation of -30 to -40 and the label "-80°".
     */
    private void rotateViews(float oldDegree, float newDegree, float qiblaDegree) {
        float arrowEndDegree = qiblaDegree - newDegree;
        float arrowStartDegree = qiblaDegree - oldDegree;
        // The cast truncates toward zero, so 40.7 - 120 = -79.3 shows as -79.
        int delta = (int) (newDegree - qiblaDegree);
        this.degreeText.setText(delta + "°");
        RotationTarget[] targets = new RotationTarget[]{
                new RotationTarget(this.arrowView, arrowStartDegree, arrowEndDegree),
                new RotationTarget(this.northContainer, -oldDegree, -newDegree)
        };

        for (RotationTarget target : targets) {
            Animation rotation = new RotateAnimation(target.startAngle, target.endAngle,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Zero duration with fillAfter makes each view jump to endAngle and hold it until the
            // next reading starts a new animation from startAngle.
            rotation.setDuration(0);
            rotation.setRepeatCount(0);
            rotation.setFillAfter(true);
            target.view.startAnimation(rotation);
        }
    }

    /**
     * Opens the questions screen, then closes the navigation drawer.
     */
    @OnClick(R.id.ic_islamicquestions)
    public void clickedic_islamicquestions() {
        startActivity(new Intent(getContext(), QuestionsActivity.class));
        getMainActivity().closeDrawer();
    }

    @OnClick(R.id.prayer_times)
    public void clickedprayer_times() {
        getMainActivity().navigateToFragmentClass(HomeFragment.class);
    }

    /**
     * Pairs a view with the start and end angles that rotateViews animates it between.
     */
    private class RotationTarget {
        View view;
        float startAngle;
        float endAngle;

        public RotationTarget(View view, float startAngle, float endAngle) {
            this.view = view;
            this.startAngle = startAngle;
            this.endAngle = endAngle;
        }
    }
}
