/*
 * Shows the wallpaper categories from SharedData in a three-column grid. onCreateView inflates the
 * layout once and returns the cached view afterwards, onViewCreated wires the RecyclerView and
 * adapter, and onResume reloads the category list and sets the action bar title. The host must be
 * a MainActivity, and SharedData.instance.wallpaperInfo must be set before the fragment resumes.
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
import app.model.WallpaperCategory;
import app.ui.adapters.CategoryAdapter;

import com.gartatix.rosasdeamor.R;
import com.gartatix.rosasdeamor.activities.MainActivity;

import java.util.ArrayList;
import java.util.Objects;

public class CategoryFragment extends Fragment {
    public CategoryAdapter adapter;
    public ArrayList<WallpaperCategory> categories;
    public RecyclerView recyclerView;
    public View rootView;

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Clearing before adding keeps the list from growing on each resume; with 8 categories it
        // holds 8 however often the fragment resumes.
        this.categories.clear();
        this.categories.addAll(SharedData.instance.wallpaperInfo.getCategories());
        this.adapter.notifyDataSetChanged();
        FragmentActivity f = getActivity();
        Objects.requireNonNull(f);
        // A host other than MainActivity fails this cast.
        ActionBar actionBar = ((MainActivity) f).getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.categories_title));
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        this.categories = new ArrayList<>();
        // Setup runs only when no adapter or RecyclerView exists yet, so a later call on the
        // cached root view keeps the existing ones.
        if (this.recyclerView == null || this.adapter == null) {
            CategoryAdapter categoryAdapter = new CategoryAdapter(this.getActivity(), this.categories);
            this.adapter = categoryAdapter;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 3);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_category);
            this.recyclerView = recyclerView;
            recyclerView.setLayoutManager(gridLayoutManager);
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
            Objects.requireNonNull(itemAnimator);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (this.rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container.
            this.rootView = layoutInflater.inflate(R.layout.fragment_category, viewGroup, false);
        }
        return this.rootView;
    }
}
