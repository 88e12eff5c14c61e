package multi.function.scientific.math.calculate.calculator.app.activity;

import static multi.function.scientific.math.calculate.calculator.app.activity.UnitConvActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import base.activity.WebBrowserActivity;
import multi.function.scientific.calculate.photomath.calculator.R;

/**
 * Follows the About screen's link into the in-app browser and checks how that browser routes
 * links.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void theLinkOpensTheWebPageWhoseMailLinksGoToEmail() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("About", text(activity, R.id.ii));

        activity.findViewById(R.id.e8).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        // the address sits under a hidden config key that no config holds here
        assertEquals("", page.getStringExtra("mUrl"));
        WebBrowserActivity web = Robolectric.buildActivity(WebBrowserActivity.class, page).setup().get();
        assertEquals("Website", text(web, R.id.ii));

        // The WebView is the first child of the R.id.ie container.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.ie)).getChildAt(0);
        WebViewClient client = shadowOf(view).getWebViewClient();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A mailto link is not loaded. It is handed to an ACTION_SENDTO intent carrying the same
        // address.
        client.shouldOverrideUrlLoading(view, "mailto:help@example.com");
        Intent mail = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());

        // an ordinary link stays inside the page
        client.shouldOverrideUrlLoading(view, "https://example.com/faq");
        assertEquals("https://example.com/faq", shadowOf(view).getLastLoadedUrl());
        // Null shows the ordinary link started nothing outside the page.
        assertNull(app.getNextStartedActivity());
    }
}
