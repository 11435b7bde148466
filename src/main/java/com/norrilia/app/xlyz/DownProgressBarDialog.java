/*
 * Shows a single download's progress in a dialog-style activity and lets the user cancel the
 * download or just close the window. It registers on the default EventBus in onCreate and
 * unregisters in onDestroy. Between those calls, every MessageEvent delivered on the main thread
 * overwrites the remembered id and task key and refreshes the name and bar. Cancel and completion
 * both drop the entries with the matching id from XlyzApp.dialogShowList before finishing, while
 * close only finishes.
 */
package com.norrilia.app.xlyz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lzy.okserver.download.DownloadManager;
import com.norrilia.app.xlyz.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownProgressBarDialog extends AppCompatActivity implements View.OnClickListener {

    protected NumberProgressBar numberProgressBar;
    protected TextView cancelTv;
    protected TextView closeTv;
    protected TextView nameTv;
    /**
     * Null until the first event arrives, so a cancel before any event removes no download task.
     */
    private String taskKey;
    /**
     * Starts at -1 so that, before any event, the id comparisons match only an entry whose id is
     * also -1.
     */
    private int id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.dialog_down_progressbar);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.cancel_tv) {
            if (taskKey != null) {
                // Cancel removes the task from DownloadManager using the last key seen in an
                // event.
                DownloadManager.getInstance().removeTask(taskKey);
            }
            for (int j = 0; j < XlyzApp.dialogShowList.size(); j++) {
                if (XlyzApp.dialogShowList.get(j).getId() == id) {
                    XlyzApp.dialogShowList.remove(j);
                }
            }
            finish();
        }
        if (i == R.id.close_tv) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            id = event.getId();
            taskKey = event.getTaskKey();
            nameTv.setText(event.getName());
            // The event carries a fraction that is scaled and truncated, so 0.456 becomes 45; the
            // activity closes only when the result is exactly 100.
            int progress = (int) (event.getProgress() * 100);
            numberProgressBar.setProgress(progress);
            if (progress == 100) {
                for (int i = 0; i < XlyzApp.dialogShowList.size(); i++) {
                    if (XlyzApp.dialogShowList.get(i).getId() == id) {
                        XlyzApp.dialogShowList.remove(i);
                    }
                }
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering events to, and holding on to, a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        numberProgressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(this);
        closeTv = (TextView) findViewById(R.id.close_tv);
        closeTv.setOnClickListener(this);
        nameTv = (TextView) findViewById(R.id.name_tv);
    }
}
