/*
 * Shows a layout whose share button, when tapped, builds a URI for a fixed-name PNG in the app's
 * external pictures directory and offers it through a send chooser. On API 24 and above, the URI
 * comes from a FileProvider whose authority is the package name plus ".share". Below that, a plain
 * file URI is used.
 */
package com.u3x.freeqr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

public class DemoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        findViewById(R.id.shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final File dir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File newFile = new File(dir, "2b43d6ff-176e-443c-9db8-9da1b14c025f.png");
                Uri uri;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(
                            DemoActivity.this,
                            getApplication().getPackageName() + ".share",
                            newFile);
                } else {
                    uri = Uri.fromFile(newFile);
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The read and write grant flags let the app picked in the chooser open the
                // provider URI without holding its own permission for it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });
    }
}
