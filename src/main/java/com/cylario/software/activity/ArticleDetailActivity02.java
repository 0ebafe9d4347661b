package com.cylario.software.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An article's page, opened with the article's id (int extra "articleId").
 */
public class ArticleDetailActivity02 extends AppCompatActivity {
}
