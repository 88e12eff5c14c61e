package com.github.calroto.glide.library.extensions.n.n;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.github.calroto.glide.library.extensions.R;
import com.github.calroto.glide.library.extensions.favorites.ShortcutItem;

import java.util.ArrayList;

/** Tools editor: one check box per tool; OK keeps the ticked ones on the wheel. */
public class WidgetsToolsEditDialog extends WidgetsEditDialog implements View.OnClickListener {
    private final LinearLayout toolList;

    public WidgetsToolsEditDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built in code, not inflated; createContentView hands this same view to the parent.
        toolList = new LinearLayout(context);
        toolList.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public View createContentView() {
        return toolList;
    }

    public void setItems(ArrayList<ShortcutItem> all, ArrayList<ShortcutItem> shown) {
        toolList.removeAllViews();
        for (ShortcutItem tool : all) {
            CheckBox box = new CheckBox(getContext());
            box.setText(tool.label);
            box.setTag(tool);
            // A tool is ticked if any shown tool has its action; an empty shown list leaves all
            // boxes unticked.
            for (ShortcutItem item : shown) {
                box.setChecked(box.isChecked() || item.action.equals(tool.action));
            }
            toolList.addView(box);
        }
    }

    public ArrayList<ShortcutItem> getCheckedItems() {
        ArrayList<ShortcutItem> checked = new ArrayList<ShortcutItem>();
        // The result follows the order of the all list given to setItems, not the wheel's previous
        // order.
        for (int i = 0; i < toolList.getChildCount(); i++) {
            CheckBox box = (CheckBox) toolList.getChildAt(i);
            if (box.isChecked()) {
                checked.add((ShortcutItem) box.getTag());
            }
        }
        return checked;
    }

    /**
     * Clicks on any other view are ignored.
     */
    public void onClick(View v) {
        if (v == okButton) {
            actionListener.onPrimaryAction(this);
        } else if (v == cancelButton) {
            actionListener.onSecondaryAction(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The buttons are used only after super.onFinishInflate, so the listeners are set here and
        // not in the constructor.
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        headerTitle.setText(R.string.str_edit_tools_title);
    }
}
