package multi.function.scientific.math.calculate.calculator.app.view;

import android.view.View;

public class ViewFinder {
    public static View find(View root, int id) {
        // Gives null when no view under root has the id.
        return root.findViewById(id);
    }
}
