/*
 * Holds one day's challenge: day number, title and repetition strings appended in order.
 */
package com.mimelio.day.challenges.butt.model;

import java.util.ArrayList;

public class ChallengeData {
    public int mDay = 1;
    public String mTitle = "Day 1";
    public ArrayList<String> mRepetitions = new ArrayList<>();

    public void addRepetition(String repetition) {
        mRepetitions.add(repetition);
    }
}
