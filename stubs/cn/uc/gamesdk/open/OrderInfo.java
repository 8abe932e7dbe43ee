// Stand-in for the UC game SDK's order, made by its pay.
package cn.uc.gamesdk.open;

public class OrderInfo {
    private final String orderId;
    private final float orderAmount;

    public OrderInfo(String orderId, float orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    public String getOrderId() { return orderId; }
    public float getOrderAmount() { return orderAmount; }
    /**
     * Always 0 here; the real order gives the pay channel used.
     */
    public int getPayWay() { return 0; }
    public String getPayWayName() { return "stand-in"; }

    @Override
    public String toString() {
        return "order " + orderId + " amount=" + orderAmount;
    }
}
