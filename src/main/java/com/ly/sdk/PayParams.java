package com.ly.sdk;

/**
 * One order, filled by the game before LYPlatform.pay.
 */
public class PayParams {

    /** Price in the smallest unit of the currency (fen for CNY). */
    private int price;
    private String currency;
    private String productId;
    private String productName;
    /** The game server's order id. */
    private String gameOrderID;
    /** The SDK's own order id. */
    private String orderID;
    /** The channel's order id. */
    private String channelOrderID;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getGameOrderID() {
        return gameOrderID;
    }

    public void setGameOrderID(String gameOrderID) {
        this.gameOrderID = gameOrderID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getChannelOrderID() {
        return channelOrderID;
    }

    public void setChannelOrderID(String channelOrderID) {
        this.channelOrderID = channelOrderID;
    }
}
