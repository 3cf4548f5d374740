/*
 * Holds the result for one scanned answer sheet, returned by the native scanner through
 * PiCardsProxy.getOMRResult. It carries a map of responses plus the student, exam, set and format
 * numbers. All fields are final, but the map is stored and returned without copying, so edits made
 * through getResponse are seen by every holder of this object.
 */
package com.cyrito.picards;

import java.util.ArrayList;
import java.util.HashMap;

public final class OMRResult {
    final HashMap<Integer, ArrayList<Byte>> mResponse;

    final int mStudentId;

    final int mExamId;

    final int mSetId;

    final int mFormatId;

    public OMRResult(
            HashMap<Integer, ArrayList<Byte>> response,
            int studentId,
            int examId,
            int setId,
            int formatId) {
        this.mResponse = response;
        this.mStudentId = studentId;
        this.mExamId = examId;
        this.mSetId = setId;
        this.mFormatId = formatId;
    }

    public HashMap<Integer, ArrayList<Byte>> getResponse() {
        return mResponse;
    }

    public int getStudentId() {
        return mStudentId;
    }

    public int getExamId() {
        return mExamId;
    }

    public int getSetId() {
        return mSetId;
    }

    public int getFormatId() {
        return mFormatId;
    }

    /**
     * Fields are joined with commas and no spaces, and the map prints through its own toString.
     */
    @Override
    public String toString() {
        return "OMRResult{" +
                "mResponse=" + mResponse +
                "," +
                "mStudentId=" + mStudentId +
                "," +
                "mExamId=" + mExamId +
                "," +
                "mSetId=" + mSetId +
                "," +
                "mFormatId=" + mFormatId +
                "}";
    }
}
