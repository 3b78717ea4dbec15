/*
 * Receives datagrams on the news service's socket while the service runs. Each new bracketed
 * message goes to the handler to be displayed. It shares the socket, packet, counter and
 * last-message fields with the service.
 */
package com.privirel.finance.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class NewsReceiveThread extends Thread {

    private NewsOnTopService service;
    private Handler handler;

    NewsReceiveThread(NewsOnTopService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public final void run() {
        while (service.running) {
            try {
                service.socket.receive(service.receivePacket);
                service.pendingCount = service.pendingCount - 1;
                // Decodes all 1000 buffer bytes whatever was received; only text between the first
                // [ and first ] is used.
                String rev = new String(service.receivePacket.getData(), 0, 1000, "UTF-8");
                // the news text is enclosed in square brackets
                if (rev.indexOf("[") >= 0 && rev.indexOf("]") >= 0) {
                    String message = rev.substring(rev.indexOf("[") + 1, rev.indexOf("]"));
                    // A repeat of the previous message is skipped, so two [hello] packets give one
                    // toast.
                    if (!message.equals(service.lastMessage)) {
                        Message msg = handler.obtainMessage();
                        Bundle data = new Bundle();
                        data.putString("message", message);
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }
                    service.lastMessage = message;
                }
            } catch (Exception e) {
            }
        }
    }
}
