/*
 * Shows a real-name form built in code, with a name field, an ID number field, a tip line and a
 * submit button, and posts the input, signed, to the LY server from a background task. A reply
 * with state 1 sets the result code and closes the form; anything else shows a tip and keeps it
 * open. When started as forced there is no later button and back does nothing, so the form's own
 * controls give no way out without a successful submit.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.rating.LYRatingSystem;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LYProxy;
import com.ly.sdk.verify.MapsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The real-name form: name and ID number, sent to the LY server. On success it returns
 * REALNAME_ACTIVITY_RESULT_CODE to the game's activity. A forced form cannot be dismissed.
 */
public class RealNameActivity extends Activity {

    private static final String EXTRA_FORCE = "force";

    private boolean force;
    private EditText nameInput;
    private EditText idCardInput;
    private TextView tipView;

    public static void startRealNameActivity(Context context, boolean force) {
        Intent intent = new Intent(context, RealNameActivity.class);
        intent.putExtra(EXTRA_FORCE, force);
        // Only an activity can get a result back, so only then is the request code used; from
        // another context the activity starts in a new task, which Android requires outside an
        // activity, and the success code reaches no caller.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, LYRatingSystem.REALNAME_ACTIVITY_REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        force = getIntent().getBooleanExtra(EXTRA_FORCE, false);
        // A tap outside the window never closes the form, forced or not.
        setFinishOnTouchOutside(false);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("实名认证");
        layout.addView(title);
        nameInput = new EditText(this);
        nameInput.setHint("姓名");
        layout.addView(nameInput);
        idCardInput = new EditText(this);
        idCardInput.setHint("身份证号");
        layout.addView(idCardInput);
        tipView = new TextView(this);
        layout.addView(tipView);
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout.addView(submit);
        if (!force) {
            Button later = new Button(this);
            later.setText("稍后");
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            layout.addView(later);
        }
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        if (!force) {
            super.onBackPressed();
        }
    }

    private void submit() {
        String name = nameInput.getText().toString().trim();
        String idCard = idCardInput.getText().toString().trim();
        // The ID check is only the length after trim: exactly 18 characters of any kind, so 17
        // digits show the tip and send nothing.
        if (TextUtils.isEmpty(name) || idCard.length() != 18) {
            tipView.setText("请输入姓名和18位身份证号");
            return;
        }
        // Uses the shared thread pool, so the post does not wait behind other tasks on AsyncTask's
        // default serial executor.
        new SubmitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, name, idCard);
    }

    class SubmitTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            try {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", LYSDK.getInstance().getUToken().getUserID() + "");
                params.put("channelId", LYSDK.getInstance().getCurrChannel() + "");
                params.put("name", args[0]);
                params.put("idCard", args[1]);
                // The sign covers every field put before it, so it has to be added last.
                params.put("sign", MapsUtils.sign(params, LYSDK.getInstance().getAppKey()));
                return LYHttpUtils.httpPost(LYProxy.getLYServerUrl() + "/realName/realNameRegister", params);
            } catch (Exception e) {
                Log.e("LYSDK", "real name submit failed.", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result, from a caught failure above, or a non-JSON reply throws here and
            // leaves json null.
            JSONObject json = null;
            try {
                json = new JSONObject(result);
            } catch (Exception e) {
                Log.e("LYSDK", "real name result " + result, e);
            }
            if (json != null && json.optInt("state") == 1) {
                setResult(LYRatingSystem.REALNAME_ACTIVITY_RESULT_CODE);
                finish();
            } else {
                // No JSON means the network tip; a JSON reply with another state shows its msg, or
                // the failure text when msg is absent.
                tipView.setText(json == null ? "网络异常，请重试" : json.optString("msg", "认证失败"));
            }
        }
    }
}
