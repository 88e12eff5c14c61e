/*
 * A dialog that lists an adapter's items in a ListView and filters them as the user types. Each
 * text change shows or hides the clear button and passes the text to the adapter's filter. The
 * clear button empties the field, which runs the watcher again and resets the filter. A back press
 * asks the callback first and may leave the dialog open. Both the close button and a cancel report
 * onDismissed.
 */
package multi.function.scientific.math.calculate.calculator.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import base.log.LogUtil;
import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.adapter.CurrencyBaseAdapter;

public class SearchDialog extends Dialog implements
        DialogInterface.OnCancelListener, View.OnClickListener {

    private String query = "";
    private SearchCallback listener;
    private EditText searchInput;
    private ImageView clearButton;
    private ListView listView;
    private CurrencyBaseAdapter adapter;
    private Context context;

    /**
     * The adapter is only attached in onCreate, so it must be non-null before the dialog is shown.
     */
    public SearchDialog(Context context, CurrencyBaseAdapter adapter) {
        super(context, R.style.ep);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        this.adapter = adapter;
        this.context = context;
    }

    protected void initListView() {
        listView = findViewById(R.id.k7);
        listView.setAdapter(adapter);
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setListener(SearchCallback listener) {
        this.listener = listener;
    }

    /**
     * Any failure is logged and ignored, including a NullPointerException when this runs before
     * onCreate has set searchInput.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(),
                    0);
        } catch (Exception ex) {
            LogUtil.logException(ex);
        }
    }

    @Override
    public void onBackPressed() {
        // The listener may consume the back press and keep the dialog open
        if (listener == null || !listener.onBackIntercepted()) {
            // dismiss() does not fire the cancel listener, so a back press that is not intercepted
            // closes the dialog without onDismissed.
            dismiss();
            listener = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null)
            listener.onDismissed();
    }

    @Override
    public void onClick(View view) {
        // Only k3 is registered with this listener. It notifies, drops the listener and hides the
        // keyboard while the window token is still valid, before dismiss runs below.
        switch (view.getId()) {
            case R.id.k3:
                if (listener != null)
                    listener.onDismissed();
                listener = null;
                hideKeyboard();

                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.b8);

        findViewById(R.id.k3).setOnClickListener(this);
        setOnCancelListener(this);

        initListView();

        clearButton = findViewById(R.id.k6);
        clearButton.setVisibility(View.GONE);

        searchInput = findViewById(R.id.k5);
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start,
                                      int before, int count) {
                // An empty field hides the clear button.
                if (sequence.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                // The text is passed as it is, including the empty string after clearing.
                adapter.getFilter().filter(sequence);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fires onTextChanged with an empty sequence, which hides the button and
                // filters again.
                searchInput.setText("");
            }
        });
    }

    /**
     * onBackIntercepted returns true to keep the dialog open.
     */
    public interface SearchCallback {
        public void onDismissed();

        public boolean onBackIntercepted();
    }
}
