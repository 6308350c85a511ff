// Stand-in for UGCKit's TCMusicActivity (Tencent UGCKit, not served): written from the app's callers.
package com.tencent.qcloud.ugckit.module.effect.bgm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Background-music chooser: lists the audio files in the app's music folder; a tap returns result
 * code 1 with "bgm_path", "bgm_name" and the caller's "bgm_position".
 */
public class TCMusicActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<File> tracks = new ArrayList<>();
        File[] files = getExternalFilesDir(Environment.DIRECTORY_MUSIC) == null ? null
                : getExternalFilesDir(Environment.DIRECTORY_MUSIC).listFiles();
        List<String> names = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    tracks.add(f);
                    names.add(f.getName());
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("bgm_path", tracks.get(position).getAbsolutePath());
            data.putExtra("bgm_name", names.get(position));
            data.putExtra("bgm_position", getIntent().getIntExtra("bgm_position", -1));
            setResult(1, data);
            finish();
        });
        setContentView(list);
    }
}
