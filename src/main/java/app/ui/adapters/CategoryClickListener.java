/*
 * Opens CategoryDetailActivity from the adapter's activity when a category tile is tapped, passing
 * the tile's bound position as the int extra category_id.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.gartatix.rosasdeamor.activities.CategoryDetailActivity;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(CategoryAdapter categoryAdapter, int i) {
        this.adapter = categoryAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, CategoryDetailActivity.class);
        intent.putExtra("category_id", this.position);
        this.adapter.activity.startActivity(intent);
    }
}
