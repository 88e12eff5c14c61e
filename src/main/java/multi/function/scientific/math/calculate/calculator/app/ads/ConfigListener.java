package multi.function.scientific.math.calculate.calculator.app.ads;

public interface ConfigListener {
    void onResult(AdManager.AdLoader2 callback);

    void onShown();

    void onClicked();
    void onClosed();
}
