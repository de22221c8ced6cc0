package com.jalrolix.mocha.module.selfcare.shakegame.model;

/**
 * A money prize won in the shake game, and whether it was paid to a MytelPay number.
 */
public class BigPrize {
    private final String id;
    private final String receivedTime;
    private final String receivingNumber;
    private final String dateTime;
    private final String prizeName;
    private final int prizeValue;
    private final boolean isReceived;

    public BigPrize(String id, String receivedTime, String receivingNumber, String dateTime, String prizeName, int prizeValue, boolean isReceived) {
        this.id = id;
        this.receivedTime = receivedTime;
        this.receivingNumber = receivingNumber;
        this.dateTime = dateTime;
        this.prizeName = prizeName;
        this.prizeValue = prizeValue;
        this.isReceived = isReceived;
    }
}
