package com.daldezo.allenmajortestpaper;

import android.content.Intent;
import android.os.Bundle;

public final class SplashActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes right away, so Back from HomeActivity never returns to this screen.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
