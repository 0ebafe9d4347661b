package com.cylario.software.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that play media.
 */
public class BaseAudioActivity2 extends AppCompatActivity {
}
