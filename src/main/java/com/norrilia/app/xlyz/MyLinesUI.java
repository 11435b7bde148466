/*
 * Shows the offline lines stored in the LinePathTable database as a checkable list and deletes the
 * chosen ones. onCreate binds the views, builds the adapter over the shared lines list and
 * registers a long-press delete dialog. reload then fills the list from the database through
 * getOffline and shows or hides the bottom bar. Selection is kept in the adapter's two maps:
 * getChecked keyed by item uuid, and getCheckedP keyed by pName for fully selected groups.
 * deleteAll removes each checked item of a marked group from the database, its folder and its zip,
 * then calls reload.
 */
package com.norrilia.app.xlyz;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrilia.app.xlyz.adapter.MylLinesAdapter;
import com.norrilia.app.xlyz.db.LinePathTable;
import com.norrilia.app.xlyz.entity.Lines;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.litepal.crud.DataSupport;

public class MyLinesUI extends BaseUI {
    @Bind(R.id.list)
    ListView mListView;
    MylLinesAdapter mAdapter;
    @Bind(R.id.ll_cb)
    CheckBox mCbAll;
    /**
     * This is the same list object the adapter was built with; reload clears and refills it in
     * place, and the adapter shows the changes after notifyDataSetChanged.
     */
    List<Lines> lines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lines);
        ButterKnife.bind(this);

        setTitle(R.string.my_m8);

        lines = new ArrayList<>();
        mAdapter = new MylLinesAdapter(this, lines) {
            @Override
            public void checkAllCallback(final boolean isChecked) {
                // The adapter reports a new select-all state through this callback; posting defers
                // setChecked to the checkbox's message queue instead of running it inside the
                // adapter's call.
                mCbAll.post(new Runnable() {
                    @Override
                    public void run() {
                        mCbAll.setChecked(isChecked);
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts from the top of the whole list, but getChildAt only knows the
                // rows on screen, so subtracting the first visible position gives the row view;
                // the item is read from its checkbox's tag. Example: position 12 with first
                // visible 10 reads child 2.
                final Lines mlines = (Lines) parent.getChildAt(position - parent.getFirstVisiblePosition())
                        .findViewById(R.id.item_cb).getTag();
                final MaterialDialog mMaterialDialog = new MaterialDialog(MyLinesUI.this);
                mMaterialDialog.setTitle(R.string.pointe);
                mMaterialDialog.setMessage(getString(R.string.tips_dlg_delete) + "\"" + mlines.pName + "\"?");
                mMaterialDialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        // Confirming checks this item; one already checked stays checked. When
                        // every item with the same pName is checked, the group is marked in
                        // getCheckedP. deleteAll only deletes items of marked groups, so a
                        // long-press deletes nothing while the group stays partly checked.
                        if (!mAdapter.getChecked().containsKey(mlines.uuid)) {
                            mAdapter.getChecked().put(mlines.uuid, mlines);
                            boolean isCheckAll = true;
                            for (Lines lines1 : lines) {
                                if (lines1.pName.equals(mlines.pName)) {
                                    if (!mAdapter.getChecked().containsKey(lines1.uuid)) {
                                        isCheckAll = false;
                                        break;
                                    }
                                }
                            }
                            if (isCheckAll) {
                                mAdapter.getCheckedP().put(mlines.pName, mlines);
                            } else {
                                mAdapter.getCheckedP().remove(mlines.pName);
                            }
                        }
                        deleteAll();
                    }
                });
                mMaterialDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
                mMaterialDialog.show();
                return true;
            }
        });

        reload();
    }

    void reload() {
        // When nothing is stored under "a", ".temp" is used as the uid.
        String uid = Hawk.get("a", ".temp");
        String SDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid;

        lines.clear();
        getOffline(SDir);

        // The bottom bar with the delete controls is shown only when at least one line was loaded.
        if (lines.size() > 0) {
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_del)
    void deleteAll() {
        // With no selection at all the method returns without calling reload.
        if (mAdapter.getCheckedP().isEmpty() && mAdapter.getChecked().isEmpty()) return;
        if (!mAdapter.getCheckedP().isEmpty()) {
            for (Map.Entry<String, Lines> stringLinesEntry : mAdapter.getCheckedP().entrySet()) {
                for (Lines lines : mAdapter.getList()) {
                    if (lines.pName.equals(stringLinesEntry.getKey())) {
                        if (mAdapter.getChecked().containsKey(lines.uuid)) {
                            mAdapter.getChecked().remove(lines.uuid);

                            // Each item is removed in three places, keyed by its code or zip name:
                            // the database rows with that lineId, the folder lines/<code> under
                            // the user's directory, and the zip directly under /ty/S.
                            removeFromDataBase(lines.getCode());
                            removeDirFromDisk(lines.getCode());
                            deleteZip(lines.lineZipName);
                        }
                    }
                }
            }
        }
        // The list is rebuilt from the database, so rows deleted above disappear and the rest
        // reappear.
        reload();
    }

    private void removeFromDataBase(String code) {
        DataSupport.deleteAll(LinePathTable.class, "lineId = ?", code);
    }

    private void removeDirFromDisk(String code) {
        String uid = Hawk.get("a", ".temp");
        String imgSDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + File.separator +
                "lines" + File.separator + code;
        File file = new File(imgSDir);
        if (file.exists()) {
            deleteFile(file);
        }
    }

    /**
     * Recurses depth first so a folder's contents are deleted before the folder itself, because
     * File.delete removes only empty directories.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                deleteFile(f);
            }
        }
        file.delete();
    }

    private void deleteZip(String path) {
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + path;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    @OnClick(R.id.ll_top)
    void checkAll() {
        // Flips the checkbox first and then hands its new state to the adapter, so the adapter
        // gets the value now shown.
        mCbAll.setChecked(!mCbAll.isChecked());
        mAdapter.checkAll(mCbAll.isChecked());
    }

    void getOffline(String dir1) {
        List<LinePathTable> allLine = DataSupport.findAll(LinePathTable.class);
        for (int i = 0; i < allLine.size(); i++) {
            Lines oneline = new Lines();
            oneline.setCode(allLine.get(i).getLineId());
            oneline.setListImg(allLine.get(i).getLineListImg());
            oneline.setName(allLine.get(i).getLineName());
            // The uuid is the lineId with an underscore in front, e.g. lineId 12 gives _12; it is
            // the key used in the adapter's checked map.
            oneline.uuid = "_" + allLine.get(i).getLineId();
            oneline.pName = allLine.get(i).getLineName();
            oneline.lineZipName = allLine.get(i).getLineZipName();
            // Only the steps come from the row's stored JSON; every other field is taken from the
            // table columns.
            Lines mylines = new Gson().fromJson(allLine.get(i).getJson(),Lines.class);
            oneline.setSteps(mylines.getSteps());
            lines.add(oneline);
        }
    }
}
