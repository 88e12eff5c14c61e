package com.github.calroto.glide.library.extensions.n.n;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.calroto.glide.library.extensions.R;
import com.github.calroto.glide.library.extensions.favorites.AppShortcut;
import com.github.calroto.glide.library.extensions.widget.AppCheckView;

import java.util.ArrayList;

/** A row of the favourites editor's index: the initial, then a grid of its apps, chosen ones ticked. */
public class WidgetsIndexView extends LinearLayout {
    private WidgetsFavoriteEditDialog editDialog;

    /**
     * Inflated from XML. setEditDialog must be called before populateGrid, which reads the
     * dialog's itemSize and uses the dialog as click listener.
     */
    public WidgetsIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.index_title)).setText(title);
    }

    public void setEditDialog(WidgetsFavoriteEditDialog editDialog) {
        this.editDialog = editDialog;
    }

    /** A tap on a cell goes to the dialog, which adds or drops the app. */
    public void populateGrid(ArrayList<AppShortcut> items, ArrayList<AppShortcut> selected) {
        GridLayout grid = findViewById(R.id.index_grid);
        // Clears the old cells so that a repeated call rebuilds the grid instead of appending to
        // it.
        grid.removeAllViews();
        for (AppShortcut item : items) {
            AppCheckView cell = (AppCheckView) LayoutInflater.from(getContext()).inflate(R.layout.main_gridlayout_item_layout, null);
            cell.setIcon(item.icon);
            cell.setLabel(item.label.toString());
            cell.setTag(item);
            boolean chosen = false;
            // A cell is ticked when any chosen app has the same component; a null selection leaves
            // every cell unticked.
            for (int i = 0; selected != null && i < selected.size(); i++) {
                chosen |= selected.get(i).intent.getComponent().equals(item.intent.getComponent());
            }
            cell.getCheckBox().setChecked(chosen);
            cell.setOnClickListener(editDialog);
            // Square cells, itemSize on each side.
            grid.addView(cell, new LinearLayout.LayoutParams(editDialog.itemSize, editDialog.itemSize));
        }
    }
}
