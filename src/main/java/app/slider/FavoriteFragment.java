/*
 * Shows the images in SharedData.instance.favorites in a three-column grid. onViewCreated replaces
 * favorites and adapter and binds the adapter to the RecyclerView. onResume then copies the shared
 * favorites into the adapter's list and sets the action bar title. The host activity must be a
 * MainActivity.
 */
package app.slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.image.SharedData;
import app.model.ImageModel;
import app.ui.adapters.ImageAdapter;

import com.gartatix.rosasdeamor.R;
import com.gartatix.rosasdeamor.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Caches its root view, but each view creation builds a new adapter, which onResume()
 * refreshes.
 */
public class FavoriteFragment extends Fragment {
    public ImageAdapter adapter;
    public ArrayList<ImageModel> favorites;
    public View rootView;

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // adapter stays null until the first onViewCreated; in that case only the title is set.
        if (this.adapter != null) {
            // A new list is built on each resume from the shared favorites as they are at that
            // moment.
            ArrayList<ImageModel> arrayList = new ArrayList<>();
            this.favorites = arrayList;
            arrayList.addAll(SharedData.instance.favorites);
            ImageAdapter imageAdapter = this.adapter;
            ArrayList<ImageModel> DATASET = this.favorites;
            Objects.requireNonNull(imageAdapter);
            // The adapter gets its own copy, so later changes to favorites do not reach its list.
            ArrayList<ImageModel> DATASETCLONE = new ArrayList<>(DATASET);
            List<ImageModel> list = imageAdapter.images;
            // When the adapter has no list, nothing is copied, but notifyDataSetChanged still
            // runs.
            if (list != null) {
                list.clear();
            }
            List<ImageModel> list2 = imageAdapter.images;
            if (list2 != null) {
                list2.addAll(DATASETCLONE);
            }
            imageAdapter.notifyDataSetChanged();
        }
        FragmentActivity f = getActivity();
        Objects.requireNonNull(f);
        // A host other than MainActivity fails this cast.
        ActionBar actionBar = ((MainActivity) f).getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.fav_title));
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        this.favorites = new ArrayList<>();
        this.adapter = new ImageAdapter(this.getActivity(), -2);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 3);
        // The favorites layout uses the id rv_category for its list.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_category);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        Objects.requireNonNull(itemAnimator);
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(this.adapter);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated only once; later calls return the same view, which onViewCreated then wires
        // again.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_favorite, viewGroup, false);
        }
        return this.rootView;
    }
}
