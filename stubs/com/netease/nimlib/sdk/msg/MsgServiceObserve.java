// Stand-in for the NetEase NIM SDK's MsgServiceObserve: observers of incoming messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<List<IMMessage>>> receivers = new ArrayList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receivers.remove(observer);
        if (register) receivers.add(observer);
    }

    /**
     * Observers hear only this call's messages; the SDK pushes server arrivals.
     */
    void notifyReceived(List<IMMessage> messages) {
        for (Observer<List<IMMessage>> observer : new ArrayList<>(receivers)) {
            observer.onEvent(messages);
        }
    }
}
