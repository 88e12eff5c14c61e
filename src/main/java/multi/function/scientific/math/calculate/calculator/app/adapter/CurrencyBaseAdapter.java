package multi.function.scientific.math.calculate.calculator.app.adapter;

import android.widget.BaseAdapter;
import android.widget.Filterable;

/**
 * Base of the pickers' list adapters that SearchDialog shows and filters.
 */
public abstract class CurrencyBaseAdapter extends BaseAdapter implements Filterable {
}
