package com.cylario.software.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A video's page, opened with the video's id (int extra "videoId").
 */
public class VideoDetailActivity extends AppCompatActivity {
}
