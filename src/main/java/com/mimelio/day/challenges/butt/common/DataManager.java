/*
 * Keeps the fixed thirty-day exercise plan in memory and stores the user's progress and settings
 * in one private SharedPreferences file named "Butt". The single instance is made on the first
 * getInstance call, which also runs loadData, so every other method can rely on the plan list
 * being filled. Progress is kept as one boolean per repetition under "day_index" keys. The
 * day-level queries, such as whether a day is completed and how many repetitions are done, are
 * built by looping over those per-repetition flags. Reminder settings and the remove-ads flag live
 * in the same file under their own keys, with defaults applied when a key has never been written.
 */
package com.mimelio.day.challenges.butt.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimelio.day.challenges.butt.Application;
import com.mimelio.day.challenges.butt.model.ChallengeData;

import java.util.ArrayList;
import java.util.Locale;

public class DataManager {
    /**
     * Stays null until the first getInstance call, which creates and fills it.
     */
    private static DataManager mInstance = null;

    /**
     * Plan entries ordered by day, so the entry for day d sits at index d - 1; getChallengeData
     * depends on this order.
     */
    private ArrayList<ChallengeData> mChallenges;
    /**
     * Welcome and disclaimer text set once in loadData and returned unchanged by getAboutString.
     */
    private String mAboutString;

    /**
     * Builds the instance and fills it through loadData before returning it, so a caller never
     * gets an empty plan; later calls return the same object without reloading.
     */
    public static DataManager getInstance() {
        if (mInstance == null) {
            mInstance = new DataManager();
            mInstance.loadData();
        }

        return mInstance;
    }

