package multi.function.scientific.math.calculate.calculator.app.evaluator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import base.util.ResourceUtil;
import multi.function.scientific.calculate.photomath.calculator.R;

/**
 * Expressions are written with the texts the calculator keys insert.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionEvaluatorTest {

    private static String key(int id) {
        return ResourceUtil.getString(id);
    }

    /**
     * Only the first entry of the evaluator's result array is checked.
     */
    private static String eval(String expression) {
        return ExpressionEvaluator.evaluate(expression)[0];
    }

    @Test
    public void operatorPrecedenceAndBrackets() {
        assertEquals("14", eval("2" + key(R.string.ht) + "3*4"));
        assertEquals("0.75", eval(key(R.string.hx) + "1+2" + key(R.string.hy) + "/4"));
        assertEquals("-4", eval(key(R.string.ij) + "2" + key(R.string.ih) + "2"));
    }

    @Test
    public void functionKeys() {
        assertEquals("0.5", eval(key(R.string.il) + "(30" + key(R.string.hu) + ")"));
        assertEquals("3", eval(key(R.string.ii) + "9"));
        assertEquals("1", eval(key(R.string.ib) + "(" + key(R.string.i6) + ")"));
        assertEquals("2", eval(key(R.string.ic) + "(100,10)"));
        // The key text holds empty brackets; the argument 2 is put inside them.
        assertEquals("100", eval(key(R.string.i3).replace("()", "(2)")));
        assertEquals("0.785398163397448", eval(key(R.string.hw) + "(1)"));
    }

    @Test
    public void factorialBindsTighterThanProducts() {
        assertEquals("120", eval("5" + key(R.string.i9)));
        // 12 is 2*6: the factorial takes only the 3, before the product.
        assertEquals("12", eval("2*3" + key(R.string.i9)));
        // 36 is (3!)^2, so the factorial also comes before the power.
        assertEquals("36", eval("3" + key(R.string.i9) + "^2"));
    }

    @Test
    public void permutationsLeaveTheConstantTheyAreGivenAsItWas() {
        assertEquals("2.71828182845905", eval("npr(e,1)"));
        // Read after the npr call, e must still give the same 15-digit value.
        assertEquals("2.71828182845905", eval("e"));
    }

    @Test
    public void aSumChecksEveryTermAndSolveSurvivesAStepOntoTheRoot() {
        // (2-x)! at x = 3 is (-1)!, an error, also when the term is read again from the memo
        assertTrue(eval("sum((2" + key(R.string.ij) + "x)" + key(R.string.i9) + ",1,3)").startsWith(key(R.string.bi)));
        // the first Newton step from 2 lands where floor(x)-1 is 0, and the next one divides 0 by 0
        assertTrue(eval("solve(floor(x)-1,2)").startsWith(key(R.string.bi)));
    }

    @Test
    public void percentOfAValue() {
        // 30 is 200*15/100.
        assertEquals("30", eval("200*15" + key(R.string.ig)));
    }

    @Test
    public void zeroAndDivisionByZero() {
        assertEquals("0", eval("5-5"));
        assertEquals("0", eval("0.5-0.5"));
        // A nonzero value over zero prints the infinity sign; only 0/0 gives the error text.
        assertEquals("∞", eval("1/0"));
        assertEquals(key(R.string.bi), eval("0/0"));
    }

    @Test
    public void incompleteOrBadExpressionsGiveTheErrorText() {
        for (String bad : new String[]{"2+", "(1+2", "*3", "sin()", "abc"}) {
            // The bad input is the assertion message, so a failure names it.
            assertTrue(bad, eval(bad).startsWith(key(R.string.bi)));
        }
    }
}
