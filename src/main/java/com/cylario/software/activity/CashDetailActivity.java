package com.cylario.software.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A withdrawal record's page, opened with the record's id (int extra "id").
 */
public class CashDetailActivity extends AppCompatActivity {
}
