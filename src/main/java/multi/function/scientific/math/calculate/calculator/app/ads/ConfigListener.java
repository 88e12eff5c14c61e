package multi.function.scientific.math.calculate.calculator.app.ads;

public interface ConfigListener {
    void onResult(AdManager.InterstitialLoader loader);

    void onShown();

    void onClicked();
    void onClosed();
}
