package multi.function.scientific.math.calculate.calculator.app.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import multi.function.scientific.calculate.photomath.calculator.R;
import base.util.ResourceUtil;
import base.util.ToastUtil;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.model.gen.BMIDataDao;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.SampleRecord;

public class BmiUtils {

    public static float computeBmi(double weightKg, double heightMeters) {
        return (weightKg < 0) || (heightMeters <= 0) ? 0 :
                Math.round((float) (weightKg / (heightMeters * heightMeters)) * 10) / 10.0F;
    }

    public static double metersToFeet(double d) {
        return (int) (metersToInches(d) / 12);
    }

    public static double feetToMeters(double d) {
        return 0.3048 * d;
    }

    public static double feetInchesToMeters(double feet, double inches) {
        return feetToMeters(feet) + inchesToMeters(inches);
    }

    public static double metersToInches(double d) {
        return 39.37 * d;
    }

    public static double inchesRemainder(double d) {
        return metersToInches(d) % 12;
    }

    public static double kgToStones(double kg) {
        return (int) (kgToPounds(kg) / 14);
    }

    public static double poundsToKg(double d) {
        return 0.4535924 * d;
    }

    public static double metersToCm(double d) {
        return 100 * d;
    }

    public static double cmToMeters(double d) {
        return 0.01 * d;
    }

    public static double kgToPounds(double d) {
        return 2.2046226 * d;
    }

    public static double stonesToKg(double d) {
        return 6.3502932 * d;
    }

    public static double feetToMetersValue(float f) {
        return 0.3048 * f;
    }

    public static double inchesToMeters(double d) {
        return 0.0254 * d;
    }

    public static double poundsRemainder(double d) {
        return kgToPounds(d) % 14;
    }

    public static boolean isReminderOn() {
        return SharedPrefs.getBoolean(PrefKeys.reminderOnKey, false);
    }

    public static String getHeightUnitLabel() {
        return SharedPrefs.getInt(PrefKeys.heightUnitKey, 0) == 1 ?
                ResourceUtil.getString(R.string.fb)
                : ResourceUtil.getString(R.string.f_);
    }

    public static String getWeightUnitLabel(int i) {
        return i == 1 ? ResourceUtil.getString(R.string.gi)
                : i == 2 ? ResourceUtil.getString(R.string.ff)
                : ResourceUtil.getString(R.string.gf);
    }

    public static String getHeightUnitLabel(int i) {
        return i == 1 ? ResourceUtil.getString(R.string.fb)
                : ResourceUtil.getString(R.string.f_);
    }

    public static String getBmiCategoryLabel(int i) {
        String string = ResourceUtil.getString(R.string.b2);
        switch (i) {
            case 1: {
                string = ResourceUtil.getString(R.string.b2);
                break;
            }
            case 2: {
                string = ResourceUtil.getString(R.string.b2);
                break;
            }
            case 3: {
                string = ResourceUtil.getString(R.string.b2);
                break;
            }
            case 4: {
                string = ResourceUtil.getString(R.string.aw);
                break;
            }
            case 5: {
                string = ResourceUtil.getString(R.string.az);
                break;
            }
            case 6: {
                string = ResourceUtil.getString(R.string.az);
                break;
            }
            case 7: {
                string = ResourceUtil.getString(R.string.ax);
                break;
            }
            case 8: {
                string = ResourceUtil.getString(R.string.ax);
            }
        }
        return string;
    }

    public static String getWeightUnitLabel() {
        int i = SharedPrefs.getInt(PrefKeys.weightUnitKey, 0);
        return i == 1 ? ResourceUtil.getString(R.string.gi)
                : i == 2 ? ResourceUtil.getString(R.string.ff)
                : ResourceUtil.getString(R.string.gf);
    }

    public static boolean isValidBmi(double bmi) {
        return bmi >= 10.0 && bmi <= 100.0;
    }

    public static boolean isValidInput(double d, double d1, double d2) {
        return true;
    }

    public static double idealWeight(double d) {
        return 20 * d * d;
    }

    public static double stonePoundsToKg(double d, double d1) {
        return stonesToKg(d) + poundsToKg(d1);
    }

    public static int bmiCategory(double d) {
        return (d <= 15.0 ? 1
                : (15.0 < d) && (d <= 16.0) ? 2
                : (16.0 < d) && (d <= 18.5) ? 3
                : (18.5 < d) && (d <= 25.0) ? 4
                : (25.0 < d) && (d <= 30.0) ? 5
                : (30.0 < d) && (d <= 35.0) ? 6
                : (35.0 < d) && (d <= 40.0) ? 7
                : 8);
    }

    public static double getStoredHeight(float defaultValue) {
        return SharedPrefs.getFloat(PrefKeys.heightKey, defaultValue);
    }

    public static void saveHeight(double height) {
        SharedPrefs.putFloat(PrefKeys.heightKey, Double.valueOf(height).floatValue());
        if (-1.0 == getTargetWeight(-1.0F)) {
            saveTargetWeight(idealWeight(height));
        }
    }

