package com.cyrito.picards;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Value returned by native code from getOMRResult. The map is stored and returned by reference, so
 * callers share it and changes to it are visible to all.
 */
public final class OMRResult {
    final HashMap<Integer, ArrayList<Byte>> mResponse;

    final int mStudentId;

    final int mExamId;

    final int mSetId;

    final int mFormatId;

    public OMRResult(
            HashMap<Integer, ArrayList<Byte>> rResponse,
            int StudentId,
            int ExamId,
            int SetId,
            int FormatId) {
        this.mResponse = rResponse;
        this.mStudentId = StudentId;
        this.mExamId = ExamId;
        this.mSetId = SetId;
        this.mFormatId = FormatId;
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

    @Override
    public String toString() {
        // The text includes the whole response map, so its length grows with the number of
        // entries.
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
