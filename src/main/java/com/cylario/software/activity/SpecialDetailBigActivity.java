package com.cylario.software.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A special's page with a big head, opened with the special's id (int extra "specialId").
 */
public class SpecialDetailBigActivity extends AppCompatActivity {
}
