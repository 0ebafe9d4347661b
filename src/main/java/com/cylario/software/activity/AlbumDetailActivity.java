package com.cylario.software.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An album's page, opened with the album's id (int extra "albumId").
 */
public class AlbumDetailActivity extends AppCompatActivity {
}
