/*
 * Validates the two fields, then posts phone and password to the login path. The reply is parsed
 * on the callback thread and handed to the UI thread, where a success stores the user, posts the
 * login event and closes the screen, and a refusal shows the server's message.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.entity.User;
import com.cylario.software.event.EventMessage;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiUrls;
import com.cylario.software.utils.SpUtils;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The login screen that logged-out users and expired sessions are sent to: logs in with phone and
 * password, keeps the user, posts "OnLoginSuccess" and closes with RESULT_OK.
 */
public class NewLoginActivity extends AppCompatActivity {
    /**
     * Both fields are assigned in onCreate and read in login.
     */
    private EditText phone;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(v -> login());
    }

    private void login() {
        // Only empty fields are rejected. Text made of spaces passes and is sent as typed.
        if (TextUtils.isEmpty(phone.getText()) || TextUtils.isEmpty(password.getText())) {
            ToastUtils.show(R.string.login_empty);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone.getText().toString());
        params.put("password", password.getText().toString());
        // No request is sent while either field is empty, because of the return above.
        HttpClient.postJson(ApiUrls.BASE_URL + ApiUrls.loginPath, params, new HttpCallback(this) {
            @Override
            public void onResponse(Call call, String result) {
                // obj can be null for a reply fastjson cannot turn into an object, and
                // onLoginReply checks for that.
                JSONObject obj = JSONObject.parseObject(result);
                // The reply is handled on the UI thread, because it shows toasts, sets the result
                // and finishes the activity.
                runOnUiThread(() -> onLoginReply(obj));
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A network failure keeps the screen open with the input intact.
                ToastUtils.show(R.string.network_error);
            }
        });
    }

    private void onLoginReply(JSONObject obj) {
        // Code 100000 is the only success. The data object must be present, or the next line
        // throws.
        if (obj != null && obj.getIntValue("code") == 100000) {
            User user = JSONObject.parseObject(obj.getJSONObject("data").toJSONString(), User.class);
            // The in-memory user is set and saved before the event is posted, so subscribers
            // reacting to "OnLoginSuccess" already find the user.
            User.setInstance(user);
            SpUtils.saveUser(user);
            EventBus.getDefault().post(new EventMessage("OnLoginSuccess"));
            setResult(RESULT_OK);
            finish();
        } else if (obj != null) {
            // Any other code shows the server's msg. A null reply falls through both branches and
            // shows nothing.
            ToastUtils.show(obj.getString("msg"));
        }
    }
}
