/*
 * Auto-refresh loop: while owner.refreshing holds, it sleeps ten seconds and then sends code 919
 * to the tab.
 */
package com.finance.activitys;

// 自动刷新自选行情线程
final class RefreshThread extends Thread {
    private Tab_OptionalA owner;

    RefreshThread(Tab_OptionalA owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The flag is only checked after each send, so clearing it during a sleep still lets one
        // more message through.
        while (owner.refreshing) {
            try {
                sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            owner.sendHandlerMessage(919);
        }
    }
}
