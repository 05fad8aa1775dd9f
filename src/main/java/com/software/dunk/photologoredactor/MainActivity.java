/*
 * Shows activity_main and wires btn_open_editor to start RedacAcrivity through an explicit intent
 * that carries no extras.
 */
package com.software.dunk.photologoredactor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen: one button that opens the editor.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the button lookup returns null and
        // setting its listener throws.
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_open_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, RedacAcrivity.class));
            }
        });
    }
}
