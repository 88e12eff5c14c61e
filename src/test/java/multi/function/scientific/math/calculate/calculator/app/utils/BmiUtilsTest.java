package multi.function.scientific.math.calculate.calculator.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.SampleRecord;

@RunWith(RobolectricTestRunner.class)
public class BmiUtilsTest {

    /**
     * The PrefKeys values are hidden strings that the decoder leaves empty, so every key
     * is "". The real keys are distinct; tests give each BMI key a distinct name of its own, new
     * for each test since SharedPrefs keeps its preference files across tests.
     */
    public static void freshKeys() {
        String run = "#" + System.nanoTime();
        // Only these six keys are renamed; any other PrefKeys value stays as it is.
        PrefKeys.heightKey = "heightKey" + run;
        PrefKeys.targetWeightKey = "targetWeightKey" + run;
        PrefKeys.heightUnitKey = "heightUnitKey" + run;
        PrefKeys.weightUnitKey = "weightUnitKey" + run;
        PrefKeys.reminderOnKey = "reminderOnKey" + run;
        PrefKeys.alarmTimeKey = "alarmTimeKey" + run;
    }

    @Before
    public void setUp() {
        freshKeys();
    }

    @Test
    public void categoriesFollowTheBmiBands() {
        // Each band edge and the value just above it: an edge stays in the lower category, e.g.
        // 18.5 is 3 and 18.6 is 4.
        double[] bmi = {15, 15.1, 16, 16.1, 18.5, 18.6, 25, 25.1, 30, 30.1, 35, 35.1, 40, 40.1};
        int[] category = {1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8};
        // Categories 1 to 3 read Underweight, 4 Normal, 5 and 6 Overweight, 7 and 8 Obese.
        String[] label = {"Underweight", "Underweight", "Underweight", "Underweight", "Underweight", "Normal", "Normal",
                "Overweight", "Overweight", "Overweight", "Overweight", "Obese", "Obese", "Obese"};
        for (int i = 0; i < bmi.length; i++) {
            assertEquals("category of " + bmi[i], category[i], BmiUtils.bmiCategory(bmi[i]));
            assertEquals("label of " + bmi[i], label[i], BmiUtils.getBmiCategoryLabel(category[i]));
        }
    }

    @Test
    public void unitsConvertBothWays() {
        // 70 / 1.75² = 22.857, expected exactly as 22.9, so the result is rounded to one decimal.
        assertEquals(22.9f, BmiUtils.computeBmi(70, BmiUtils.cmToMeters(175)), 0f);
        double height = BmiUtils.feetInchesToMeters(5, 9);
        // 5 ft 9 in is 69 in × 0.0254 = 1.7526 m.
        assertEquals(1.7526, height, 1e-9);
        // Whole feet, 5; the remaining 9 inches follow within 0.01.
        assertEquals(5.0, BmiUtils.metersToFeet(height), 0);
        assertEquals(9.0, BmiUtils.inchesRemainder(height), 0.01);
        assertEquals(175.0, BmiUtils.metersToCm(1.75), 1e-9);
        assertEquals(154.0, BmiUtils.kgToPounds(BmiUtils.poundsToKg(154)), 1e-4);
        double kg = BmiUtils.stonePoundsToKg(10, 7);
        // 10 st 7 lb is 147 lb, about 66.678 kg.
        assertEquals(66.678, kg, 1e-3);
        assertEquals(10.0, BmiUtils.kgToStones(kg), 0);
        assertEquals(7.0, BmiUtils.poundsRemainder(kg), 0.01);
    }

    @Test
    public void aSecondSaveOnTheSameDayReplacesTheFirst() {
        // A record from a day earlier (86400000 ms) must survive the saves below.
        ApplicationEx.getInstance().getDaoSession().getBmiDataDao()
                .save(new SampleRecord(null, System.currentTimeMillis() - 86400000L, 72f, 23.5f, 1.75f));

        BmiUtils.saveRecord(71f, 23.2f, 1.75f);
        // Same day as the save above, so it replaces that record: two remain, yesterday's first.
        BmiUtils.saveRecord(70f, 22.9f, 1.75f);

        List<SampleRecord> records = BmiUtils.listRecords();
        assertEquals(2, records.size());
        assertEquals(72f, records.get(0).getWeight(), 0f);
        assertEquals(70f, records.get(1).getWeight(), 0f);
        // getHeight returns the second saveRecord value, 22.9.
        assertEquals(22.9f, records.get(1).getHeight(), 0f);
        assertEquals(1.75f, records.get(1).getDepth(), 0f);
    }
}
