package com.cylario.software.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A video's page in the second detail style, opened with the video's id (int extra "videoId").
 */
public class VideoDetailType2Activity extends AppCompatActivity {
}
