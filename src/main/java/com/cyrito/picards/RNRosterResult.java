/*
 * Holds an int id and a byte option, returned in lists by PiCardsProxy.getResult; toString prints
 * both fields.
 */
package com.cyrito.picards;

public final class RNRosterResult {
    final int mId;

    final byte mOption;

    public RNRosterResult(
            int id,
            byte option) {
        this.mId = id;
        this.mOption = option;
    }

    public int getId() {
        return mId;
    }

    public byte getOption() {
        return mOption;
    }

    @Override
    public String toString() {
        return "RNRosterResult{" +
                "mId=" + mId +
                "," +
                "mOption=" + mOption +
                "}";
    }
}
