/*
 * AppCompatActivity base type that adds no members of its own.
 */
package com.brataza.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CommonBaseActivity extends AppCompatActivity {
}
