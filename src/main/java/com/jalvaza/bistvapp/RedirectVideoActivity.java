/*
 * Forwards to VideoDetailActivity, with no extras, when KeyManagement reports a stored value of
 * "true". In every case this activity finishes at once, so it never stays on the back stack.
 */
package com.jalvaza.bistvapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class RedirectVideoActivity extends AppCompatActivity {

    KeyManagement keys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect_video);

        keys = new KeyManagement(getApplicationContext());
        if (keys.checkValue().equals("true")) {
            Intent i = new Intent(getApplicationContext(), VideoDetailActivity.class);
            startActivity(i);
            finish();
        } else {
            finish();
        }
    }
}
