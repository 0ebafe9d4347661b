package com.cylario.software.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The login screen that expired sessions are sent to.
 */
public class NewLoginActivity extends AppCompatActivity {
}
