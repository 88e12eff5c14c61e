package multi.function.scientific.math.calculate.calculator.app.ads;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import base.task.TaskRunner;
import base.util.ResourceUtil;
import base.util.StringUtil;
import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.common.ValueSink;
import multi.function.scientific.math.calculate.calculator.app.utils.math.CalcSettings;
import multi.function.scientific.math.calculate.calculator.app.utils.math.ExpressionParser;
import multi.function.scientific.math.calculate.calculator.app.utils.math.MathEvaluator;

/**
 * Turns typed or recognised rows into one system (equation -> its unknowns) and solves it with
 * MathEvaluator (Symja) off the UI thread; the sink gets the LaTeX result or the failure text.
 */
public class EquationSolver {
    private static final EquationSolver instance = new EquationSolver();
    // a single letter that is not part of a word; e and i are constants
    private static final Pattern VARIABLE = Pattern.compile("(?<![A-Za-z])[a-df-hj-z](?![A-Za-z])");
    private final ExpressionParser parser = new ExpressionParser();

    public static EquationSolver getInstance() {
        return instance;
    }

    /** Solver syntax of a typed row, or "" when the row cannot be one equation. */
    public String parseExpression(String row) {
        String expression = formatExpression(row == null ? "" : row);
        if (expression.isEmpty() || expression.split("==", -1).length > 2) {
            return "";
        }
        return expression;
    }

    /** Display symbols to Symja's, "=" to "==", and a product of the unknowns x, y, z written out ("xy" -> "x*y"). */
    public String formatExpression(String raw) {
        String expression = parser.preprocess(raw.replace("×", "*").replace("÷", "/").replace("−", "-"));
        String previous;
        do {
            previous = expression;
            expression = expression.replaceAll("(?<![A-Za-z])([xyz])(?=[xyz(])", "$1*");
        } while (!expression.equals(previous));
        return expression;
    }

    /** Each row with its unknowns; a row with unknowns but no "=" is taken as equal to 0. */
    public LinkedHashMap<String, String> buildSingleSystem(ArrayList<String> rows) {
        LinkedHashMap<String, String> system = new LinkedHashMap<>();
        for (String row : rows) {
            TreeSet<String> variables = new TreeSet<>();
            Matcher m = VARIABLE.matcher(row);
            while (m.find()) {
                variables.add(m.group());
            }
            String equation = !variables.isEmpty() && !row.contains("==") ? row + "==0" : row;
            system.put(equation, String.join(",", variables));
        }
        return system;
    }

    /** As buildSingleSystem, leaving out the blank rows that recognition gives. */
    public LinkedHashMap<String, String> buildSolveSystem(ArrayList<String> rows) {
        ArrayList<String> equations = new ArrayList<>();
        for (String row : rows) {
            if (!StringUtil.isEmpty(row)) {
                equations.add(row);
            }
        }
        return buildSingleSystem(equations);
    }

    /** Solves exactly, then numerically when that fails; sends the LaTeX result or the failure text. */
    public void solveSystem(final LinkedHashMap<String, String> system, final ValueSink sink) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                String failure = ResourceUtil.getString(R.string.c_);
                TreeSet<String> variables = new TreeSet<>();
                for (String v : system.values()) {
                    if (!v.isEmpty()) {
                        for (String name : v.split(",")) variables.add(name);
                    }
                }
                String equations = String.join(",", system.keySet());
                String command = variables.isEmpty()
                        ? (system.size() == 1 ? equations : "{" + equations + "}")
                        : "Solve({" + equations + "},{" + String.join(",", variables) + "})";
                try {
                    if (system.isEmpty()) {
                        sink.send(failure);
                        return;
                    }
                    String result = MathEvaluator.getInstance().evaluate(command, new CalcSettings().setMode(1), ApplicationEx.getInstance());
                    if (result.equals(failure)) {
                        result = MathEvaluator.getInstance().evaluate(command, new CalcSettings().setMode(0), ApplicationEx.getInstance());
                    }
                    if (result.equals(failure)) {
                        sink.send(failure);
                    } else {
                        sink.send(new Object[]{result});
                    }
                } catch (Exception e) {
                    sink.send(failure);
                }
            }
        });
    }
}
