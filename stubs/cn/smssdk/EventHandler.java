// Stand-in for cn.smssdk EventHandler: receives the SMS service's results.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
