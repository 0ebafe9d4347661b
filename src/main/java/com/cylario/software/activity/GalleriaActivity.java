package com.cylario.software.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A gallery's page, opened with the gallery's id (int extra "galleriaId").
 */
public class GalleriaActivity extends AppCompatActivity {
}
