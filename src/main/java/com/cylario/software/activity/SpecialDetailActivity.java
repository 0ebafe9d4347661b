package com.cylario.software.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A special's page, opened with the special's id (int extra "specialId").
 */
public class SpecialDetailActivity extends AppCompatActivity {
}
