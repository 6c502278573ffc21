/*
 * Starts the app and handles sign-in. A stored session is handed straight to
 * SessionManager.checkLogin, and this screen closes without ever building its layout. Otherwise
 * the form is shown. login() checks both fields locally, then posts them through
 * Constant.callAnApi. A status-true JSON answer is saved with createLoginSession before
 * MainActivity opens, so MainActivity already finds the session. Every failure ends up as text in
 * errorMsg.
 */
package com.mirirex.aft.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mirirex.aft.Constant;
import com.mirirex.aft.MainActivity;
import com.mirirex.aft.R;
import com.mirirex.aft.databinding.ActivityLoginBinding;
import com.mirirex.aft.session.SessionManager;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. With a stored session it hands over to MainActivity; otherwise the trainer signs
 * in with the unique id and password.
 */
public class LoginActivity extends AppCompatActivity {

    ActivityLoginBinding binding;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(this);
        // The return stops onCreate here, so binding is never inflated and no listeners are
        // attached for an activity that is already finishing.
        if (session.isLoggedIn()) {
            session.checkLogin();
            finish();
            return;
        }
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Constant.setStatusBar(this);

        binding.ivShowHide.setOnClickListener(view -> togglePassword());
        binding.btnLogin.setOnClickListener(view -> login());
    }

    private void togglePassword() {
        // hidden is true while the password mask is active. A tap swaps between masked and plain
        // text and switches the eye icon to match.
        boolean hidden = binding.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod;
        binding.etPassword.setTransformationMethod(hidden
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        binding.ivShowHide.setImageResource(hidden ? R.drawable.passwordeyeclose : R.drawable.passwordeye);
        // Puts the cursor back at the end of the text after the transformation swap.
        binding.etPassword.setSelection(binding.etPassword.length());
    }

    private void login() {
        String uniqueId = binding.etEmail.getText().toString().trim();
        // Unlike the id, the password is not trimmed, so a password of only spaces passes the
        // empty check below.
        String password = binding.etPassword.getText().toString();
        Constant.hideKeyBoard(this, binding.etPassword);
        // Clears the previous message first so an old error does not linger next to a new attempt.
        binding.errorMsg.setText("");
        if (uniqueId.isEmpty()) {
            binding.errorMsg.setText(R.string.invalid_username);
            return;
        }
        if (password.isEmpty()) {
            binding.errorMsg.setText(R.string.invalid_password);
            return;
        }

        Constant.callAnApi(this, Constant.getUrl().doLogin(uniqueId, password), new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    // A null body, text that is not JSON, or a missing "status" or "data" key all
                    // throw and fall into the catch, which shows the generic login_failed text.
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getBoolean("status")) {
                        session.createLoginSession(jsonObject.getJSONObject("data"));
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        // If the server sends no "message", the local login_failed string is shown
                        // instead.
                        binding.errorMsg.setText(jsonObject.optString("message", getString(R.string.login_failed)));
                    }
                } catch (Exception e) {
                    binding.errorMsg.setText(R.string.login_failed);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A network failure shows the throwable's own message rather than a localised
                // string.
                binding.errorMsg.setText(t.getMessage());
            }
        });
    }
}
