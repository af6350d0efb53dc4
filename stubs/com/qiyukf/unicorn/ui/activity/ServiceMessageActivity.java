// Stand-in for the customer-service SDK's (Qiyu) chat screen. The chat service can't be had, so it shows the title
// and the consult source (page, title, custom data, service group) it was opened with.
package com.qiyukf.unicorn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.qiyukf.nim.uikit.common.activity.BaseFragmentActivity;
import com.qiyukf.unicorn.api.ConsultSource;

public class ServiceMessageActivity extends BaseFragmentActivity {

    public static void start(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceMessageActivity.class)
                .putExtra("title", title).putExtra("source", source);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        ConsultSource source = (ConsultSource) getIntent().getSerializableExtra("source");
        setTitle(title);
        TextView text = new TextView(this);
        text.setText(title + "\n" + source.title + "\n" + source.uri + "\n" + source.custom
                + (source.groupId != 0 ? "\ngroup " + source.groupId : ""));
        setContentView(text);
    }
}