    public static double getTargetWeight(float defaultValue) {
        return SharedPrefs.getFloat(PrefKeys.targetWeightKey, defaultValue);
    }

    public static void saveTargetWeight(double weight) {
        SharedPrefs.putFloat(PrefKeys.targetWeightKey, Double.valueOf(weight).floatValue());
    }

    public static void saveRecord(float weight, float bmi, float height) {
        if (isValidInput(weight, bmi, height)) {
            if (isRecordListEmpty()) {
                saveHeight(height);
            }
            BMIDataDao bmiDataDao = ApplicationEx.getInstance().getDaoSession().getBmiDataDao();
            noop();
            deleteTodayRecord();
            SampleRecord bmiData = new SampleRecord();
            bmiData.setTimestamp(System.currentTimeMillis());
            bmiData.setWeight(weight);
            bmiData.setHeight(bmi);
            bmiData.setDepth(height);
            bmiDataDao.save(bmiData);
            noop();
            ToastUtil.showToast(R.string.b0, Toast.LENGTH_SHORT);
        }
    }

    private static void noop() {
    }

    public static void deleteTodayRecord() {
        BMIDataDao bmiDataDao = ApplicationEx.getInstance().getDaoSession().getBmiDataDao();
        List<SampleRecord> list = listRecords();
        for (SampleRecord bmiData : list) {
            if (DateUtils.isToday(bmiData.getTimestamp())) {
                bmiDataDao.delete(bmiData);
                break;
            }
        }
    }

    public static List<SampleRecord> listRecords() {
        return ApplicationEx.getInstance().getDaoSession().getBmiDataDao()
                .queryBuilder()
                .orderAsc(BMIDataDao.Properties.timeProperty)
                .build().list();
    }

    private static boolean isRecordListEmpty() {
        List<SampleRecord> list = listRecords();
        return list == null || list.isEmpty();
    }

    public static void deleteRecordsWithinWeek() {
        BMIDataDao bmiDataDao = ApplicationEx.getInstance().getDaoSession().getBmiDataDao();
        List<SampleRecord> list = listRecords();
        for (SampleRecord bmiData : list) {
            if (DateUtils.absDaysBetween(bmiData.getTimestamp(), System.currentTimeMillis()) < 7) {
                bmiDataDao.delete(bmiData);
            }
        }
    }

    public static void clearAllRecords() {
        ApplicationEx.getInstance().getDaoSession().getBmiDataDao().deleteAll();
    }

    public static void scheduleReminder(int hourOfDay, int minute) {
        Intent i = new Intent("multi.function.scientific.calculate.photomath.calculator.broadcast.action.alarm");
        i.putExtra("alarm_type", 1);
        i.setPackage(ApplicationEx.getInstance().getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(
                ApplicationEx.getInstance(), 1, i,
                PendingIntent.FLAG_ONE_SHOT
                        | PendingIntent.FLAG_UPDATE_CURRENT);
        long currentTime = System.currentTimeMillis();
        AlarmManager am = (AlarmManager) ApplicationEx.getInstance()
                .getSystemService(Context.ALARM_SERVICE);
        long alarmTime = System.currentTimeMillis();

        Calendar c = Calendar.getInstance();
        long nowMillis = System.currentTimeMillis();
        c.setTimeInMillis(nowMillis);
        c.setTimeZone(TimeZone.getDefault());
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long timeRight = c.getTimeInMillis();

        if (alarmTime > timeRight) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            timeRight = c.getTimeInMillis();
        }

        long alarmRelativeTime = currentTime + (timeRight - alarmTime);
        am.set(AlarmManager.RTC_WAKEUP, alarmRelativeTime, pi);
    }

    public static void cancelReminder() {
        Intent i = new Intent("multi.function.scientific.calculate.photomath.calculator.broadcast.action.alarm");
        i.putExtra("alarm_type", 1);
        i.setPackage(ApplicationEx.getInstance().getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(
                ApplicationEx.getInstance(), 1, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) ApplicationEx.getInstance()
                .getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

    public static void scheduleNextReminder() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(nextAlarmTime());
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int min = c.get(Calendar.MINUTE);
        scheduleReminder(hour, min);
    }

    public static void saveAlarmTime(long j) {
        SharedPrefs.putLong(PrefKeys.alarmTimeKey, Long.valueOf(j));
    }

    public static long nextAlarmTime() {
        // default: 20:00 today, or 20:00 tomorrow if that has already passed
        long defaultTime = DateUtils.startOfToday() + 72000000L;
        if (System.currentTimeMillis() > defaultTime) {
            defaultTime = DateUtils.startOfToday() + 24 * 3600 * 1000L
                    + 72000000L;
        }
        return SharedPrefs.getLong(PrefKeys.alarmTimeKey, defaultTime);
    }

    public static void toggleReminder() {
        boolean enabled = SharedPrefs.getBoolean(PrefKeys.reminderOnKey, false);
        SharedPrefs.putBoolean(PrefKeys.reminderOnKey, !enabled);
    }
}
