/*
 * Groups two LiveDataAddress objects, lastselect and receiver, with a receivertype string; it has
 * only getters and setters, and each field stays null until set.
 */
package net.ixrito.wkzjapp.bean;

public class LiveAddressModify {

    private LiveDataAddress lastselect;
    private String receivertype;
    private LiveDataAddress receiver;

    public LiveDataAddress getLastselect() {
        return lastselect;
    }

    public void setLastselect(LiveDataAddress lastselect) {
        this.lastselect = lastselect;
    }

    public String getReceivertype() {
        return receivertype;
    }

    public void setReceivertype(String receivertype) {
        this.receivertype = receivertype;
    }

    public LiveDataAddress getReceiver() {
        return receiver;
    }

    public void setReceiver(LiveDataAddress receiver) {
        this.receiver = receiver;
    }
}
