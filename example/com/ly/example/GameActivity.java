/*
 * Acts as the host game for the example run. onCreate starts the SDK through LYPlatform.init with
 * a listener whose every method formats its call as name(args) and passes it to print. print logs
 * the line and appends it to callbacks, which the runner polls to know when an asynchronous step
 * has finished. The package-private methods let the runner trigger login, role events, a purchase,
 * the privacy protocol, logout and exit one at a time. onActivityResult is forwarded to LYSDK so
 * that the callbacks registered through setActivityCallback receive it.
 */
package com.ly.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.eventlog.GameEvent;
import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.protocol.IProtocolListener;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game's part: it inits the SDK and calls it as a game does, printing every callback. */
public class GameActivity extends Activity {

    /**
     * Copy-on-write because callbacks may be added from another thread while the runner iterates;
     * each loop reads a snapshot and cannot throw ConcurrentModificationException.
     */
    final List<String> callbacks = new CopyOnWriteArrayList<String>();

    private final LYInitListener listener = new LYInitListener() {
        public void onInitResult(int code, String msg) {
            print("onInitResult(" + code + ", " + msg + ")");
        }

        public void onPayResult(int code, String msg) {
            print("onPayResult(" + code + ", " + msg + ")");
        }

        public void onLoginResult(int code, UToken token) {
            print("onLoginResult(" + code + ", " + token + ")");
        }

        public void onLogout() {
            print("onLogout()");
        }

        public void onSwitchAccount(UToken token) {
            print("onSwitchAccount(" + token + ")");
        }

        public void onExit(int code) {
            print("onExit(" + code + ")");
        }

        public void onRealNameResult(LRealNameInfo info) {
            print("onRealNameResult(" + info + ")");
        }
    };

    void print(String line) {
        System.out.println("[game] " + line);
        callbacks.add(line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LYPlatform.getInstance().init(this, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    void login() {
        LYPlatform.getInstance().login(this);
    }

    void playRole() {
        // Reported in the order a player produces them: picking server 12, creating role_1,
        // levelling up, then spending gold.
        GameEvent.selectServer(this, "12", "Server 12");
        GameEvent.register(this, "role_1", "Hero");
        GameEvent.levelup(this, 2, 1500);
        GameEvent.currencyConsume(this, "gold", 1, 301, 50);
    }

    void buy() {
        PayParams params = new PayParams();
        // 600 in the smallest unit of CNY, which is 6.00 yuan.
        params.setPrice(600);
        params.setCurrency("CNY");
        params.setProductId("gem_60");
        params.setProductName("60 gems");
        params.setGameOrderID("game_order_1");
        // All three order ids are set up front; LYPay passes them to the checkout event before the
        // channel plugin sees the order.
        params.setOrderID("ly_order_1");
        params.setChannelOrderID("channel_order_1");
        LYPlatform.getInstance().pay(this, params);
    }

    void showProtocol() {
        LYPlatform.getInstance().showProtocol(this, new IProtocolListener() {
            // This is the entry the runner waits for after it clicks the dialog's positive button.
            public void onAgreed() {
                print("onAgreed()");
            }
        });
    }

    void logout() {
        LYPlatform.getInstance().logout();
    }

    void exit() {
        LYPlatform.getInstance().exitSDK();
    }
}
