/*
 * RecyclerView adapter for a list of cities that can be reordered by drag and removed by swipe.
 * Each row's drag handle reports a touch-down to DragStartListener so the owner can start a drag.
 * While the user drags, onItemMoved swaps entries in the adapter's list, and onItemSwiped removes
 * an entry. When a row is released, its holder's onItemClear passes the adapter's current list to
 * OrderChangedListener so the new order can be handled. updateCities replaces the whole list.
 */
package com.valtavel.newqiblaapp2019.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.entity.CityEntity;

import app.util.DragStateListener;
import app.util.RecyclerItemListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ItemViewHolder> implements RecyclerItemListener {

    public final DragStartListener dragStartListener;

    public final OrderChangedListener orderChangedListener;

    /**
     * Keeps its own copy of the given list, so swaps and removals act on the copy rather than on
     * the caller's list, then redraws every row.
     */
    public void updateCities(List<CityEntity> cities) {
        ArrayList<CityEntity> copy = new ArrayList<>(cities);
        Collections.sort(cities);
        this.cities = copy;
        notifyDataSetChanged();
    }

    /**
     * Current order of the rows; onItemMoved and onItemSwiped change it in place.
     */
    public List<CityEntity> cities = new ArrayList<>();


    public interface DragStartListener {
        void onDragStart(RecyclerView.ViewHolder viewHolder);
    }

    public interface OrderChangedListener {
        void onOrderChanged(List<CityEntity> cities);
    }

    public CityListAdapter(DragStartListener dragStartListener, OrderChangedListener orderChangedListener) {
        this.dragStartListener = dragStartListener;
        this.orderChangedListener = orderChangedListener;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements DragStateListener {
        @BindView(R.id.item)
        public LinearLayout item;
        @BindView(R.id.text)
        public TextView textView;
        @BindView(R.id.handle_view)
        public ImageView handleView;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemSelected() {
            item.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorStrongAccent));
        }

        @Override
        public void onItemClear() {
            Log.v("Adapter", "onItemClear");
            item.setBackgroundColor(Color.TRANSPARENT);
            // Passes the whole live list in its current order to the listener, not just this row.
            CityListAdapter.this.orderChangedListener.onOrderChanged(CityListAdapter.this.cities);
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bind(CityEntity city) {
            textView.setText(city.getName());
            handleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only a touch-down starts a drag; returning false leaves the event to other
                    // handlers.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        CityListAdapter.this.dragStartListener.onDragStart(ItemViewHolder.this);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.city_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(cities.get(position));
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onItemSwiped(int position, RecyclerView.ViewHolder viewHolder) {
        android.util.Log.v("Adapter", "onItemDismiss");
        cities.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // For example, a move from 2 to 3 swaps entries 2 and 3, and notifyItemMoved animates that
        // single step.
        android.util.Log.v("Adapter", "onItemMove");
        Collections.swap(cities, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }
}
