/*
 * Shows the details of one notification. It sets dark status and navigation bar icons, adds a
 * toolbar with a back arrow, binds the text, banner and button views, and then fills them from the
 * intent that started the screen. Each field is looked up under several key spellings, first
 * through the intent's string getters and then through its extras bundle. The banner is loaded
 * with Glide, and the detail button opens a link in a browser. Each of these two is shown only
 * when its value is a valid URL.
 */
package com.melvevia.rechargeguru.Notification;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melvevia.rechargeguru.R;

public class NotificationActivity extends AppCompatActivity {

    private static final String TAG = "NotificationActivity";
    private TextView titleTv, msgTv, timeTv, detailBtn;
    private ImageView imageIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        // Light appearance gives dark icons on both system bars, so they stay readable on a light
        // background.
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());

        windowInsetsController.setAppearanceLightStatusBars(true);
        windowInsetsController.setAppearanceLightNavigationBars(true);


        setContentView(R.layout.activity_notification);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Notification");
        }
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        // The arrow routes to onBackPressed, so it acts like the system back button.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        titleTv = findViewById(R.id.title);
        msgTv = findViewById(R.id.message);
        imageIv = findViewById(R.id.banner);
        detailBtn = findViewById(R.id.detailBtn);
        timeTv = findViewById(R.id.time);

        // The views must be bound first, because this call writes into all of them.
        handleNotificationData();
    }

    /**
     * A later key is tried only when the earlier one gave null or empty. For example, message
     * tries "message", then "Message", then "body". Any exception is swallowed, so the views keep
     * whatever was already set.
     */
    private void handleNotificationData() {
        try {
            String title = "";
            String message = "";
            String image = "";
            String url = "";
            String time = "";

            Intent intent = getIntent();

            if (intent != null) {
                title = intent.getStringExtra("title");
                if (TextUtils.isEmpty(title)) title = intent.getStringExtra("Title");

                message = intent.getStringExtra("message");
                if (TextUtils.isEmpty(message)) message = intent.getStringExtra("Message");
                if (TextUtils.isEmpty(message)) message = intent.getStringExtra("body");

                image = intent.getStringExtra("image");
                if (TextUtils.isEmpty(image)) image = intent.getStringExtra("Image");

                url = intent.getStringExtra("url");
                if (TextUtils.isEmpty(url)) url = intent.getStringExtra("Url");

                time = intent.getStringExtra("time");
                if (TextUtils.isEmpty(time)) time = intent.getStringExtra("Time");
            }

            // Bundle.getString returns its default only when the key is missing or null, so an
            // empty value under the first key still wins over the nested fallbacks.
            Bundle extras = intent != null ? intent.getExtras() : null;

            if (extras != null) {
                if (TextUtils.isEmpty(title)) title = extras.getString("title", extras.getString("Title", ""));
                if (TextUtils.isEmpty(message)) message = extras.getString("message", extras.getString("Message", extras.getString("body", "")));
                if (TextUtils.isEmpty(image)) image = extras.getString("image", extras.getString("Image", ""));
                if (TextUtils.isEmpty(url)) url = extras.getString("url", extras.getString("Url", ""));
                if (TextUtils.isEmpty(time)) time = extras.getString("time", extras.getString("Time", ""));
            }

            // The lambda below can only capture an effectively final copy of url.
            final String finalUrl = url;

            titleTv.setText(TextUtils.isEmpty(title) ? "No Title" : title);
            msgTv.setText(TextUtils.isEmpty(message) ? "No Message" : message);

            // With no time given, the view keeps the text from its layout.
            if (!TextUtils.isEmpty(time)) {
                timeTv.setText(time);
            }

            // A missing or invalid image URL hides the banner so it leaves no gap. The placeholder
            // shows while the image loads.
            if (!TextUtils.isEmpty(image) && URLUtil.isValidUrl(image)) {
                imageIv.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(image)
                        .apply(RequestOptions.placeholderOf(R.drawable.defaultlogo))
                        .into(imageIv);
            } else {
                imageIv.setVisibility(View.GONE);
            }

            // The button appears only for a valid URL, so openBrowser always gets a non-null,
            // non-empty string.
            if (!TextUtils.isEmpty(finalUrl) && URLUtil.isValidUrl(finalUrl)) {
                detailBtn.setVisibility(View.VISIBLE);
                detailBtn.setOnClickListener(view -> openBrowser(finalUrl));
            } else {
                detailBtn.setVisibility(View.GONE);
            }

        } catch (Exception ignored) {}
    }

    private void openBrowser(String url) {
        url = url.trim().replaceAll(" ", "");
        // If no installed app handles the view intent, the error is caught and the user stays on
        // this screen.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e1) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            } catch (ActivityNotFoundException ignored) {}
        }
    }
}
