/*
 * Shows a five-star rating dialog and, when all five stars are chosen, opens the app's own store
 * page. Tapping a star marks it and the stars before it and enables the rate button. The rate
 * button then either starts the store or, for fewer than five stars, shows a toast, and it closes
 * the dialog in both cases. The views found in showDialog live in fields of the single shared
 * instance and in static fields, so each call rebinds them and every handler acts on the most
 * recently shown dialog.
 */
package multi.function.scientific.math.calculate.calculator.app.helpers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import multi.function.scientific.calculate.photomath.calculator.R;

public class RateDialog {
    /**
     * Store page prefix. buildStoreUri appends the package name to it.
     */
    final private String storeUrl = "https://play.google.com/store/apps/details?id=";
    private TextView titleText;
    private Button laterButton, rateButton;
    private ImageView star1, star2, star3, star4, star5;
    /**
     * True only after the fifth star is tapped. It is static and showDialog does not reset it, but
     * the rate button starts disabled and every star tap rewrites it, so a value left from an
     * earlier dialog is never acted on.
     */
    private static boolean canRate;
    /**
     * Static and replaced by each showDialog. The dismiss calls in the handlers close whichever
     * dialog was shown last.
     */
    private static AlertDialog dialog;

    private static RateDialog instance = null;

    private RateDialog() {
        // Exists only to defeat instantiation.
    }

    /**
     * Returns null for a null name. Otherwise it appends the name, so "a.b.c" gives the prefix
     * followed by a.b.c.
     */
    private Uri buildStoreUri(String packageName) {
        if (packageName == null) {
            return null;
        }
        return Uri.parse(storeUrl + packageName);
    }

    /**
     * Returns the one shared instance, creating it on the first call. The second null check inside
     * the lock stops two threads that both saw null from each creating one.
     */
    public static RateDialog getInstance() {
        // Double-checked locking.
        if (instance == null) {
            synchronized (RateDialog.class) {
                if (instance == null) {
                    instance = new RateDialog();
                }
            }
        }
        return instance;
    }

    /**
     * The first numOfStars stars get drawable f8 and the rest get f7, and the rate button is
     * enabled with background c0. Only a count of 5 sets canRate. Any value outside 1 to 5 matches
     * no case and changes nothing.
     */
    private void updateStars(int numOfStars, Context context) {
        switch (numOfStars) {
            case 1:
                star1.setBackgroundResource(R.drawable.f8);
                star2.setBackgroundResource(R.drawable.f7);
                star3.setBackgroundResource(R.drawable.f7);
                star4.setBackgroundResource(R.drawable.f7);
                star5.setBackgroundResource(R.drawable.f7);
                rateButton.setEnabled(true);
                rateButton.setBackground(context.getResources().getDrawable(R.drawable.c0));
                canRate = false;
                break;

            case 2:
                star1.setBackgroundResource(R.drawable.f8);
                star2.setBackgroundResource(R.drawable.f8);
                star3.setBackgroundResource(R.drawable.f7);
                star4.setBackgroundResource(R.drawable.f7);
                star5.setBackgroundResource(R.drawable.f7);
                rateButton.setEnabled(true);
                rateButton.setBackground(context.getResources().getDrawable(R.drawable.c0));
                canRate = false;
                break;
            case 3:
                star1.setBackgroundResource(R.drawable.f8);
                star2.setBackgroundResource(R.drawable.f8);
                star3.setBackgroundResource(R.drawable.f8);
                star4.setBackgroundResource(R.drawable.f7);
                star5.setBackgroundResource(R.drawable.f7);
                rateButton.setEnabled(true);
                rateButton.setBackground(context.getResources().getDrawable(R.drawable.c0));
                canRate = false;
                break;
            case 4:
                star1.setBackgroundResource(R.drawable.f8);
                star2.setBackgroundResource(R.drawable.f8);
                star3.setBackgroundResource(R.drawable.f8);
                star4.setBackgroundResource(R.drawable.f8);
                star5.setBackgroundResource(R.drawable.f7);
                rateButton.setEnabled(true);
                rateButton.setBackground(context.getResources().getDrawable(R.drawable.c0));
                canRate = false;
                break;
            case 5:
                star1.setBackgroundResource(R.drawable.f8);
                star2.setBackgroundResource(R.drawable.f8);
                star3.setBackgroundResource(R.drawable.f8);
                star4.setBackgroundResource(R.drawable.f8);
                star5.setBackgroundResource(R.drawable.f8);
                rateButton.setEnabled(true);
                rateButton.setBackground(context.getResources().getDrawable(R.drawable.c0));
                canRate = true;
                break;
        }

    }

    /**
     * With five stars the store opens. Otherwise a toast with string bq shows. The dialog closes
     * on both paths.
     */
    private void onRateClicked(Context context) {
        if (canRate) {
            openStore(context, context.getPackageName());
            dialog.dismiss();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.bq), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    /**
     * First targets the Play Store app's activity by class name. If that throws, for instance when
     * the app is absent, a plain VIEW intent lets any handler open the URL, and a second failure
     * is swallowed. FLAG_ACTIVITY_NEW_TASK is set because the context need not be an activity.
     */
    private void openStore(Context context, String pkg) {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, buildStoreUri(pkg));
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                intent = new Intent(Intent.ACTION_VIEW, buildStoreUri(pkg));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void showDialog(Context context, boolean uncancelable) {
        // The dialog is shown before its content is replaced, since AlertDialog builds its own
        // content when first shown and would overwrite an earlier setContentView. The findViewById
        // calls below depend on the new layout already being in place.
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // When uncancelable is true, back press and outside taps no longer dismiss; only the
        // buttons close the dialog.
        if (uncancelable) {
            dialog.setCancelable(false);
        }
        dialog.getWindow().setContentView(R.layout.cq);
        titleText = dialog.findViewById(R.id.rm);
        // The title joins two string resources with a space and adds a question mark.
        titleText.setText(context.getResources().getString(R.string.br) + " " + context.getResources().getString(R.string.f3) + "?");
        laterButton = dialog.findViewById(R.id.rs);
        rateButton = dialog.findViewById(R.id.rt);
        star1 = dialog.findViewById(R.id.rn);
        star2 = dialog.findViewById(R.id.ro);
        star3 = dialog.findViewById(R.id.rp);
        star4 = dialog.findViewById(R.id.rq);
        star5 = dialog.findViewById(R.id.rr);

        // Stays disabled with background bz until a star is tapped, so rating needs a star choice
        // first.
        rateButton.setEnabled(false);
        rateButton.setBackground(context.getResources().getDrawable(R.drawable.bz));

        // The handlers capture this call's context, which they use for the toast, resources and
        // starting the store.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRateClicked(context);
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Each star passes its position, 1 to 5, to updateStars.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStars(1, context);
            }
        });

        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStars(2, context);
            }
        });

        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStars(3, context);
            }
        });

        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStars(4, context);
            }
        });

        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStars(5, context);
            }
        });

    }
}
