/*
 * Stand-in for a channel's customer service SDK, which is not rebuilt here: its float is a button on
 * the game's screen, and its page a dialog with the role data.
 */
package com.ly.stubs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.base.IServicer;

public class StubServicer implements IServicer {

    private Button floatButton;

    public void showServicer(UserExtraData data) {
        new AlertDialog.Builder(LYSDK.getInstance().getContext())
                .setTitle("客服")
                .setMessage("角色 " + data.getRoleName() + " (" + data.getRoleID() + ")，服务器 " + data.getServerName())
                .setPositiveButton("关闭", null)
                .show();
    }

    public void showServicerFloat(final UserExtraData data) {
        if (floatButton != null) {
            return;
        }
        Activity activity = LYSDK.getInstance().getContext();
        floatButton = new Button(activity);
        floatButton.setText("客服");
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServicer(data);
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatButton);
    }

    public void hideServiceFloat() {
        if (floatButton != null) {
            ((ViewGroup) floatButton.getParent()).removeView(floatButton);
            floatButton = null;
        }
    }
}
