/*
 * A vertical, centered LinearLayout that inflates view_error into itself. It exposes setters for
 * its image visibility, title, subtitle and retry button visibility, and the status tabs use it as
 * the empty state of a list.
 */
package com.renravo.allformatvideoplayer.status.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravo.allformatvideoplayer.R;

/**
 * Shown instead of a list that has nothing to show: an image, a title, a subtitle and a retry
 * button.
 */
public class ErrorView extends LinearLayout {
    private ImageView mImage;
    private TextView mTitle;
    private TextView mSubtitle;
    private Button mRetryButton;

    public ErrorView(Context context) {
        // Delegates to the attribute constructor with no attributes, so both constructors build
        // the same children.
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with attachToRoot set adds the layout's content under this view, so the
        // lookups below can find its ids.
        LayoutInflater.from(context).inflate(R.layout.view_error, this, true);
        mImage = findViewById(R.id.error_image);
        mTitle = findViewById(R.id.error_title);
        mSubtitle = findViewById(R.id.error_subtitle);
        mRetryButton = findViewById(R.id.error_retry);
    }

    public void showRetryButton(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button frees its space.
        mRetryButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setImageVisibility(int visibility) {
        mImage.setVisibility(visibility);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSubtitle(String subtitle) {
        mSubtitle.setText(subtitle);
    }
}
