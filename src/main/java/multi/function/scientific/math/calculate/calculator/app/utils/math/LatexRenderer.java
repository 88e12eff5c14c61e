package multi.function.scientific.math.calculate.calculator.app.utils.math;

import java.io.StringWriter;

import org.matheclipse.core.interfaces.IExpr;

public class LatexRenderer {


    public static String toLatex(IExpr expr) {
        StringWriter writer = new StringWriter();
        MathEvaluator.getInstance().getTeXUtilities().toTeX(expr, writer);
        return "$$" + writer + "$$";
    }



}
