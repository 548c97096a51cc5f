/*
 * onCreate reads the stored JSON array under the "collection" key once and keeps it in items,
 * which backs the list adapter. Tapping an entry returns it and closes the screen. The add button
 * appends the typed text and writes the whole list back, so the stored array matches what is
 * shown.
 */
package com.telrorix.marriage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.telrorix.marriage.R;
import com.telrorix.marriage.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import storage.Prefs;

/**
 * The user's collected texts, kept on the device. The one picked goes back to the chat as
 * "content" to be sent there.
 */
public class MyCollectionActivity extends BaseActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MyCollectionActivity.class), requestCode);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String saved = Prefs.get("collection");
        // With nothing stored, the list starts empty. For the rest of the screen, items is the
        // adapter's backing list.
        List<String> items = saved == null ? new ArrayList<>() : JSON.parseArray(saved, String.class);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        ListView list = findViewById(R.id.collection_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes the same items list the adapter draws, so the returned text is the
            // row that was tapped.
            setResult(RESULT_OK, new Intent().putExtra("content", items.get(position)));
            finish();
        });
        EditText input = findViewById(R.id.collection_input);
        findViewById(R.id.collection_add).setOnClickListener(v -> {
            // Empty input is ignored; text made only of spaces is still added.
            if (TextUtils.isEmpty(input.getText())) return;
            // ArrayAdapter.add appends to items itself, so serializing items on the next line
            // already includes the new entry.
            adapter.add(input.getText().toString());
            Prefs.put("collection", JSON.toJSONString(items));
            input.setText("");
        });
    }
}
