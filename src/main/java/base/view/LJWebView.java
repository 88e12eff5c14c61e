/*
 * A RelativeLayout that creates and wraps a WebView, exposes common WebSettings switches, passes
 * page titles to a listener and shows a progress bar while a page loads. Each constructor calls
 * initWebView, which adds the WebView to fill the layout and installs a WebChromeClient. That
 * client inflates the progress bar the first time progress below 100 is reported, adding it after
 * the WebView so it is drawn on top. The setters delegate to the inner WebView or its settings.
 */
package base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import multi.function.scientific.calculate.photomath.calculator.R;

public class LJWebView extends RelativeLayout {
    /**
     * Progress mode values compared against progressMode. With STATE_WITH_PROGRESS the bar is
     * created and updated; with any other value progress reports only set progressBarAdded.
     */
    public static int STATE_SIMPLE = 1;
    public static int STATE_WITH_PROGRESS = 2;

    private Context context;
    private WebView webView = null;
    private ProgressBar progressBar = null;
    /**
     * Bar height in pixels, read only when the bar is added, so setProgressBarHeight must be
     * called before the first progress report to take effect.
     */
    private int progressBarHeight = 8;
    /**
     * Set when the first progress report below 100 is handled, in either mode, so the bar is
     * inflated at most once per view.
     */
    private boolean progressBarAdded = false;
    private int progressMode = STATE_WITH_PROGRESS;
    private TitleListener titleListener;

    public LJWebView(Context context) {
        super(context);
        this.context = context;
        initWebView();
    }

    public LJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWebView();
    }

    public LJWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initWebView();
    }

    private void initWebView() {
        webView = new WebView(this.context);
        this.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden, not removed, so later page loads reuse it by making it
                // visible again.
                if (newProgress == 100) {
                    if (progressMode == STATE_WITH_PROGRESS && progressBar != null) {
                        progressBar.setVisibility(GONE);
                    }
                } else {
                    if (!progressBarAdded) {
                        if (progressMode == STATE_WITH_PROGRESS) {
                            // The dv layout is inflated without a parent, and its root must be a
                            // ProgressBar for this cast. A max of 100 matches the 0 to 100
                            // progress range that WebChromeClient reports.
                            progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.dv, null);
                            progressBar.setMax(100);
                            progressBar.setProgress(0);
                            addView(progressBar, ViewGroup.LayoutParams.MATCH_PARENT, progressBarHeight);
                        }

                        progressBarAdded = true;
                    }

                    if (progressMode == STATE_WITH_PROGRESS && progressBar != null) {
                        progressBar.setVisibility(VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The listener is optional; titles that arrive while it is null are dropped, not
                // stored.
                if (titleListener != null) {
                    titleListener.onTitleReceived(title);
                }
            }
        });

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Overview mode loads pages zoomed out to fit their content width, and the single-column
        // algorithm lays content out to fit the view.
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    public void setProgressBarHeight(int height) {
        progressBarHeight = height;
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void setTitleListener(TitleListener l) {
        titleListener = l;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setUseWideViewPort(boolean use){
        webView.getSettings().setUseWideViewPort(use);
    }

    public void setCacheMode(int mode){
        webView.getSettings().setCacheMode(mode);
    }

    public void setSupportZoom(boolean support){
        webView.getSettings().setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean controls){
        webView.getSettings().setBuiltInZoomControls(controls);
    }

    public void setJavaScriptEnabled(boolean enabled){
        webView.getSettings().setJavaScriptEnabled(enabled);
    }

    /**
     * Overridden to pass clickability to the inner WebView; the container's own clickable state is
     * never set here.
     */
    @Override
    public void setClickable(boolean state) {
        webView.setClickable(state);
    }

    /**
     * Receives each page title as the WebChromeClient reports it.
     */
    public interface TitleListener {
        void onTitleReceived(String title);
    }
}
