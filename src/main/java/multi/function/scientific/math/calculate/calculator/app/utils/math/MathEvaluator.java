package multi.function.scientific.math.calculate.calculator.app.utils.math;

import android.content.Context;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import base.util.ResourceUtil;
import multi.function.scientific.calculate.photomath.calculator.R;

import org.matheclipse.core.eval.ExprEvaluator;
import org.matheclipse.core.eval.TeXUtilities;
import org.matheclipse.core.interfaces.IExpr;
import org.matheclipse.parser.client.SyntaxError;
import org.matheclipse.parser.client.math.MathException;

public class MathEvaluator extends BaseEvaluator {

    private final ExprEvaluator evaluator;
    private final TeXUtilities texUtilities;
    private MathEvaluator() {
        evaluator = new ExprEvaluator();
        texUtilities = new TeXUtilities(evaluator.getEvalEngine(), true);

    }

    public static MathEvaluator getInstance() {

        return new MathEvaluator();
    }

    /** "ans" standing on its own, not the letters inside a name such as Transpose. */
    private static final String ANS = "(?<![A-Za-z])ans(?![A-Za-z])";

    private String replaceAns(String expression) {


        if (expression.contains("ans")) {
            try {

                if(evaluator.getVariable("ans").toString().equals("null")){
                    expression = expression.replaceAll(ANS, "(0)");

                }else {
                    expression = expression.replaceAll(ANS, Matcher.quoteReplacement("(" + evaluator.getVariable("ans") + ")"));
                }

            } catch (Exception ex) {
                expression = expression.replaceAll(ANS, "(0)");

            }
        }
        return expression;
    }

    public String evaluate(String expr, CalcSettings settings, Context context) {
        String query = expr;
        query=settings.getMode()==0?"N("+query+")":query;

        IExpr result = evaluateWithTimeout(query, 10_000L);
        result.$up(result);
        if (result.toString().toLowerCase().contains("solve")){
            return ResourceUtil.getString(R.string.c_);
        } else if (result.toString().equalsIgnoreCase("{}")) {
            return ResourceUtil.getString(R.string.c_);

        } else if (result.toString().equalsIgnoreCase("null")) {
            return ResourceUtil.getString(R.string.c_);


        } else {
            String formatted = result.toString().replaceAll("->", "==");

            return evaluateAndFormat(formatted, settings);

        }


    }


    public IExpr evaluateWithTimeout(String expr, long timeoutMillis) {

        return evaluator.evaluateWithTimeout(expr, timeoutMillis, TimeUnit.MILLISECONDS, true, null);
    }

    public IExpr evaluateApprox(final String expression, CalcSettings settings) {
        if(settings.getMode() == 0)
        return evaluateWithTimeout("N("+expression+")", 10_000L);
        else return evaluateWithTimeout(expression, 10_000L);
    }



    public boolean hasSyntaxError(String expression) {

        try {
            evaluator.getEvalEngine().parse(expression);
            return false;
        } catch (SyntaxError e) {
            return true;
        } catch (MathException e) {
            return true;
        } catch (Exception e) {
            return true;
        }

    }


    public String evaluateAndFormat(String expression, CalcSettings settings) {
        String output=expression;
        if(!output.isEmpty()){
            expression = ExpressionNormalizer.normalizeWith(expression, preprocessor);
            expression = replaceAns(expression);
            AppContext.validate(expression);
            output=LatexRenderer.toLatex(evaluateApprox(expression, settings));
        }
        return output;
    }

    public TeXUtilities getTeXUtilities() {
        return texUtilities;
    }
}
