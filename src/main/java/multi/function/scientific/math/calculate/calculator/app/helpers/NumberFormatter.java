package multi.function.scientific.math.calculate.calculator.app.helpers;

import android.text.Editable;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

/**
 * Inserts thousands separators into the numbers inside an expression. Mode 0 groups with ',' and
 * mode 1 groups with '.' and uses ',' as the decimal mark.
 */
public class NumberFormatter {
    private float separatorMode;

    public NumberFormatter() {
    }

    /**
     * Groups an integer string by threes from the right, e.g. "1234567" gives "1,234,567" in mode
     * 0. Strings shorter than four digits come back unchanged. count is the size of the leading
     * group.
     */
    private String groupDigits(String number) {
        String str = "";

        if (number.length() >= 3) {
            int groups = (number.length() / 3);
            int count = number.length() % 3;
            if (count == 0) {
                groups = (number.length() / 3) - 1;
                count = 3;
            }

            for (int i = 0; i < groups; i++) {
                if (separatorMode == 0f) {
                    str = str + number.substring(0, count) + "," + number.substring(count, 3);
                } else if (separatorMode == 1f) {
                    str = str + number.substring(0, count) + "." + number.substring(count, 3);
                }

                number = number.substring(3, number.length());
            }

            number = str + number;
        }


        return number;
    }



    private List<String> findNumbers(String in) {
        List<String> allMatches = new ArrayList<String>();
        // Matches a digit run optionally followed by up to seven ".digits" parts, so "12.5" is one
        // match, not two.
        final Pattern p = Pattern.compile("\\d+(\\.\\d+)?+(\\.\\d+)?+(\\.\\d+)?+(\\.\\d+)?+(\\.\\d+)?+(\\.\\d+)?+(\\.\\d+)?");
        final Matcher m = p.matcher(in);
        while (m.find()) {
            allMatches.add(m.group());
        }

        return allMatches;
    }

    public String format(String str) {
        // The mode is re-read on every call and kept in a field that groupDigits and
        // stripSeparators depend on.
        separatorMode = SharedPrefs.getFloat(PrefKeys.separatorModeKey, 0f);

        // Old separators are removed first so that re-formatting text that is already grouped does
        // not group it twice.
        str = stripSeparators(str);

        if (separatorMode == 1f) {
            // In mode 1 the decimal commas become dots so that findNumbers sees the decimal part
            // as one number. A comma with no digit on one side is not in a number and stays.
            str = str.replaceAll("(?<=\\d),(?=\\d)", ".");
        }


        List<String> list = findNumbers(str);

        // Each number is changed where it stands, after the one before it: the same digits inside
        // other numbers or in a fraction are left alone.
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            int at = str.indexOf(list.get(i), from);
            String rest = str.substring(at + list.get(i).length());
            int dotIndex = list.get(i).indexOf(".");
            if (dotIndex == -1) {
                str = str.substring(0, at) + groupDigits(list.get(i));
            } else {
                String splitStr = list.get(i).substring(0, dotIndex);
                String fraction = list.get(i).substring(dotIndex);

                if (separatorMode == 1f) {
                    // This number's decimal dot goes back to a comma before grouping, so the
                    // grouping dots inserted next and those of earlier numbers are not converted.
                    fraction = fraction.replace(".", ",");
                }

                str = str.substring(0, at) + groupDigits(splitStr) + fraction;
            }
            from = str.length();
            str = str + rest;
        }


        return str;
    }

    public void insertText(String text, EditText editText) {
        int index = editText.getSelectionStart();

        Editable editable = editText.getText();
        editable.insert(index, text);
    }

    /**
     * Removes the grouping character of the current mode. It returns null for any mode other than
     * 0 or 1, and it uses mode 0 until format has run once.
     */
    public String stripSeparators(String formattedNum) {
        if(separatorMode == 0f) {
            formattedNum = formattedNum.replace(",", "");
        } else if(separatorMode == 1f) {
            formattedNum = formattedNum.replace(".", "");
        } else {
            formattedNum = null;
        }
        return formattedNum;
    }

    public boolean isDigits(String string) {
        // '*' also accepts the empty string, so "" counts as digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(string).matches();
    }
}
