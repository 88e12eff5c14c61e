// Stand-in for the MathView TeX-rendering library (io.github.kexanie, not served here): shows the text as plain HTML, no TeX rendering.
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView that displays the HTML it is given via setText. */
public class MathView extends WebView {
    private String text;

    public MathView(Context context) {
        super(context);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text;
        loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
    }

    public String getText() {
        return text;
    }
}
