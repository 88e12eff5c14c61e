package com.amazonaws.retry.clock;

import android.app.Activity;

import multi.function.scientific.math.calculate.calculator.app.ui.base.BaseView;

/**
 * The blank page left of the charging clock; QcMMActivity closes when it is swiped to.
 */
public class EmptyPage extends BaseView {

    public EmptyPage(Activity context, int layout, boolean highlighted) {
        super(context, layout, highlighted);
    }

    /**
     * Nothing to set up: the page has no content of its own.
     */
    @Override
    protected void init() {
    }
}
