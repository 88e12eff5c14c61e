/*
 * Lets the user pick up to nine shortcuts. A four-column grid, set as the list header, shows the
 * current picks, and tapping a pick shrinks it and removes it. Below, buildIndex groups items into
 * sections keyed by the first character of their label, and each list row, a WidgetsIndexView,
 * shows one section, gets this dialog and the current picks, and AppCheckView clicks are handled
 * in onClick. refreshGrid notifies the adapter that buildIndex creates, and buildIndex needs the
 * list made during inflation, so the order is inflate, then buildIndex, then setItems. saveChanges
 * writes the picks to storage when they differ from the list passed to setItems.
 */
package com.github.calroto.glide.library.extensions.n.n;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.calroto.glide.library.extensions.R;
import com.github.calroto.glide.library.extensions.favorites.AppShortcut;
import com.github.calroto.glide.library.extensions.util.DensityUtil;
import com.github.calroto.glide.library.extensions.util.LanguageUtils;
import com.github.calroto.glide.library.extensions.util.PinyinUtils;
import com.github.calroto.glide.library.extensions.widget.AppCheckView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public class WidgetsFavoriteEditDialog extends WidgetsEditDialog implements View.OnClickListener {

    /**
     * Built in the constructor so it already exists when onFinishInflate calls createContentView
     * and adds it as the list header.
     */
    private GridLayout gridLayout;

    private ListView listView;

    /**
     * Copy of the list given to setItems, kept as the baseline that saveChanges compares against.
     */
    private ArrayList<AppShortcut> allItems;

    /**
     * Current picks, changed by taps in the grid and the index rows; onClick keeps additions to at
     * most 9.
     */
    private ArrayList<AppShortcut> selectedItems;

    /**
     * Section key to its items; replaced on each buildIndex call.
     */
    private HashMap<String, ArrayList<AppShortcut>> sectionMap;

    /**
     * Keys in first-seen order while building, then sorted.
     */
    private ArrayList<String> sectionKeys;

    /**
     * Scratch reference used only inside addToSection.
     */
    private ArrayList<AppShortcut> currentBucket;

    private IndexAdapter indexAdapter;

    public WidgetsFavoriteEditDialog(Context context) {
        this(context, null);
    }

    public WidgetsFavoriteEditDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetsFavoriteEditDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gridLayout = new GridLayout(context);
        gridLayout.setColumnCount(4);
    }

    /**
     * Shrinks the tapped tile from full size to zero over 300 ms around its center; at the end its
     * tagged item is removed from the picks by equals and the whole grid is rebuilt, so the shrunk
     * view is thrown away.
     */
    private void removeWithAnimation(final View view) {
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        final AppShortcut tag = (AppShortcut) view.getTag();
        ValueAnimator removeAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        removeAnimator.setDuration(300L);
        removeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scaleFactor = ((Float) animation.getAnimatedValue()).floatValue();
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            }
        });
        removeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                selectedItems.remove(tag);
                refreshGrid();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        removeAnimator.start();
    }

    /**
     * A new key gets a fresh list in the map; a known key appends to its existing list. Example:
     * labels "Mail" then "Maps" both land under key "M", in that order.
     */
    private void addToSection(String key, AppShortcut item) {
        if (!sectionKeys.contains(key)) {
            sectionKeys.add(key);
            currentBucket = new ArrayList<AppShortcut>();
            sectionMap.put(key, currentBucket);
        } else {
            currentBucket = sectionMap.get(key);
        }
        if (currentBucket != null) {
            currentBucket.add(item);
        }
    }

    /**
     * Matches by component class name and package name, not by object identity, and returns the
     * first match or -1; each item needs a non-null intent with a component.
     */
    public int indexOfSelected(AppShortcut item) {
        int result = -1;
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).intent.getComponent().getClassName().equals(item.intent.getComponent().getClassName()) && selectedItems.get(i).intent.getComponent().getPackageName().equals(item.intent.getComponent().getPackageName())) {
                result = i;
                break;
            }
        }
        return result;
    }

    @Override
    public View createContentView() {
        listView = new ListView(getContext());
        // As a header the grid scrolls with the section rows.
        listView.addHeaderView(gridLayout);
        return listView;
    }

    public void clearFavorites(Context context)
    {
        new AppShortcut().clear(context);
    }

    public void saveFavorites(Context context, ArrayList<AppShortcut> items)
    {
        new AppShortcut().saveAll(context, items);
    }

    /**
     * Rebuilds all sections from scratch and installs a new adapter; listView must already exist
     * from createContentView.
     */
    public void buildIndex(ArrayList<AppShortcut> items) {
        sectionKeys = new ArrayList<String>();
        sectionMap = new HashMap<String, ArrayList<AppShortcut>>();
        // The default locale's language code is read once and decides the branch for every
        // non-digit, non-ASCII initial.
        final String curLanguage = Locale.getDefault().getLanguage();

        // Matches a single ASCII letter, since it is only applied to one character.
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        AppShortcut item;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            CharSequence name = item.label;
            // Items with an empty or blank label go into no section.
            if (TextUtils.isEmpty(name) || TextUtils.getTrimmedLength(name) == 0)
                continue;
            // Trims, upper-cases and takes the first character: a label of " maps" gives 'M'.
            char initial = name.toString().trim().toUpperCase(Locale.ROOT).substring(0, 1).toCharArray()[0];
            // Digit initials get their own section, so "7-Zip" goes under "7".
            if (Character.isDigit(initial))
                addToSection(String.valueOf(initial), item);
            else if (pattern.matcher(String.valueOf(initial)).matches())
                addToSection(String.valueOf(initial), item);
            else if (LanguageUtils.containsChinese(name.toString()) && !Locale.JAPAN.getLanguage().equalsIgnoreCase(curLanguage)
                    && !Locale.KOREA.getLanguage().equalsIgnoreCase(curLanguage)) {
                // Outside Japanese and Korean, for labels containing Chinese, only a leading ideograph
                // is indexed, by the first letter of the first pinyin token of type 2. Other such
                // labels are left out.
                if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(Character.UnicodeBlock.of(initial))) {
                    ArrayList<PinyinUtils.PinyinToken> tokenList = PinyinUtils.getInstance().getTokens(item.label.toString());
                    if (null != tokenList && tokenList.size() > 0) {
                        PinyinUtils.PinyinToken token = tokenList.get(0);
                        if (PinyinUtils.PINYIN == token.type && !TextUtils.isEmpty(token.pinyin)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(token.pinyin.trim().toUpperCase().substring(0, 1).charAt(0));
                            addToSection(String.valueOf(sb), item);
                        }
                    }
                }

            } else if (Locale.ENGLISH.getLanguage().equalsIgnoreCase(curLanguage)) {
                // Reached only when the earlier tests fail; an ideograph initial becomes its own
                // key, and other scripts get no section.
                if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(Character.UnicodeBlock.of(initial)))
                    addToSection(String.valueOf(initial), item);
            } else if (Locale.CHINA.getLanguage().equalsIgnoreCase(curLanguage)) {
                // Same pinyin rule as the branch above, for the Chinese locale.
                if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(Character.UnicodeBlock.of(initial))) {
                    ArrayList<PinyinUtils.PinyinToken> tokenList = PinyinUtils.getInstance().getTokens(item.label.toString());
                    if (null != tokenList && tokenList.size() > 0) {
                        PinyinUtils.PinyinToken token = tokenList.get(0);
                        if (PinyinUtils.PINYIN == token.type && !TextUtils.isEmpty(token.pinyin)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(token.pinyin.trim().toUpperCase().substring(0, 1).charAt(0));
                            addToSection(String.valueOf(sb), item);
                        }
                    }
                }
            } else if (Locale.JAPAN.getLanguage().equalsIgnoreCase(curLanguage)) {
                // Kana initials all share the "#" key, and ideograph initials share one fixed
                // ideograph key; other initials get no section.
                if (Character.UnicodeBlock.HIRAGANA.equals(Character.UnicodeBlock.of(initial)) || Character.UnicodeBlock.KATAKANA.equals(Character.UnicodeBlock.of(initial))) {
                    addToSection(String.valueOf("#"), item);
                } else if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(Character.UnicodeBlock.of(initial))) {
                    addToSection(String.valueOf("字"), item);
                }
            } else if (Locale.KOREA.getLanguage().equalsIgnoreCase(curLanguage)) {
                // Only ideograph initials are indexed, under the same fixed key; any other initial
                // gets no section.
                if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(Character.UnicodeBlock.of(initial))) {
                    addToSection(String.valueOf("字"), item);
                }
            }
        }
        // Natural String order puts "#" before digits and digits before ASCII capitals, so keys
        // "M", "7", "#" sort to "#", "7", "M"; ideograph keys come after the ASCII letters.
        Collections.sort(sectionKeys);
        indexAdapter = new IndexAdapter(getContext(), sectionKeys);
        listView.setAdapter(indexAdapter);
    }

    /**
     * One row per section key; getItem and getItemId return fixed values, so rows are identified
     * only by position.
     */
    class IndexAdapter extends BaseAdapter {
        private ArrayList<String> keys;
        private Context context;

        public IndexAdapter(Context context, ArrayList<String> list) {
            this.context = context;
            this.keys = list;
        }

        public int getCount() {
            return keys.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycled rows are reused; each row is given its key as the title, this dialog, its
         * section's items and the current picks, and the casts need the row layout's root to be a
         * WidgetsIndexView.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (null == convertView) {
                view = LayoutInflater.from(context).inflate(R.layout.wg_appsindexview_layout, null);
            } else {
                view = convertView;
            }
            ((WidgetsIndexView) view).setTitle(keys.get(position).toString());
            ((WidgetsIndexView) view).setEditDialog(WidgetsFavoriteEditDialog.this);
            ((WidgetsIndexView) view).populateGrid(sectionMap.get(keys.get(position)), selectedItems);
            return view;
        }
    }

    /**
     * Compares by position and by component class name only: [A, B] against [B, A] counts as
     * changed, while the same class name in another package does not; lists of different sizes are
     * always rewritten, and a rewrite clears storage before saving the whole target list.
     */
    public boolean saveIfChanged(Context context, ArrayList<AppShortcut> original, ArrayList<AppShortcut> target) {
        boolean result;
        boolean isChanged = false;
        if (target.size() == original.size()) {
            for (int i = 0; i < target.size(); i++) {
                if (!target.get(i).intent.getComponent().getClassName().equals(original.get(i).intent.getComponent().getClassName())) {
                    isChanged = true;
                }
            }
            if (isChanged) {
                clearFavorites(context);
                saveFavorites(context, target);
            }
            result = isChanged;
        } else {
            clearFavorites(context);
            saveFavorites(context, target);
            result = true;
        }
        return result;
    }

    /**
     * Rebuilds every tile from the picks, each tagged with its item and with its checkbox hidden,
     * so tapping a tile removes that pick; selectedItems and indexAdapter must be non-null by
     * then, since both are used after the loop.
     */
    public void refreshGrid() {
        gridLayout.removeAllViews();
        if ((selectedItems != null) && (selectedItems.size() > 0)) {
            for (int i = 0; i < selectedItems.size(); i++) {
                AppCheckView itemView = (AppCheckView) LayoutInflater.from(getContext()).inflate(R.layout.main_gridlayout_item_layout, null);
                itemView.setIcon(selectedItems.get(i).icon);
                itemView.setTag(selectedItems.get(i));
                itemView.getCheckBox().setVisibility(View.GONE);
                itemView.setLabel(selectedItems.get(i).label.toString());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WidgetsFavoriteEditDialog.this.removeWithAnimation(view);
                    }
                });
                gridLayout.addView(itemView, new LinearLayout.LayoutParams(itemSize, itemSize));
            }
        }
        // Fills the header format with the pick count and the limit, for example "3" and "9".
        headerTitle.setText(String.format(headerText, String.valueOf(selectedItems.size()), "9"));
        // Makes the index rows rebind, so their check state follows the new picks.
        indexAdapter.notifyDataSetChanged();
    }

    /**
     * Two separate lists, so editing the picks leaves the baseline alone; the AppShortcut objects
     * themselves are shared.
     */
    public void setItems(ArrayList<AppShortcut> items) {
        selectedItems = new ArrayList<AppShortcut>();
        allItems = new ArrayList<AppShortcut>();
        selectedItems.addAll(items);
        allItems.addAll(items);
        refreshGrid();
    }

    public ArrayList<AppShortcut> getSelectedItems() {
        return selectedItems;
    }

    public ArrayList<AppShortcut> getAllItems() {
        return allItems;
    }

    public boolean saveChanges() {
        return saveIfChanged(getContext(), getAllItems(), getSelectedItems());
    }

    /**
     * actionListener must be set before the footer buttons are tapped. For an AppCheckView, a
     * checked box means its item is picked, so the matching pick is removed; otherwise the item is
     * added while fewer than 9 are picked, and with 9 picked a toast is shown and nothing changes.
     */
    public void onClick(View v) {
        if (v == okButton) {
            actionListener.onPrimaryAction(this);
        } else if (v == cancelButton) {
            actionListener.onSecondaryAction(this);
        } else if (v instanceof AppCheckView) {
            AppShortcut item = (AppShortcut)v.getTag();
            if (((AppCheckView) v).getCheckBox().isChecked()) {
                int index = indexOfSelected(item);
                if (index > -1) {
                    selectedItems.remove(index);
                    refreshGrid();
                }
            }
            else if (selectedItems.size() < 9) {
                selectedItems.add(item);
                refreshGrid();
            } else {
                DensityUtil.showToast(getContext(), getResources().getString(R.string.str_favorite_up_to_9));
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Starts the header at "1" of "9" until the first refreshGrid replaces it.
        headerTitle.setText(String.format(headerText, "1", "9"));
    }
}