    /**
     * Builds the plan from literals: thirty entries for days 1 to 30, each with exactly three
     * repetition lines in the order squats, bridges, lunges. Progress keys use the 1-based
     * position of a line in this list, so reordering or inserting lines changes which stored flag
     * belongs to which exercise; for example key "5_2" means the second line of day 5, its
     * bridges.
     */
    private void loadData()
    {
        mAboutString = "Welcome and congratulations for joining us in the 30 Day Butt Challenge." +
                "Please ensure you review the form video.\n\n" +
                "******** Warning ********\n\n" +
                "Exercising frequently can cause an increase in energy, good vibes, feelings," +
                " improved mood, fat loss, increased immune function and drastic reduction in stress." +
                " Your welcome, sharing is caring. You have been warned ;-)\n\n"+
                "Note: All information provided by this app is of a general nature and is furnished only for " +
                "educational/entertainment purpose only. No information is to be taken as medical" +
                " or other health advice pertaining to any individual specific health or medical condition." +
                " You agree that use of this information is at your own risk and hold the providers of the " +
                "application harmless from any and all losses, liabilities, injuries or damages resulting " +
                "from any and all claims.";

        // A new list each time, so the plan is replaced rather than appended to.
        mChallenges = new ArrayList<>();
        // One variable is reused for every entry, but each block assigns a fresh ChallengeData
        // before filling it, so no two days share an object.
        ChallengeData challenge;

        // Day number, title and list position must agree: the entry added first is day 1 at index
        // 0, and every later block keeps that pairing.
        challenge = new ChallengeData();
        challenge.mDay = 1;
        challenge.mTitle = "DAY 1";
        challenge.mRepetitions.add("15 SQUATS");
        challenge.mRepetitions.add("5 BRIDGES");
        challenge.mRepetitions.add("10 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 2;
        challenge.mTitle = "DAY 2";
        challenge.mRepetitions.add("20 SQUATS");
        challenge.mRepetitions.add("5 BRIDGES");
        challenge.mRepetitions.add("10 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 3;
        challenge.mTitle = "DAY 3";
        challenge.mRepetitions.add("20 SQUATS");
        challenge.mRepetitions.add("10 BRIDGES");
        challenge.mRepetitions.add("10 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 4;
        challenge.mTitle = "DAY 4";
        challenge.mRepetitions.add("25 SQUATS");
        challenge.mRepetitions.add("10 BRIDGES");
        challenge.mRepetitions.add("15 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 5;
        challenge.mTitle = "DAY 5";
        challenge.mRepetitions.add("30 SQUATS");
        challenge.mRepetitions.add("10 BRIDGES");
        challenge.mRepetitions.add("20 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 6;
        challenge.mTitle = "DAY 6";
        challenge.mRepetitions.add("30 SQUATS");
        challenge.mRepetitions.add("10 BRIDGES");
        challenge.mRepetitions.add("20 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 7;
        challenge.mTitle = "DAY 7";
        challenge.mRepetitions.add("35 SQUATS");
        challenge.mRepetitions.add("15 BRIDGES");
        challenge.mRepetitions.add("20 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 8;
        challenge.mTitle = "DAY 8";
        challenge.mRepetitions.add("35 SQUATS");
        challenge.mRepetitions.add("20 BRIDGES");
        challenge.mRepetitions.add("25 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 9;
        challenge.mTitle = "DAY 9";
        challenge.mRepetitions.add("35 SQUATS");
        challenge.mRepetitions.add("20 BRIDGES");
        challenge.mRepetitions.add("25 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 10;
        challenge.mTitle = "DAY 10";
        challenge.mRepetitions.add("40 SQUATS");
        challenge.mRepetitions.add("20 BRIDGES");
        challenge.mRepetitions.add("30 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 11;
        challenge.mTitle = "DAY 11";
        challenge.mRepetitions.add("40 SQUATS");
        challenge.mRepetitions.add("25 BRIDGES");
        challenge.mRepetitions.add("30 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 12;
        challenge.mTitle = "DAY 12";
        challenge.mRepetitions.add("45 SQUATS");
        challenge.mRepetitions.add("25 BRIDGES");
        challenge.mRepetitions.add("30 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 13;
        challenge.mTitle = "DAY 13";
        challenge.mRepetitions.add("45 SQUATS");
        challenge.mRepetitions.add("30 BRIDGES");
        challenge.mRepetitions.add("35 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 14;
        challenge.mTitle = "DAY 14";
        challenge.mRepetitions.add("50 SQUATS");
        challenge.mRepetitions.add("30 BRIDGES");
        challenge.mRepetitions.add("35 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 15;
        challenge.mTitle = "DAY 15";
        challenge.mRepetitions.add("50 SQUATS");
        challenge.mRepetitions.add("30 BRIDGES");
        challenge.mRepetitions.add("40 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 16;
        challenge.mTitle = "DAY 16";
        challenge.mRepetitions.add("55 SQUATS");
        challenge.mRepetitions.add("35 BRIDGES");
        challenge.mRepetitions.add("40 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 17;
        challenge.mTitle = "DAY 17";
        challenge.mRepetitions.add("55 SQUATS");
        challenge.mRepetitions.add("35 BRIDGES");
        challenge.mRepetitions.add("40 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 18;
        challenge.mTitle = "DAY 18";
        challenge.mRepetitions.add("55 SQUATS");
        challenge.mRepetitions.add("40 BRIDGES");
        challenge.mRepetitions.add("45 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 19;
        challenge.mTitle = "DAY 19";
        challenge.mRepetitions.add("60 SQUATS");
        challenge.mRepetitions.add("40 BRIDGES");
        challenge.mRepetitions.add("45 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 20;
        challenge.mTitle = "DAY 20";
        challenge.mRepetitions.add("60 SQUATS");
        challenge.mRepetitions.add("40 BRIDGES");
        challenge.mRepetitions.add("50 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 21;
        challenge.mTitle = "DAY 21";
        challenge.mRepetitions.add("65 SQUATS");
        challenge.mRepetitions.add("45 BRIDGES");
        challenge.mRepetitions.add("50 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 22;
        challenge.mTitle = "DAY 22";
        challenge.mRepetitions.add("65 SQUATS");
        challenge.mRepetitions.add("45 BRIDGES");
        challenge.mRepetitions.add("50 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 23;
        challenge.mTitle = "DAY 23";
        challenge.mRepetitions.add("65 SQUATS");
        challenge.mRepetitions.add("50 BRIDGES");
        challenge.mRepetitions.add("55 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 24;
        challenge.mTitle = "DAY 24";
        challenge.mRepetitions.add("70 SQUATS");
        challenge.mRepetitions.add("50 BRIDGES");
        challenge.mRepetitions.add("55 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 25;
        challenge.mTitle = "DAY 25";
        challenge.mRepetitions.add("70 SQUATS");
        challenge.mRepetitions.add("50 BRIDGES");
        challenge.mRepetitions.add("60 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 26;
        challenge.mTitle = "DAY 26";
        challenge.mRepetitions.add("70 SQUATS");
        challenge.mRepetitions.add("55 BRIDGES");
        challenge.mRepetitions.add("60 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 27;
        challenge.mTitle = "DAY 27";
        challenge.mRepetitions.add("75 SQUATS");
        challenge.mRepetitions.add("55 BRIDGES");
        challenge.mRepetitions.add("65 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 28;
        challenge.mTitle = "DAY 28";
        challenge.mRepetitions.add("75 SQUATS");
        challenge.mRepetitions.add("60 BRIDGES");
        challenge.mRepetitions.add("65 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        challenge.mDay = 29;
        challenge.mTitle = "DAY 29";
        challenge.mRepetitions.add("80 SQUATS");
        challenge.mRepetitions.add("60 BRIDGES");
        challenge.mRepetitions.add("70 LUNGES");
        mChallenges.add(challenge);

        challenge = new ChallengeData();
        // Last entry; getDayCount reports 30 because it counts the entries added here.
        challenge.mDay = 30;
        challenge.mTitle = "DAY 30";
        challenge.mRepetitions.add("90 SQUATS");
        challenge.mRepetitions.add("60 BRIDGES");
        challenge.mRepetitions.add("70 LUNGES");
        mChallenges.add(challenge);
    }

    /**
     * Taken from the list size rather than a constant, so adding or removing plan entries in
     * loadData changes it.
     */
    public int getDayCount(){
        return mChallenges.size();
    }

    /**
     * True only when every repetition of the day has its flag set, returning false at the first
     * unset one. The day must lie between 1 and getDayCount, or getChallengeData throws from
     * ArrayList.get.
     */
    public boolean isCompletedDay(int day)
    {
        int cnt = getChallengeData(day).mRepetitions.size();
        for(int r = 0; r < cnt; r++)
        {
            // The loop counter starts at 0 but stored keys use 1-based repetition indexes, hence
            // r+1.
            if(!isCompletedRepetition(day, r+1))
                return false;
        }

        return true;
    }

    /**
     * Reads the flag under a key such as "4_2" for day 4, second repetition. A key that was never
     * written reads as false, so untouched repetitions count as incomplete. Formatting with
     * Locale.US keeps the digits in ASCII whatever the device locale, so the keys written and read
     * always match.
     */
    public boolean isCompletedRepetition(int day, int index)
    {
        String key = String.format(Locale.US, "%d_%d", day, index);
        SharedPreferences sf = getSharedPreferences();
        return sf.getBoolean(key, false);
    }

    /**
     * Writes false instead of removing the key; reads treat both cases the same. Using apply
     * updates the in-memory preferences at once and writes to disk in the background, so a read
     * right after already sees the change.
     */
    public void uncompleteRepetition(int day, int index)
    {
        String key = String.format(Locale.US, "%d_%d", day, index);
        SharedPreferences sf = getSharedPreferences();
        sf.edit().putBoolean(key, false).apply();
    }

    /**
     * Uses the same key format as isCompletedRepetition. The index is not checked against the
     * day's repetition count, so any day and index pair can be stored.
     */
    public void completeRepetition(int day, int index)
    {
        String key = String.format(Locale.US, "%d_%d", day, index);
        SharedPreferences sf = getSharedPreferences();
        sf.edit().putBoolean(key, true).apply();
    }

    /**
     * Every progress flag and setting goes through this one private file, fetched again on each
     * call through Application.getInstance().
     */
    private SharedPreferences getSharedPreferences()
    {
        return Application.getInstance().getSharedPreferences("Butt", Context.MODE_PRIVATE);
    }

    public String getChallengeTitle(int day)
    {
        return getChallengeData(day).mTitle;
    }

    /**
     * Counts set flags over positions 1 to the day's repetition count. For example, with "2_1" and
     * "2_3" set, day 2 gives 2 of 3. Keys beyond that count are not looked at.
     */
    public int getCompletedCount(int day)
    {
        int cnt = 0;
        int repetitions = getRepetitionCount(day);
        for(int r = 0; r < repetitions; r++)
        {
            if(isCompletedRepetition(day, r+1))
                cnt++;
        }

        return cnt;
    }

    public int getRepetitionCount(int day)
    {
        return getChallengeData(day).mRepetitions.size();
    }

    /**
     * Maps the 1-based day to list position day - 1, so day 0 or a day past the end throws
     * IndexOutOfBoundsException.
     */
    public ChallengeData getChallengeData(int day){
        return mChallenges.get(day - 1);
    }

    public String getAboutString() {
        return mAboutString;
    }

    /**
     * The reminder counts as on until the user turns it off.
     */
    public boolean isEnabledReminder(){
        return getSharedPreferences().getBoolean("reminder_enabled", true);
    }

    public void enableReminder(boolean enable){
        getSharedPreferences().edit().putBoolean("reminder_enabled", enable).apply();
    }

    /**
     * Stored as a 24-hour value; with the minute default of 0 the reminder reads 09:00 AM until a
     * time is saved.
     */
    public int reminderHour(){
        return getSharedPreferences().getInt("reminder_hour", 9);
    }

    public int reminderMinute(){
        return getSharedPreferences().getInt("reminder_minute", 0);
    }

    public void setReminderHour(int hour){
        getSharedPreferences().edit().putInt("reminder_hour", hour).apply();
    }

    public void setReminderMinute(int minute){
        getSharedPreferences().edit().putInt("reminder_minute", minute).apply();
    }

    /**
     * Turns the stored 24-hour time into a 12-hour label: 9:05 gives "09:05 AM", 12:30 gives
     * "12:30 PM" and 15:00 gives "03:00 PM".
     */
    public String getReminderTimeString(){
        int hour = reminderHour();
        int minute = reminderMinute();

        if(hour >=12){
            // Noon keeps 12, because subtracting 12 would print 00.
            if(hour == 12)
                return String.format(Locale.US, "%02d:%02d PM", hour, minute);
            else{
                return String.format(Locale.US, "%02d:%02d PM", hour-12, minute);
            }
        }

        return String.format(Locale.US, "%02d:%02d AM", hour, minute);
    }

    /**
     * Persists the remove-ads choice, which Shared.isRemoveAds reads back through isRemoveAds.
     */
    public void setRemoveAds(boolean value)
    {
        getSharedPreferences().edit().putBoolean("remove_ads", value).apply();
    }

    /**
     * Defaults to false, so ads stay on until the flag is set.
     */
    public boolean isRemoveAds()
    {
        return getSharedPreferences().getBoolean("remove_ads", false);
    }
}
